package com.melvabex.pidou.bean;

/**
 * Listed by UserInteractive; nothing reads its members.
 */
public class PictureDetail {
}
