/*
 * Builds a title bar entirely in code from five standard Android attributes read off the layout:
 * left and right icon buttons, a centred title text with an optional title image on the same
 * centre, and a hidden ▼ arrow to the right of the title. Every child shares one click handler,
 * onClick, which routes by view: the left icon goes to the left listener or else the activity's
 * back press, the right icon to the right listener, and the title or arrow to the title listener.
 * The arrow appears only once a title listener is set, and its direction is set separately by
 * setArrowUp and setArrowDown.
 */
package common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar placed in layouts as @id/topbar. Its views are built here: a left icon
 * (android:drawableLeft, a click goes back unless a left listener is set), a centred title
 * (android:text, android:textColor) or title image (android:src), and a right icon
 * (android:drawableRight).
 */
public class Topbar extends RelativeLayout implements View.OnClickListener {
    /**
     * The order fixes the indexes read in the constructor: 0 textColor, 1 src, 2 text, 3
     * drawableLeft, 4 drawableRight; changing it means changing every index passed to addIcon and
     * to the TypedArray.
     */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.src, android.R.attr.text,
            android.R.attr.drawableLeft, android.R.attr.drawableRight};

    private final ImageView ivLeft;
    private final ImageView ivRight;
    private final ImageView ivTitle;
    private final TextView title;
    private final TextView arrow;
    private OnTopbarLeftClickListener leftListener;
    private OnTopbarRightClickListener rightListener;
    private OnTitleClickListener titleListener;

    public Topbar(Context context) {
        this(context, null);
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ivLeft = addIcon(a, 3, ALIGN_PARENT_LEFT);
        ivRight = addIcon(a, 4, ALIGN_PARENT_RIGHT);
        // The title image shares the centre with the title text; it is shown only when android:src
        // is given, otherwise it is GONE.
        ivTitle = addIcon(a, 1, CENTER_IN_PARENT);
        title = new TextView(context);
        // A generated id lets the arrow be placed RIGHT_OF the title below.
        title.setId(View.generateViewId());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(a.getText(2));
        if (a.hasValue(0)) {
            title.setTextColor(a.getColorStateList(0));
        }
        title.setOnClickListener(this);
        addView(title, params(CENTER_IN_PARENT));
        arrow = new TextView(context);
        arrow.setText("▼");
        // Copies the title's colours, so this must follow the textColor step above.
        arrow.setTextColor(title.getTextColors());
        arrow.setVisibility(GONE);
        arrow.setOnClickListener(this);
        LayoutParams lp = params(CENTER_VERTICAL);
        lp.addRule(RIGHT_OF, title.getId());
        addView(arrow, lp);
        // Recycled only after every index has been read, including the reads inside addIcon.
        a.recycle();
    }

    private ImageView addIcon(TypedArray a, int index, int rule) {
        ImageView view = new ImageView(getContext());
        // 12dp of side padding, e.g. 36px at density 3.0, widens the touch area without enlarging
        // the icon.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setImageDrawable(a.getDrawable(index));
        view.setVisibility(a.hasValue(index) ? VISIBLE : GONE);
        view.setOnClickListener(this);
        LayoutParams lp = params(rule);
        // Full bar height, so the whole vertical strip of the icon takes clicks.
        lp.height = LayoutParams.MATCH_PARENT;
        addView(view, lp);
        return view;
    }

    private LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    @Override
    public void onClick(View v) {
        // The title and the arrow both fall through to the last branch, so either one toggles;
        // with no title listener a click on them does nothing.
        if (v == ivLeft) {
            if (leftListener != null) {
                leftListener.onClickLeft();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == ivRight) {
            if (rightListener != null) {
                rightListener.onRightClick();
            }
        } else if (titleListener != null) {
            // arrowRotated changes only through setArrowRotated, so unless the listener updates it
            // after expanding or collapsing, every click repeats the same call.
            if (titleListener.arrowRotated) {
                titleListener.onCollapse();
            } else {
                titleListener.onExpand();
            }
        }
    }

    public ImageView getIv_left() {
        return ivLeft;
    }

    public ImageView getIv_right() {
        return ivRight;
    }

    public View getIv_title() {
        return ivTitle;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    /**
     * 1 shows the left (back) icon, any other mode hides it.
     */
    public void setLeftMode(int mode) {
        // Only the left icon is affected; the right icon and title image keep the visibility the
        // constructor gave them.
        ivLeft.setVisibility(mode == 1 ? VISIBLE : GONE);
    }

    public void setArrowUp() {
        // Turns the ▼ to point up; the listener's arrowRotated state is not touched.
        arrow.setRotation(180);
    }

    public void setArrowDown() {
        arrow.setRotation(0);
    }

    public void setOnClickTopbarLeftListener(OnTopbarLeftClickListener listener) {
        leftListener = listener;
    }

    public void setOnClickTopbarRightListener(OnTopbarRightClickListener listener) {
        rightListener = listener;
    }

    /**
     * Shows the arrow beside the title; a title click then expands or collapses by the
     * listener's arrow state.
     */
    public void setOnClickTopbarTitleListener(OnTitleClickListener listener) {
        titleListener = listener;
        // The arrow stays visible from here on; nothing in the bar hides it again.
        arrow.setVisibility(VISIBLE);
    }

    public interface OnTopbarLeftClickListener {
        void onClickLeft();
    }

    /**
     * Screens override either name; the bar calls onRightClick, which passes on to onClick.
     */
    public interface OnTopbarRightClickListener {
        /**
         * Overriding onRightClick bypasses onClick; overriding only onClick still receives the
         * click through this default.
         */
        default void onRightClick() {
            onClick();
        }

        default void onClick() {
        }
    }

    public abstract static class OnTitleClickListener {
        private boolean arrowRotated;

        public abstract void onExpand();

        public abstract void onCollapse();

        public void setArrowRotated(boolean rotated) {
            arrowRotated = rotated;
        }
    }
}
