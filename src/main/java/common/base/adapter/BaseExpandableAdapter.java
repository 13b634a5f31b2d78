/*
 * Supplies the id and selection defaults for expandable lists: group ids are group positions,
 * child ids are child positions, ids are declared unstable, and every child accepts clicks.
 * Subclasses provide the counts, the items and the views.
 */
package common.base.adapter;

import android.widget.BaseExpandableListAdapter;

/**
 * Expandable-list adapter whose ids are the positions and whose children are selectable.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
