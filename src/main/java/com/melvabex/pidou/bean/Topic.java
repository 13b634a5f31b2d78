/*
 * Read-only topic record with getters only. It is Serializable, so it can be written out whole.
 */
package com.melvabex.pidou.bean;

import java.io.Serializable;

/**
 * A topic of the discover page.
 */
public class Topic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String description;
    private String coverUrl;
    /**
     * linksUrl is kept apart from coverUrl.
     */
    private String linksUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLinksUrl() {
        return linksUrl;
    }
}
