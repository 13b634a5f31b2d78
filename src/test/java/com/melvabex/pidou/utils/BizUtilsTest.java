package com.melvabex.pidou.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BizUtilsTest {

    /** Numbers drawn for a small range stay in it and spread over it, not mostly on its low end. */
    @Test
    public void randomIntInRangeSpreadsOverTheRange() {
        int lows = 0;
        for (int i = 0; i < 200; i++) {
            int n = BizUtils.randomIntInRange(10, 20);
            assertTrue(n >= 10 && n <= 20);
            if (n == 10) lows++;
        }
        assertTrue(lows < 100);
    }
}
