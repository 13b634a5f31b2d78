// Stand-in for ENViews (library not served): ENPlayView.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ENViews' ENPlayView, used as a start button: shows pause bars after play() and a
 * play triangle after pause(). The switch is immediate; setDuration is kept for the caller.
 */
public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final android.graphics.Path path = new android.graphics.Path();
    private boolean playing;
    private int duration;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight()) / 3f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (playing) {
            canvas.drawRect(cx - s * 0.6f, cy - s, cx - s * 0.2f, cy + s, paint);
            canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.6f, cy + s, paint);
        } else {
            path.reset();
            path.moveTo(cx - s * 0.6f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.6f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
