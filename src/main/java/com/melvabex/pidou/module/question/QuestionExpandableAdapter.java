/*
 * Backs an expandable question list from two parallel arrays: titles[i] is a group and answers[i]
 * holds its children, so both arrays need the same length and no null rows. Group and child views
 * are reused through convertView and filled by index. The arrow direction comes from
 * expandedGroups, which the caller updates through setGroupExpanded on each group click; groups
 * never toggled count as collapsed.
 */
package com.melvabex.pidou.module.question;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.pidou.R;

/**
 * Questions as groups, each with its answers as children. A question without answers is a section
 * header and shows no arrow.
 */
public class QuestionExpandableAdapter extends BaseExpandableListAdapter {

    private String[] titles;
    private String[][] answers;
    private SparseBooleanArray expandedGroups = new SparseBooleanArray();

    public QuestionExpandableAdapter(String[] titles, String[][] answers) {
        this.titles = titles;
        this.answers = answers;
    }

    /**
     * wasExpanded is the state before the list toggles the group, so the arrow shows the opposite.
     */
    public void setGroupExpanded(int groupPosition, boolean wasExpanded) {
        // Example: a click on a collapsed group passes false, so true is stored and the next
        // getGroupView draws ic_show_up; notifyDataSetChanged forces that redraw.
        expandedGroups.put(groupPosition, !wasExpanded);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A zero-length row makes a group with no children, and getGroupView hides its arrow.
        return answers[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers[groupPosition][childPosition];
    }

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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titles[groupPosition]);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        arrow.setVisibility(answers[groupPosition].length == 0 ? View.GONE : View.VISIBLE);
        // SparseBooleanArray.get returns false for positions never put, so those groups show the
        // down arrow.
        arrow.setImageResource(expandedGroups.get(groupPosition) ? R.drawable.ic_show_up : R.drawable.ic_show_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(answers[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows do not report clicks to the list's child click listener.
        return false;
    }
}
