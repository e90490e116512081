/*
 * Feeds a list view with bookmarked devotional entries, turning each entry's date, topic and
 * scripture into a row styled with the font the hosting activity reports. add, remove and clear
 * change one backing list, then call notifyDataSetChanged so the list redraws. setListener must be
 * called before any row is tapped, since the click handler forwards the entry's date to that
 * listener.
 */
package com.caltalin.eaglesdevotional.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltalin.eaglesdevotional.Fragments.BookmarkFragment;
import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BookmarkListAdapter extends BaseAdapter {

    /**
     * Empty for the one-argument constructor. The other constructor keeps the caller's list
     * itself, so add, remove and clear change that list too.
     */
    private ArrayList<DevotionalItem> devotionalItems = new ArrayList<>();
    private Context context;
    private BookmarkFragment.OnBookmarkSelectedListener mListener;
    private String[] months = { "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November",
            "December" };
    /**
     * Indexed by DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7. The months
     * array is indexed directly by the 0-based MONTH field.
     */
    private String[] daysOfWeek = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};



    public BookmarkListAdapter(Context context){
        this.context = context;

    }

    public BookmarkListAdapter(Context context, ArrayList<DevotionalItem> devotionalItems){
        this.context= context;
        this.devotionalItems = devotionalItems;
    }

    public void add(DevotionalItem item){
        devotionalItems.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position){
        devotionalItems.remove(position);
        notifyDataSetChanged();
    }
    public void clear(){
        devotionalItems.clear();
        notifyDataSetChanged();
    }

    public void setListener(BookmarkFragment.OnBookmarkSelectedListener listener){
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return devotionalItems.size();
    }

    @Override
    public Object getItem(int position) {
        return devotionalItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DevotionalItem devItem = devotionalItems.get(position);
        // A recycled row is reused as is, and its text, fonts and click listener are all
        // overwritten below.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bookmark_item, null);
        }

        TextView dateTextView = convertView.findViewById(R.id.date_topic_textview);
        TextView scriptureTextView = convertView.findViewById(R.id.scripture_textview);

        Calendar calendarDate = devItem.getCalendarDate();

        // For DAY_OF_WEEK 3, MONTH 2 and day 14 this starts "Tuesday, March 14 " and ends with the
        // year, with no comma before the year.
        String dateText = daysOfWeek[calendarDate.get(Calendar.DAY_OF_WEEK)-1] +", "+ months[calendarDate.get(Calendar.MONTH)] + " "+ calendarDate.get(Calendar.DAY_OF_MONTH) +" " + calendarDate.get(Calendar.YEAR);

        String dateTopic = dateText + ": " + devItem.getTopic();

        dateTextView.setText(dateTopic);
        // Drops every Unicode replacement character and every '#' from the scripture before it is
        // shown.
        scriptureTextView.setText(devItem.getScripture().replace("\ufffd","").replace("#",""));

        // The context must be HomeActivity or this cast throws. Font names other than Default and
        // Serif are loaded as files from the assets fonts folder.
        String fontChoice = ((HomeActivity)context).getFont();
        if (fontChoice.equals("Default")){
            dateTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            scriptureTextView.setTypeface(Typeface.DEFAULT);
        }
        else if (fontChoice.equals("Serif")){
            dateTextView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            scriptureTextView.setTypeface(Typeface.SERIF);
        }
        else{
            //This Below is to set the Views to custom selected font choice
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontChoice);
            dateTextView.setTypeface(Typeface.create(tf, Typeface.BOLD));
            scriptureTextView.setTypeface(tf);
        }

        //This is to handle the click of the items in the List view
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // devItem is captured on each bind, so the handler reports the entry this row
                // currently shows.
                mListener.onBookmarkSelected(devItem.getCalendarDate());
            }
        });

        return convertView;
    }
}
