// Stand-in for BadgeView (library not served): QBadgeView.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for BadgeView's QBadgeView: a view laid over its target (bindTarget wraps the target in
 * a FrameLayout that takes its place) drawing a red badge at the given gravity and offset: a dot
 * for -1, nothing for 0, the number (99+ above 99) otherwise.
 */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        // If the target has no parent, this fails on the null parent rather than with the
        // library's IllegalStateException. Binding a second badge to the same target wraps the box
        // again, where the library adds the badge to its existing container.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout box = new FrameLayout(getContext());
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        if (parent instanceof RelativeLayout) {
            box.setId(target.getId());
        }
        box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(box, index, lp);
        return this;
    }

    /** Asks for no room of its own: the box takes the target's size, and the badge is laid over it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        String text = number < 0 ? null : number > 99 ? "99+" : String.valueOf(number);
        float h = text == null ? 8 * density : paint.getTextSize() + 6 * density;
        float w = text == null ? h : Math.max(h, paint.measureText(text) + 8 * density);
        int hg = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left = (hg & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offsetX
                : (hg & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - offsetX - w : (getWidth() - w) / 2;
        float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? offsetY
                : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - offsetY - h : (getHeight() - h) / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(0xFFE84E40);
        if (showShadow) {
            paint.setShadowLayer(density, 0, density, 0x33000000);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        if (text != null) {
            paint.clearShadowLayer();
            paint.setColor(Color.WHITE);
            canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
