package common.ui.datacontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.R;

import common.ui.datacontent.DataContentCallbacks.OnClickReloadListener;
import common.ui.datacontent.EmptyLayoutCallbacks.OnClickEmptyListener;

/**
 * Multi-state container: the children from the layout are the content, and the loading, empty
 * and error states are built in code and laid over the content, one at a time.
 */
public class GlobalFrameLayout extends FrameLayout {
    private View loadingView;
    private View emptyView;
    private TextView emptyText;
    private View errorView;
    private OnClickReloadListener reloadListener;
    private OnClickEmptyListener emptyListener;

    public GlobalFrameLayout(Context context) {
        this(context, null);
    }

    public GlobalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickReloadButton(OnClickReloadListener listener) {
        reloadListener = listener;
    }

    public void setOnClickEmptyLayoutListener(OnClickEmptyListener listener) {
        emptyListener = listener;
    }

    /**
     * Replaces the empty state; a click on it goes to the empty-layout listener.
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = addState(view);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyListener != null) {
                    emptyListener.onClickEmpty(v);
                }
            }
        });
    }

    /**
     * Sets the text of the default empty state.
     */
    public void setEmptyText(String text) {
        createEmptyView();
        if (emptyText != null) {
            emptyText.setText(text);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = addState(frame);
        }
        show(loadingView);
    }

    public void showEmpty() {
        show(createEmptyView());
    }

    /**
     * A click on the error state shows loading and calls the reload listener.
     */
    public void showError() {
        if (errorView == null) {
            errorView = addState(createText("加载失败，点击重试"));
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if (reloadListener != null) {
                        reloadListener.onClickReload(v);
                    }
                }
            });
        }
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * Keeps the content (cached or earlier pages) in view.
     */
    public void showNetworkError() {
        show(null);
    }

    private View createEmptyView() {
        if (emptyView == null) {
            setEmptyView(emptyText = createText("暂无数据"));
        }
        return emptyView;
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private View addState(View view) {
        // Opaque and clickable, so the content under it is hidden and gets no touches.
        view.setBackgroundColor(getResources().getColor(R.color.common_broundground));
        view.setClickable(true);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View state) {
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
    }
}
