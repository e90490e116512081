/*
 * Binds monthly message items into recycler rows that show the date and topic, the scripture, and
 * a read checkbox, styled with the hosting activity's font. Toggling the checkbox updates the
 * item's read flag and records or clears that month and day in the ReadTrackerManager passed in.
 * Tapping a row hands the bound item to the listener when one was given. The ViewHolder caches the
 * row's child views and the item it currently shows, so the listeners can reach both.
 */
package com.caltalin.eaglesdevotional.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltalin.eaglesdevotional.Fragments.MonthlyMessageFragment;
import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Managers.ReadTrackerManager;
import com.caltalin.eaglesdevotional.Model.MonthlyMessageItem;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.util.Calendar;
import java.util.List;

public class MyMessageRecyclerViewAdapter extends RecyclerView.Adapter<MyMessageRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so setReadStatus calls from the checkbox change the caller's
     * items.
     */
    private final List<MonthlyMessageItem> monthlyMessageItems;
    private final MonthlyMessageFragment.OnMessageSelectedListener mListener;
    private String[] daysOfWeek = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
    /**
     * Receives read marks keyed by month name and day of month.
     */
    private ReadTrackerManager tracker;
    private Context context;

    public MyMessageRecyclerViewAdapter(Context context, List<MonthlyMessageItem> items, MonthlyMessageFragment.OnMessageSelectedListener listener, ReadTrackerManager tracker) {
        this.context = context;
        this.monthlyMessageItems = items;
        mListener = listener;
        this.tracker = tracker;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = monthlyMessageItems.get(position);
        Calendar calendarDate = holder.mItem.getDate();
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so it is reduced by one, while MONTH is
        // 0-based. For DAY_OF_WEEK 4, MONTH 0 and day 9, the text begins "Wednesday, " followed by
        // Utils.MONTHS[0], the day 9, the year, a colon and the topic.
        String date_topic = daysOfWeek[calendarDate.get(Calendar.DAY_OF_WEEK)-1] +", "+Utils.MONTHS[calendarDate.get(Calendar.MONTH)] + " " + calendarDate.get(Calendar.DAY_OF_MONTH)+" "+calendarDate.get(Calendar.YEAR)
                + ": " + holder.mItem.getTopic();

        // Captured as final locals so the checkbox listener records the date of the item bound
        // now.
        final String month = Utils.MONTHS[calendarDate.get(Calendar.MONTH)];

        final int day = calendarDate.get(Calendar.DAY_OF_MONTH);

        // Detaches the previous binding's listener first; otherwise setChecked below would fire it
        // and mark or unmark the date of whichever item this recycled row showed before.
        holder.mCheckStatusView.setOnCheckedChangeListener(null);

        holder.mIdView.setText(date_topic);
        holder.mScriptureView.setText(holder.mItem.getScripture());
        holder.mCheckStatusView.setChecked(holder.mItem.isReadStatus());
        // The label mirrors the checked state, and the unread label spans two lines.
        holder.mCheckTextView.setText(holder.mItem.isReadStatus() ? "Read" : "Not \n Read");

        // The context must be HomeActivity or this cast throws. Names other than Default and Serif
        // are loaded as files from the assets fonts folder.
        String font = ((HomeActivity)context).getFont();
        //This Below is to set the Views to default Android font
        if (font.equals("Default")){
            holder.mIdView.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
            holder.mScriptureView.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.ITALIC));
        }
        //This Below is to set the Views to Serif font
        else if (font.equals("Serif")){
            holder.mIdView.setTypeface(Typeface.create(Typeface.SERIF,Typeface.BOLD));
            holder.mScriptureView.setTypeface(Typeface.create(Typeface.SERIF,Typeface.ITALIC));
        }
        else{
            //This Below is to set the Views to custom selected font choice
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            holder.mIdView.setTypeface(Typeface.create(tf,Typeface.BOLD));
            holder.mScriptureView.setTypeface(Typeface.create(tf,Typeface.ITALIC));
        }

        holder.mCheckStatusView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Updates the in-memory item first, so a later rebind shows the new state.
                holder.mItem.setReadStatus(b);
                holder.mCheckTextView.setText(b? "Read" : "Not \n Read");
                //Add the Track of this day to tracker Shared Prefs
                if (b){
                    tracker.markOneAsRead(month, day);
                }else{
                    //remove if individual check is unchecked
                    tracker.markOneAsUnRead(month,day);
                }

            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onMessageSelected(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthlyMessageItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mScriptureView;
        public final CardView mContentView;
        public final CheckBox mCheckStatusView;
        public final TextView mCheckTextView;

        /**
         * Reassigned on each bind; the listeners read it when the event fires, so they act on the
         * current item.
         */
        public MonthlyMessageItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.date_TopicText);
            mScriptureView = view.findViewById(R.id.scriptureText);
            mContentView = view.findViewById(R.id.content);
            mCheckStatusView = view.findViewById(R.id.checkBoxView);
            mCheckTextView = view.findViewById(R.id.checkTextView);

        }

    }
}
