/*
 * Shows one year's messages in a ViewPager with scrollable tabs, filled by
 * MonthlyMessagePagerAdapter and opened at the month of the date the fragment was created with.
 * newInstance stores that Calendar in the arguments. onCreate reads it back and takes the nested
 * item lists from the hosting HomeActivity. onCreateView hands both to the adapter and also sets
 * the action bar title and the checked navigation item. The callback for a selected message does
 * nothing.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltalin.eaglesdevotional.Adapters.MonthlyMessagePagerAdapter;
import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Managers.DevotionalDBHelper;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.Model.MonthlyMessageItem;
import com.caltalin.eaglesdevotional.R;

import java.util.ArrayList;
import java.util.Calendar;

public class YearlyMessageFragment extends Fragment implements MonthlyMessageFragment.OnMessageSelectedListener {

    private static final String DEVOTION_DATE = "devDate";

    private ArrayList<DevotionalItem> devItems;
    private Calendar devDate;
    private int mDevMonth;
    private HomeActivity activity;
    private DevotionalItem devItem;
    private DevotionalDBHelper devDBHelper;
    private MonthlyMessagePagerAdapter mMonthlyMessageAdapter;
    private ViewPager mViewPager;
    private MonthlyMessageFragment fragment;
    /**
     * Starts empty and is replaced in onCreate only when arguments exist; otherwise the adapter
     * receives this empty list.
     */
    private ArrayList<ArrayList<DevotionalItem>> allItems=new ArrayList<>();
    String TAG="YEARLY FRAG";


    public YearlyMessageFragment() {
    }

    /**
     * Passing the Calendar as a Serializable argument lets it be restored when the fragment is
     * re-created, which a constructor parameter would not survive.
     */
    public static YearlyMessageFragment newInstance(Calendar devDate) {
        YearlyMessageFragment fragment = new YearlyMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVOTION_DATE, devDate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is HomeActivity; onCreateView relies
        // on this reference for the action bar and navigation view.
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            devDate = (Calendar) getArguments().getSerializable(DEVOTION_DATE);
            // The month lists come from the activity, not from the arguments, so only the date
            // survives in the bundle.
            allItems = activity.getAllItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        // Removes the action bar's shadow above the tab strip.
        activity.getSupportActionBar().setElevation(0);
        // A date in 2022 gives the title "2022 Messages".
        activity.getSupportActionBar().setTitle(devDate.get(Calendar.YEAR) + " Messages");
        activity.navigationView.setCheckedItem(R.id.nav_topics);
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one.
        mMonthlyMessageAdapter = new MonthlyMessagePagerAdapter(getChildFragmentManager(),devDate,allItems);
        // Set up the ViewPager with the sections adapter.
        mViewPager = view.findViewById(R.id.container);
        mViewPager.setAdapter(mMonthlyMessageAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The tabs take their titles and selection from the pager's adapter, so they stay in step
        // with swipes.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator height is in pixels.
        tabLayout.setSelectedTabIndicatorHeight(5);

        // Calendar.MONTH is zero-based: March gives 2. It is used directly as the page index, and
        // the tabs follow the pager.
        mViewPager.setCurrentItem(devDate.get(Calendar.MONTH), false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e(TAG,"before save");
        super.onSaveInstanceState(outState);
       Log.e(TAG,"after save");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Selecting a message leads to no action in this fragment.
     */
    @Override
    public void onMessageSelected(MonthlyMessageItem item) {
    }

}
