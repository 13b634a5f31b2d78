/*
 * Lays out a three-column grid of five 30×30 items in a 300×300 RecyclerView, asks
 * GridSpacingDecoration for the offsets of the first two children and checks them, then checks
 * GridPositionUtils.isInLastRow on two positions.
 */
package com.evvarel.decorationlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingDecorationTest {

    @Test
    public void gridRowsShareTheGapBetweenColumns() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new GridLayoutManager(app, 3));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(30, 30));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // Measure and layout must run before the decoration is asked, because without a layout
        // pass the RecyclerView has no children and getChildAt returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 300);
        // Spacing 9 over 3 columns: the asserted offsets fit a total of (3 + 1) × 9 = 36 shared
        // evenly, 12 per column, so column 0 gets 9 + 3 and column 1 gets 6 + 6.
        GridSpacingDecoration decoration = new GridSpacingDecoration(9, new ColorDrawable(0xff000000));
        Rect first = new Rect();
        Rect middle = new Rect();
        // Each call gets its own fresh State, and only the offsets written into the Rect are
        // checked.
        decoration.getItemOffsets(first, rv.getChildAt(0), rv, new RecyclerView.State());
        decoration.getItemOffsets(middle, rv.getChildAt(1), rv, new RecyclerView.State());
        assertEquals(9, first.left);
        assertEquals(3, first.right);
        assertEquals(6, middle.left);
        assertEquals(6, middle.right);

        assertTrue(GridPositionUtils.isInLastRow(4, 3, 5));
        assertFalse(GridPositionUtils.isInLastRow(3, 3, 5));
    }
}
