package com.caltalin.eaglesdevotional.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caltalin.eaglesdevotional.Managers.BibleDBHelper;
import com.caltalin.eaglesdevotional.Model.BibleVerseItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Bible reference in a text, such as "Isaiah 60:11". A tap shows the verse in a dialog whose
 * Previous and Next buttons step through the verse's chapter.
 */
public class BibleVerseSpan extends ClickableSpan {

    /**
     * Book, chapter and verse; a range or list such as "8:23 - 25" or "10:16, 30" gives its first
     * verse.
     */
    private static final Pattern REFERENCE = Pattern.compile("^(.*?)\\s*(\\d+)\\s*:\\s*(\\d+)");

    private Context context;
    private int start;
    private int end;

    public BibleVerseSpan(Context context, int start, int end) {
        this.context = context;
        this.start = start;
        this.end = end;
    }

    /**
     * Finds each reference marked between two '#' characters. [0] holds the start and [1] the end
     * offset of each, counted in the text with the '#' marks removed. An unpaired '#' marks
     * nothing.
     */
    public static ArrayList<ArrayList<Integer>> scanTextForVerses(String text) {
        ArrayList<Integer> starts = new ArrayList<>();
        ArrayList<Integer> ends = new ArrayList<>();
        int marks = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '#') continue;
            if (marks % 2 == 0) {
                starts.add(i - marks);
            } else {
                ends.add(i - marks);
            }
            marks++;
        }
        if (starts.size() > ends.size()) starts.remove(starts.size() - 1);
        ArrayList<ArrayList<Integer>> verses = new ArrayList<>();
        verses.add(starts);
        verses.add(ends);
        return verses;
    }

    @Override
    public void onClick(View widget) {
        String reference = ((TextView) widget).getText().subSequence(start, end).toString().trim();
        Matcher matcher = REFERENCE.matcher(reference);
        BibleDBHelper bibleDBHelper = new BibleDBHelper(context);
        try {
            bibleDBHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        bibleDBHelper.openDataBase();
        String bookId = matcher.find() ? bibleDBHelper.getBookIdFromBook(matcher.group(1)) : null;
        BibleVerseItem verse = null;
        if (bookId != null) {
            BibleVerseItem wanted = new BibleVerseItem(new Intent());
            wanted.setBookId(Integer.parseInt(bookId));
            wanted.setChapterId(Integer.parseInt(matcher.group(2)));
            wanted.setVerseId(Integer.parseInt(matcher.group(3)));
            verse = bibleDBHelper.getVerse(wanted.getId());
        }
        if (verse == null) {
            bibleDBHelper.close();
            Toast.makeText(context, "Verse not found: " + reference, Toast.LENGTH_SHORT).show();
            return;
        }
        showVerse(bibleDBHelper, matcher.group(1), verse);
    }

    /**
     * The buttons are wired after show so that a press steps the verse without closing the
     * dialog. At the chapter's edge scrollVerse gives null and the dialog stays on the edge verse.
     * The database stays open for the buttons until the dialog is dismissed.
     */
    private void showVerse(final BibleDBHelper bibleDBHelper, final String book, final BibleVerseItem verse) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(book + " " + verse.getChapterId() + ":" + verse.getVerseId())
                .setMessage(verse.getVerse())
                .setNegativeButton("Previous", null)
                .setPositiveButton("Next", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        bibleDBHelper.close();
                    }
                })
                .show();
        final int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (final int button : buttons) {
            dialog.getButton(button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BibleVerseItem next = bibleDBHelper.scrollVerse(verse.getLimits(),
                            button == DialogInterface.BUTTON_NEGATIVE);
                    if (next == null) return;
                    dialog.setTitle(book + " " + next.getChapterId() + ":" + next.getVerseId());
                    dialog.setMessage(next.getVerse());
                }
            });
        }
    }
}
