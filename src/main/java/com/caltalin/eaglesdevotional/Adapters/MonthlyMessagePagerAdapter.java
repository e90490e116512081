/*
 * Builds one MonthlyMessageFragment per calendar month up front and serves them to a view pager as
 * twelve pages titled January through December.
 */
package com.caltalin.eaglesdevotional.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltalin.eaglesdevotional.Fragments.MonthlyMessageFragment;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthlyMessagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled once in the constructor; getItem returns these same instances rather than creating
     * new ones.
     */
    private List<MonthlyMessageFragment> fragments = new ArrayList<>();

    private String[] months = {"January","February","March","April","May","June","July","August","September","October","November","December"};


    public MonthlyMessagePagerAdapter(FragmentManager fragmentManager, Calendar calendar, ArrayList<ArrayList<DevotionalItem>> allItems){
        super(fragmentManager);

        // allItems must hold at least 12 lists, with index 0 as January. Every page gets the same
        // calendar.
        for (int i=0;i < 12; i++){
            fragments.add(MonthlyMessageFragment.newInstance(calendar,allItems.get(i)));
        }

    }



    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the months array, whose twelve entries match the twelve
        // fragments added in the constructor.
        return months.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is titled January and position 11 December.
        return months[position];
    }
}
