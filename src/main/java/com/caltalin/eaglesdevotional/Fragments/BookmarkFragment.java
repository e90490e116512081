/*
 * Shows the user's bookmarked devotionals in a list and lets them delete every bookmark from the
 * options menu. The host must implement OnBookmarkSelectedListener and must also be a
 * HomeActivity. onAttach stores the host as the listener, and onCreate loads all bookmarks through
 * the database helper. onCreateView then wraps those items in a BookmarkListAdapter that forwards
 * selections to the listener. The clear action empties the adapter and the stored rows together,
 * so the screen and the database stay in step.
 */
package com.caltalin.eaglesdevotional.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.caltalin.eaglesdevotional.Adapters.BookmarkListAdapter;
import com.caltalin.eaglesdevotional.HomeActivity;
import com.caltalin.eaglesdevotional.Managers.BookMarkDBHelper;
import com.caltalin.eaglesdevotional.Model.DevotionalItem;
import com.caltalin.eaglesdevotional.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BookmarkFragment extends Fragment {
    private ArrayList<DevotionalItem> devItems;
    private ListView bookmarksList;
    private BookmarkListAdapter bAdapter;
    private OnBookmarkSelectedListener mListener;
    private BookMarkDBHelper bmkDBHelper;

    private static final int MENU_CLEAR = 1;

    public BookmarkFragment() {
        // Required empty public constructor
    }

    public static BookmarkFragment newInstance() {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the clear item does not
        // appear.
        setHasOptionsMenu(true);
        getArguments();

        //load devitem from db
        databaseCalls();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        ((HomeActivity)getActivity()).getSupportActionBar().setTitle("Bookmarks");
        //select the view
        ((HomeActivity)getActivity()).navigationView.setCheckedItem(R.id.nav_bookmarks);

        bookmarksList = view.findViewById(R.id.bookmarks_list);
        // The no_bookmark_view layout replaces the list whenever the adapter holds no items,
        // including right after a clear.
        bookmarksList.setEmptyView(view.findViewById(R.id.no_bookmark_view));
        bAdapter = new BookmarkListAdapter(getContext(), devItems);
        // onAttach runs before this method, so mListener already holds the host activity when the
        // adapter receives it.
        bAdapter.setListener(mListener);
        bookmarksList.setAdapter(bAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, MENU_CLEAR, 0, "Clear Bookmarks");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case MENU_CLEAR:
                bAdapter.clear();
                // The adapter is cleared first so the list empties at once. The count returned by
                // the helper is shown to the user; for example, a return of 3 gives "Removed 3
                // bookmarks".
                int rows = bmkDBHelper.removeAllBookmarks();
                Snackbar.make(bookmarksList, "Removed " + rows + " bookmarks", Snackbar.LENGTH_SHORT).show();
                break;
            default:  return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBookmarkSelectedListener) {
            mListener = (OnBookmarkSelectedListener) context;
        } else {
            // Fails as soon as the fragment is attached if the host cannot receive bookmark
            // selections.
            throw new RuntimeException(context.toString()
                    + " must implement OnBookmarkSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnBookmarkSelectedListener {
        void onBookmarkSelected(Calendar dayDate);
    }

    /**
     * Runs from onCreate, before onCreateView, so devItems is filled by the time the adapter is
     * built; the helper stays in a field for the clear action to reuse.
     */
    private void databaseCalls() {
        bmkDBHelper = new BookMarkDBHelper(getActivity());
        devItems = bmkDBHelper.getAllBookmarkedDevotionals();
        Log.e("BKFrag", "" + devItems.size());
    }
}
