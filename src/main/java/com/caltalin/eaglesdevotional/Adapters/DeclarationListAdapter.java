/*
 * Backs an animated expandable list where each group is a month heading and its children are that
 * month's declaration texts, looked up in the map by the heading string. Each child row gets its
 * first Bible verse reference turned into a tappable span, the hosting activity's font, and a
 * share button. Sharing copies a composed message to the clipboard, shows a toast, then starts a
 * send intent with the same text. The year in that message comes from the preference manager
 * created in the constructor.
 */
package com.caltalin.eaglesdevotional.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Managers.BasicPreferenceManager;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Utils.BibleVerseSpan;
import com.caltalin.eaglesdevotional.Utils.Utils;
import com.caltalin.eaglesdevotional.Views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeclarationListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {


    private Context context;
    private List<String> monthHeader;
    /**
     * Keyed by the same strings as monthHeader. getChild and getRealChildrenCount both look a
     * heading up here, so a heading with no entry makes them throw NullPointerException.
     */
    private HashMap<String, List<String>> declarationChildData;
    private BasicPreferenceManager basics;


    public DeclarationListAdapter(Context context, List<String> monthHeader, HashMap<String,List<String>> declarationChildData){
        this.context = context;
        this.monthHeader = monthHeader;
        this.declarationChildData = declarationChildData;
        // Created once here so the share handler can read the current default year when the button
        // is tapped.
        basics = new BasicPreferenceManager(context);
    }

    @Override
    public int getGroupCount() {
        return this.monthHeader.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.monthHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.declarationChildData.get(this.monthHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String monthHeaderText = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.month_list_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        // With a null base typeface, the default family is used in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(monthHeaderText);

        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.declaration_item, null);
        }

        final TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);

        Button shareButton = convertView.findViewById(R.id.shareDeclarationButton);

        //Code Below looks for Bible verse references in the string and makes the first one clickable
        ArrayList<ArrayList<Integer>> indexArray = BibleVerseSpan.scanTextForVerses(childText);

        //Bible verse references
        ArrayList<Integer> startIndex = indexArray.get(0);
        // scanTextForVerses returns two parallel lists: index 0 holds start offsets and index 1
        // holds end offsets, one pair per reference found.
        ArrayList<Integer> endIndex = indexArray.get(1);

        SpannableString spannableChildText = new SpannableString(childText.replace("#",""));

        // When no reference is found, the text is shown with no span.
        if (startIndex.size()>0){

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge.
            spannableChildText.setSpan(new BibleVerseSpan(context,startIndex.get(0),endIndex.get(0)), startIndex.get(0), endIndex.get(0),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }


        // The context must be HomeActivity or this cast throws. Default and Serif map to built-in
        // faces, and any other name is loaded from the assets fonts folder.
        String chosenFont = ((HomeActivity)this.context).getFont();
        if (chosenFont.equals("Default")){
            txtListChild.setTypeface(Typeface.DEFAULT);
        }
        else if (chosenFont.equals("Serif")){
            txtListChild.setTypeface(Typeface.SERIF);
        }
        else{
            //This Below is to set the Views to custom selected font choice
            txtListChild.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + chosenFont));
        }

        txtListChild.setText(spannableChildText);
        // LinkMovementMethod passes touches to the clickable span; without it, tapping the
        // reference does nothing.
        txtListChild.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored flash on press.
        txtListChild.setHighlightColor(Color.TRANSPARENT);

        //Declaration share button handling
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the group position as the index into Utils.MONTHS. It reads the child text
                // back from the TextView, so the message carries the displayed text with '#'
                // removed.
                String shareString = "Word Of Life Prophetic Declaration\n\n"
                        + Utils.MONTHS[groupPosition].toUpperCase() + " "
                        + basics.getCurrentDefaultYear() + "\n"
                        + txtListChild.getText().toString()
                        + "\n\n#EaglesDevotional\n\nSent from Eagles' Devotional Mobile app\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();

                // The clipboard copy and the send intent carry the same string, so the user can
                // either paste it or pick a target app.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("WLBC", shareString);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context,
                        "Declaration text copied to clipboard " +
                                "\nYou can Paste on Facebook ",
                        Toast.LENGTH_LONG).show();

                Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                textShareIntent.setType("text/plain");
                textShareIntent.putExtra(Intent.EXTRA_TEXT, shareString);

                context.startActivity(textShareIntent);
            }
        });

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return this.declarationChildData.get(this.monthHeader.get(groupPosition)).size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive selection and click events.
        return true;
    }



}
