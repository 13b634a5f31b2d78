/*
 * Clears every item decoration from a RecyclerView before adding the given one, so the list ends
 * up with exactly that one decoration. All four methods behave the same way.
 */
package common.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Item decorations that replace the list's earlier ones, so binding a row again does not stack
 * them.
 */
public class RecyclerViewUtils {

    public static void setItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // Removing index 0 until the count reaches zero empties the list, because the indices
        // shift down after each removal.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(decoration);
    }

    public static void addItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        setItemDecoration(recyclerView, decoration);
    }

    public static void addDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        setItemDecoration(recyclerView, decoration);
    }

    /**
     * Despite their "add" names, these methods replace the existing decorations, so two
     * decorations cannot be combined through this class.
     */
    public static void addDivider(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        setItemDecoration(recyclerView, decoration);
    }
}
