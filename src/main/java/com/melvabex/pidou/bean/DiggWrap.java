package com.melvabex.pidou.bean;

/**
 * Carried by UpdateCommentNumEvent; nothing reads its members.
 */
public class DiggWrap {
}
