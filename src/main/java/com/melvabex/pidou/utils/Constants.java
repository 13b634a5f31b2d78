package com.melvabex.pidou.utils;

public class Constants {

    /**
     * User id given to comments published without login.
     */
    public static final String unusedString = "0";
}
