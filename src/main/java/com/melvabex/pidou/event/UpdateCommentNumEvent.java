/*
 * Wraps a DiggWrap with a finish flag; the flag starts false and changes only through setFinish,
 * because the constructor takes only the wrap.
 */
package com.melvabex.pidou.event;

import com.melvabex.pidou.bean.DiggWrap;

public class UpdateCommentNumEvent {
    private boolean isFinish;
    private DiggWrap diggWrap;

    public UpdateCommentNumEvent(DiggWrap diggWrap) {
        this.diggWrap = diggWrap;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public DiggWrap getDiggWrap() {
        return diggWrap;
    }

    public void setDiggWrap(DiggWrap diggWrap) {
        this.diggWrap = diggWrap;
    }
}
