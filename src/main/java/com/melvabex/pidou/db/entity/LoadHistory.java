package com.melvabex.pidou.db.entity;

/**
 * The ids loaded so far in one list (category + uniqueId), as a JSON array in history. The id is
 * assigned by SQLite on first insert.
 */
public class LoadHistory {
    private Long id;
    private String category;
    private String uniqueId;
    private String history;

    public LoadHistory(Long id, String category, String uniqueId, String history) {
        this.id = id;
        this.category = category;
        this.uniqueId = uniqueId;
        this.history = history;
    }

    public LoadHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
