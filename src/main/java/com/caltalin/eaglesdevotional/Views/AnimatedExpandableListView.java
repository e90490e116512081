/*
 * Extends ExpandableListView with fades. expandGroupWithAnimation marks the group in the adapter
 * so that getChildView fades each child in as it is laid out. collapseGroupWithAnimation fades the
 * visible children out and collapses the group only after ANIMATION_DURATION. The adapter's
 * expandingGroup field is the state shared between list and adapter, with -1 meaning no group is
 * fading in.
 */
package com.caltalin.eaglesdevotional.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can fade their children in on expanding and out on
 * collapsing. Its adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds, used both as each fade's length and as the collapse delay, so the group
     * collapses as its children finish fading out.
     */
    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter, and the animated methods read
        // this field, so setAdapter must come first.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    /**
     * Expands the group; its children fade in as they are laid out.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        // Set before expandGroup so the children built by the resulting layout see the mark.
        adapter.expandingGroup = groupPosition;
        return expandGroup(groupPosition);
    }

    /**
     * Fades the group's visible children out, then collapses the group.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        // Clears any fade-in still pending, so a group being collapsed mid-expansion does not fade
        // children in again.
        adapter.expandingGroup = -1;
        for (int i = 0; i < getChildCount(); i++) {
            // getChildAt counts from the first visible row, so the index is offset to a flat list
            // position before it is unpacked into group and type.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                // Only this group's child rows fade; group headers and other groups' rows are left
                // alone.
                getChildAt(i).startAnimation(fade(1, 0));
            }
        }
        // postDelayed reports whether the runnable was queued, which is what is returned, not
        // whether the group actually collapsed.
        return postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, ANIMATION_DURATION);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        // Fill-after keeps the end alpha, so faded-out children stay invisible until the delayed
        // collapse removes them.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Subclasses give their children through getRealChildView and getRealChildrenCount; the
     * list's own child calls are handed on to them, with the animation added.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Group whose children fade in at their next layout, or -1 for none.
         */
        private int expandingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Recycled views may still carry an earlier fade held by fill-after, so it is cleared
            // before deciding again.
            view.clearAnimation();
            if (groupPosition == expandingGroup) {
                view.startAnimation(fade(0, 1));
                // Cleared after the group's last child, so later layouts such as scrolling do not
                // fade its children in again.
                if (isLastChild) expandingGroup = -1;
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
