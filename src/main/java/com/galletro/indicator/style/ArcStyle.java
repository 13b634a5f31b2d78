package com.galletro.indicator.style;

/**
 * How ArcProgress draws its arc: RING strokes it, FAN fills it as a pie slice.
 */
public enum ArcStyle {
    RING, FAN
}
