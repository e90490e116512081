/*
 * Exercises the declarations screen, an AnimatedExpandableListView of twelve month groups reached
 * from the drawer. tapGroup and child turn a group index into a flat list position and then into
 * the on-screen child view, so they only reach rows that are laid out. child also needs its group
 * expanded, which each test does with tapGroup and an idle first. The tests cover the collapsed
 * start, animated expand and collapse, the floating button toggling all months, and sharing a
 * declaration.
 */
package com.caltalin.eaglesdevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.caltalin.eaglesdevotional.Utils.BibleVerseSpan;
import com.caltalin.eaglesdevotional.Views.AnimatedExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeclarationsTest {

    private static AnimatedExpandableListView open(HomeActivity home) {
        TestApp.drawer(home, R.id.nav_decl);
        return home.findViewById(R.id.declListView);
    }

    private static void tapGroup(AnimatedExpandableListView list, int group) {
        // The flat position counts every header and child row above the group; subtracting the
        // first visible position makes it an index among the list's current child views, and the
        // group index is passed as the row id.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
    }

    /** The first declaration of the group, which must be expanded. */
    private static View child(AnimatedExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    @Test
    public void theDeclarationsListTwelveCollapsedMonths() {
        HomeActivity home = TestApp.start();
        AnimatedExpandableListView list = open(home);
        assertEquals("2022 Prophetic Declarations", TestApp.title(home));
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        // With every month collapsed, child view 0 is January's header row.
        assertEquals("JANUARY", TestApp.text(list.getChildAt(0), R.id.lblListHeader));
        assertEquals("DECEMBER", list.getExpandableListAdapter().getGroup(11));
        for (int i = 0; i < 12; i++) assertFalse(list.isGroupExpanded(i));
    }

    @Test
    public void tappingAMonthExpandsItAndTappingAgainCollapsesItAfterTheAnimation() {
        HomeActivity home = TestApp.start();
        AnimatedExpandableListView list = open(home);
        tapGroup(list, 0);
        TestApp.idle();
        assertTrue(list.isGroupExpanded(0));
        View declaration = child(list, 0);
        // An animation attached to the child row shows the expansion went through the animated
        // path.
        assertTrue(declaration.getAnimation() != null);
        String text = TestApp.text(declaration, R.id.lblListItem);
        assertEquals("...He commanded it, it stood fast \n...and it was so (Psalm 33:9)", text);

        // The first reference is a verse span.
        Spanned spanned = (Spanned) ((TextView) declaration.findViewById(R.id.lblListItem)).getText();
        BibleVerseSpan span = spanned.getSpans(0, spanned.length(), BibleVerseSpan.class)[0];
        // The span offsets index the same string as text, so the substring is exactly what the
        // span covers.
        assertEquals("Psalm 33:9", text.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span)));

        tapGroup(list, 0);
        // Collapsing waits for the animation, so the group still reports expanded until the looper
        // is run 400 ms ahead.
        assertTrue(list.isGroupExpanded(0));
        TestApp.idleFor(400);
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void theFabExpandsAndCollapsesAllMonths() {
        HomeActivity home = TestApp.start();
        AnimatedExpandableListView list = open(home);
        home.findViewById(R.id.viewFab).performClick();
        for (int i = 0; i < 12; i++) assertTrue(list.isGroupExpanded(i));
        home.findViewById(R.id.viewFab).performClick();
        // A second press on the same button is expected to collapse all twelve again.
        for (int i = 0; i < 12; i++) assertFalse(list.isGroupExpanded(i));
    }

    @Test
    public void shareCopiesAndSendsTheDeclarationWithItsMonthAndYear() {
        HomeActivity home = TestApp.start();
        AnimatedExpandableListView list = open(home);
        tapGroup(list, 1);
        TestApp.idle();
        // Group 1 is February, which matches the month in the shared header.
        child(list, 1).findViewById(R.id.shareDeclarationButton).performClick();

        assertTrue(TestApp.sharedText(home).startsWith("Word Of Life Prophetic Declaration\n\nFEBRUARY 2022\n...God commanded the light"));
    }
}
