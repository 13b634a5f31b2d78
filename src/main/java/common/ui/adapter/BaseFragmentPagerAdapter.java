package common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments; subclasses give getItem and the page titles.
 */
public abstract class BaseFragmentPagerAdapter<W extends Fragment> extends FragmentPagerAdapter {
    private final List<W> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<W> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public List<W> getFragments() {
        return fragments;
    }

    public List<W> getFragmentList() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
