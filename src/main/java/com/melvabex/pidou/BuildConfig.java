package com.melvabex.pidou;

/**
 * Written by hand in place of the build-generated class; holds only what the code reads.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melvabex.pidou";
}
