package com.melvabex.pidou.db.entity;

/**
 * Only its table exists (LpDataDao); no code reads or writes rows.
 */
public class LpData {
    private Long id;

    public LpData(Long id) {
        this.id = id;
    }

    public LpData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
