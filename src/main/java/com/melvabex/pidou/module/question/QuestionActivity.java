/*
 * Shows a question-and-answer screen: setupViews inflates the layout, fills an ExpandableListView
 * from the QuestionStrings titles and answers through QuestionExpandableAdapter, and wires click
 * handling. Group clicks on a fixed set of ids are swallowed; other groups toggle normally while
 * the adapter is told each group's state before the click. Child taps are consumed without action,
 * and the other lifecycle hooks are empty.
 */
package com.melvabex.pidou.module.question;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;

import common.base.MvpPresenter;

public class QuestionActivity extends BaseSGReturnUserInfoActivity {
    private static final String TAG = "IndicatorExpandActivity";

    @Override
    public void initTitle() {

    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expand);
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id
                .expandable_list);
        final QuestionExpandableAdapter
                arrowExpandableListViewAdapter = new QuestionExpandableAdapter(QuestionStrings.titles, QuestionStrings.answers);
        expandableListView.setAdapter(arrowExpandableListViewAdapter);
        // Passing null removes the list's default group indicator arrow.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener
                () {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int
                    groupPosition, long id) {
                // 第一个不可点击
                if (id ==0) {
                    // Returning true marks the click as handled, so the group with id 0 never
                    // expands or collapses; ids 4, 10, 13 and 17 below are blocked the same way.
                    return true;
                }

                if (id ==4) {
                    return true;
                }
                if (id ==10) {
                    return true;
                }
                if (id ==13) {
                    return true;
                }
                if (id ==17) {
                    return true;
                }
                Log.e(TAG, "onGroupClick: " + id);
                // The list toggles the group only after this callback returns false, so this is
                // the state before the click: an open group reports true and then collapses.
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                arrowExpandableListViewAdapter.setGroupExpanded(groupPosition,
                        isExpanded);
                // Returning false lets ExpandableListView perform its default expand or collapse.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener
                () {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int
                    groupPosition, int childPosition, long id) {

                // Consuming every child click means tapping an answer row does nothing.
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }
}
