package com.melvabex.pidou.api.request;

import java.util.List;

/**
 * JSON body of deleteUpvotes: the user and the article ids to remove from the user's upvotes.
 */
public class DeleteUpvoteRequest {
    private String userId;
    private List<String> ids;

    public DeleteUpvoteRequest(String userId, List<String> ids) {
        this.userId = userId;
        this.ids = ids;
    }
}
