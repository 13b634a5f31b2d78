package com.melvabex.pidou.api.response;

/**
 * Answer of postFeedback; nothing reads its members.
 */
public class FeedBackResponse {
}
