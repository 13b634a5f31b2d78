package com.galletro.indicator.style;

/**
 * The shader ArcProgress paints its arc with.
 */
public enum GradientStyle {
    LINEAR, SWEEP
}
