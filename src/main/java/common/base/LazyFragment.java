/*
 * Runs onLazyLoad at most once per instance, on whichever event comes last: onActivityCreated
 * while the fragment is marked visible, or setUserVisibleHint(true) after the activity was
 * created. Neither flag is ever reset, so a recreated view does not load again.
 */
package common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {
    private boolean loaded = false;
    private boolean viewCreated = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!viewCreated) viewCreated = true;
        if (getUserVisibleHint() && loaded == false) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && !loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    public abstract void onLazyLoad();
}
