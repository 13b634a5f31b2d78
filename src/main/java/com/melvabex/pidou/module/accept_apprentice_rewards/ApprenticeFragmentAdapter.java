/*
 * Pager adapter that returns fragments by position from the list held by BaseFragmentPagerAdapter,
 * in the order the caller supplied.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import common.ui.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class ApprenticeFragmentAdapter<W extends Fragment> extends BaseFragmentPagerAdapter<W> {
    public ApprenticeFragmentAdapter(FragmentManager fm, List<W> data) {
        super(fm, data);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {

        // The title is the fragment's hashCode as text, such as "12345". The activity's tab strip
        // takes its labels from tabTitles, not from this method.
        String key = getFragments().get(position).hashCode() + "";

        return key;
    }
    @Override
    public Fragment getItem(int position) {

        return getFragments().get(position);
    }
}
