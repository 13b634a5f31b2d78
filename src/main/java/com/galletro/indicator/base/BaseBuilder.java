/*
 * Generic fluent builder shared by the progress drawables. T is the drawable being configured and
 * H is the concrete builder type, so each setter returns the builder itself for chaining. Subclass
 * constructors must assign drawable before any setter runs. The setters forward to the drawable's
 * own setters, and build returns that same instance.
 */
package com.galletro.indicator.base;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

public abstract class BaseBuilder<T extends BaseProgress,H extends BaseBuilder>  {
    protected T drawable;
    public BaseBuilder() {

    }

    public H setTextColor(int textColor) {
        drawable.setTextColor(textColor);
        // Unchecked cast, correct only when H is the subclass declared as BaseBuilder<T, H>.
        return (H) this;
    }

    public H setTextSize(int textSize) {
        drawable.setTextSize(textSize);
        return (H) this;
    }

    public H setShowText(boolean showText) {
        drawable.setShowText(showText);
        return (H) this;
    }

    public H setTextColorRes(@ColorRes int textColor, @NonNull Context context) {
        drawable.setTextColor(context.getResources().getColor(textColor));
        return (H) this;
    }

    public H setMax(long max) {
        drawable.setMax(max);
        return (H) this;
    }

    public H setTypeface(Typeface typeface) {
        drawable.setTypeface(typeface);
        return (H) this;
    }

    public H setText(String text) {
        drawable.setText(text);
        return (H) this;
    }

    public H setOffsetX(int offsetX) {
        drawable.setOffsetX(offsetX);
        return (H) this;
    }

    public H setOffsetY(int offsetY) {
        drawable.setOffsetY(offsetY);
        return (H) this;
    }

    public T build(){
        return drawable;
    }
}
