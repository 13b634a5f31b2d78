/*
 * Declares an empty public class with no members.
 */
package com.melvabex.pidou.utils;

public class ReservedUtils2 {

}
