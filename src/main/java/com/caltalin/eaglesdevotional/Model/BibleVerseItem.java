/*
 * Holds one Bible verse that travels as Intent extras. packageIntent writes them under the key
 * constants and the constructor reads them back, so both must use the same keys. The stored id
 * extra is never returned: getId rebuilds an id from the book, chapter and verse numbers, so
 * changing those through the setters changes the id. Verse limits never go into the intent and
 * stay null until setVerseLimits is called.
 */
package com.caltalin.eaglesdevotional.Model;

import android.content.Intent;

import java.util.List;

public class BibleVerseItem {

    public static final String ID = "id";
    public static final String BOOK_ID = "book_id";
    public static final String CHAPTER_ID = "chapter_id";
    public static final String VERSE_ID = "verse_id";
    public static final String VERSE = "verse";
    public static final String VERSE_LIMITS = "verse_limits";
    private String id;
    private int bookId;
    private int chapterId;
    private int verseId;
    private String verse;
    private List<Integer> limits;

    /**
     * Constructor
     *
     * @param intent intent carrying the verse extras
     */
    public BibleVerseItem(Intent intent) {
        this.id = intent.getStringExtra(ID);
        // Missing int extras fall back to 1, and a missing id or verse string comes back null.
        this.bookId = intent.getIntExtra(BOOK_ID, 1);
        this.chapterId = intent.getIntExtra(CHAPTER_ID, 1);
        this.verseId = intent.getIntExtra(VERSE_ID, 1);
        this.verse = intent.getStringExtra(VERSE);
    }

    /**
     * Only these five extras are written; the verse limits list is not carried in the intent.
     */
    public static void packageIntent(Intent intent, String id, int book, int chapter, int verse, String content) {
        intent.putExtra(ID, id);
        intent.putExtra(BOOK_ID, book);
        intent.putExtra(CHAPTER_ID, chapter);
        intent.putExtra(VERSE_ID, verse);
        intent.putExtra(VERSE, content);
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setVerseId(int verseId) {
        this.verseId = verseId;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public void setVerseLimits(List<Integer> limits) {
        this.limits = limits;
    }

    /**
     * Builds the id from the zero-padded book (2 digits), chapter (3 digits) and verse (3 digits).
     */
    public String getId() {
        // Pads book to two digits and chapter and verse to three. For example, book 5, chapter 12,
        // verse 7 gives "05" + "012" + "007" = "05012007". A number wider than its padding is
        // appended whole, so book 100 makes the id one character longer.
        String id = "";
        if (getBookId() > 9)
            id += getBookId();
        else
            id += "0" + getBookId();
        if (getChapterId() > 9) {
            if (getChapterId() > 99)
                id += getChapterId();
            else
                id += "0" + getChapterId();
        } else
            id += "00" + getChapterId();
        if (getVerseId() > 9) {
            if (getVerseId() > 99)
                id += getVerseId();
            else
                id += "0" + getVerseId();
        } else
            id += "00" + getVerseId();

        return id;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getVerseId() {
        return verseId;
    }

    public String getVerse() {
        return verse;
    }

    public List<Integer> getLimits() {
        return limits;
    }

}
