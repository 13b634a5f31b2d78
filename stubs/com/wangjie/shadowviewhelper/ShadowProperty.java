// Stand-in for ShadowViewHelper (served 1.0.1 lacks setShadowSide): ShadowProperty.
package com.wangjie.shadowviewhelper;

/**
 * Stand-in for ShadowViewHelper's ShadowProperty: shadow colour, radius and the sides that get a
 * shadow (bits: 0x0001 left, 0x0010 right, 0x0100 top, 0x1000 bottom).
 */
public class ShadowProperty {
    int shadowColor;
    float shadowRadius;
    int shadowSide = 0x1111;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }
}
