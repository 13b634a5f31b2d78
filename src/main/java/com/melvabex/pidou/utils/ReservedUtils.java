/*
 * Declares an empty utility class with no members or behavior.
 */
package com.melvabex.pidou.utils;

public class ReservedUtils {
}
