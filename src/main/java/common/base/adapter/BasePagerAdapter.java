package common.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of items. Subclasses build each page in createItemView, add it to the container
 * and return it.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private final List<T> items;
    private Context context;

    public BasePagerAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * The pager's context, known once the first page is built.
     */
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        context = container.getContext();
        return createItemView(container, items.get(position), position);
    }

    protected Object createItemView(ViewGroup container, T item, int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
