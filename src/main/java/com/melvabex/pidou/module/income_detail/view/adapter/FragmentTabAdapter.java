/*
 * Pager adapter whose pages and titles both come from the fragment list handed to the base class,
 * looked up by position.
 */
package com.melvabex.pidou.module.income_detail.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import common.ui.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * 收入明细模块FragmentTabAdapter
 */

public class FragmentTabAdapter<W extends Fragment> extends BaseFragmentPagerAdapter<W> {

    public FragmentTabAdapter(FragmentManager fm, List<W> dataSource) {
        super(fm, dataSource);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        W fragment = getFragments().get(position);
        // The title is the hash code as text: a hash of 4096 yields "4096".
        int index = fragment.hashCode();
        return index+"";
    }

    @Override
    public W getItem(int position) {
        return getFragments().get(position);
    }
}
