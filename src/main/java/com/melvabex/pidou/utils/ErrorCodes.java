/*
 * Server error code strings, compared against the first element of error pairs, as unlike does.
 */
package com.melvabex.pidou.utils;

public class ErrorCodes {

    public static final String USER_NOT_REGISTERED = "USER_NOT_REGISTERED";

    public static final String LIKED_ARTICLE_NOT_FOUND = "LIKED_ARTICLE_NOT_FOUND";

    public static final String TASK_ALREADY_FINISHED = "TASK_HAS_ALREADY_FINISHED";
}
