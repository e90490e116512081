/*
 * Lists one month of devotionals in a RecyclerView, using the items passed in the fragment
 * arguments instead of querying the database. onCreate reads the date and items and creates a
 * ReadTrackerManager for that year. onCreateView wraps each item as a MonthlyMessageItem with its
 * read flag and hands the list, the listener and the tracker to the adapter. Selections go to the
 * host activity through OnMessageSelectedListener, which onAttach requires.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltalin.eaglesdevotional.Adapters.MyMessageRecyclerViewAdapter;
import com.caltalin.eaglesdevotional.Managers.DevotionalDBHelper;
import com.caltalin.eaglesdevotional.Managers.ReadTrackerManager;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.Model.MonthlyMessageItem;
import com.caltalin.eaglesdevotional.R;
import com.caltalin.eaglesdevotional.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link OnMessageSelectedListener} interface.
 */
@SuppressWarnings("deprecation")
public class MonthlyMessageFragment extends Fragment {

    private static final String DEVOTION_DATE = "devDate";

    /**
     * Column count from the integer resource column_count. A value of 1 or less gives a single
     * list; anything larger gives a grid.
     */
    private int mColumnCount;
    private int mDevMonth;

    private OnMessageSelectedListener mListener;
    private Calendar devDate;
    private ArrayList<DevotionalItem> devItems;
    private DevotionalDBHelper devDBHelper;
    private DevotionalItem devItem;
    /**
     * Holds month lists, but nothing in this class adds to or reads from it.
     */
    private ArrayList<ArrayList<DevotionalItem>> allItems = new ArrayList<>();
    private ReadTrackerManager tracker;
    String TAG = "MONTHLY FRAG";


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MonthlyMessageFragment() {
    }

    @SuppressWarnings("unused")
    public static MonthlyMessageFragment newInstance(Calendar date, ArrayList<DevotionalItem> devotionalItems) {

        MonthlyMessageFragment monthFragment = new MonthlyMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVOTION_DATE, date);
        args.putSerializable("All", devotionalItems);
        monthFragment.setArguments(args);
        return monthFragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            devDate = (Calendar) getArguments().getSerializable(DEVOTION_DATE);
            // Unchecked cast: the "All" argument must hold the ArrayList of DevotionalItem stored
            // by newInstance.
            devItems = (ArrayList<DevotionalItem>) getArguments().getSerializable("All");

        }
        // The tracker's year comes from the passed date, so onCreate needs the arguments to be
        // set.
        tracker = new ReadTrackerManager(getContext(), devDate.get(Calendar.YEAR));
        mColumnCount = getActivity().getResources().getInteger(R.integer.column_count);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list_month, container, false);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            List<MonthlyMessageItem> monthlyMessageItems = new ArrayList<>();
            for (int i = 0; i < devItems.size(); i++) {
                devItem = devItems.get(i);
                monthlyMessageItems.add(new MonthlyMessageItem(devItem.getDevId(),
                        devItem.getCalendarDate(),  devItem.getTopic(), devItem.getScripture(),
                        tracker.isTodayRead(Utils.MONTHS[devItem.getCalendarDate().get(Calendar.MONTH)],
                                devItem.getCalendarDate().get(Calendar.DAY_OF_MONTH))));
            }
            recyclerView.setAdapter(new MyMessageRecyclerViewAdapter(getContext(), monthlyMessageItems, mListener, tracker));
        }
        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host cannot receive selections, so a missing listener shows
        // up before any list is drawn.
        if (context instanceof OnMessageSelectedListener) {
            mListener = (OnMessageSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onMessageSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Logs before and after the superclass saves state; nothing of this fragment's own is
        // stored.
        Log.e(TAG, "before save");

        super.onSaveInstanceState(outState);
        Log.e(TAG, "after save");

    }

    private void databaseCalls(){
        devDBHelper = new DevotionalDBHelper(getActivity());
        try {
            devDBHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try{
            devDBHelper.openDataBase();

        } catch (android.database.SQLException sql){
            throw sql;
        }
        devItems = devDBHelper.getMonthlyDevotionals(devDate);

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     *
     */
    public interface OnMessageSelectedListener {
        /**
         * Called with the MonthlyMessageItem the user picked, which carries its id, date, topic,
         * scripture and read flag.
         */
        void onMessageSelected(MonthlyMessageItem item);


    }
}
