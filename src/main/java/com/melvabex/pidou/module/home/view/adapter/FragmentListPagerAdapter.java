/*
 * Serves a fixed list of fragments to a view pager with one page per list entry, using the base
 * adapter's stored list for both page content and titles.
 */
package com.melvabex.pidou.module.home.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import common.ui.adapter.BaseFragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter<W extends Fragment> extends BaseFragmentPagerAdapter<W> {

    public FragmentListPagerAdapter(FragmentManager fm, List<W> fragmentList) {
        super(fm, fragmentList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the fragment's hashCode as decimal text, so it tells instances apart rather
        // than giving readable text.
        return "" + getFragmentList().get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so a position maps to the same fragment on every
        // call.
        return getFragmentList().get(position);
    }
}
