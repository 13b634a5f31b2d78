/*
 * Holds two server timestamps for the treasure box: when it was last opened and the server's
 * current time. Both come from the server, so the elapsed time between them can be found without
 * using the device clock.
 */
package com.melvabex.pidou.api.response;

public class TreasureBoxInfoResponse {
    private long lastOpenedTimestamp;
    private long currentServerTimestamp;

    public long getLastOpenedTimestamp() {
        return lastOpenedTimestamp;
    }

    public void setLastOpenedTimestamp(long lastOpenedTimestamp) {
        this.lastOpenedTimestamp = lastOpenedTimestamp;
    }

    public long getCurrentServerTimestamp() {
        return currentServerTimestamp;
    }

    public void setCurrentServerTimestamp(long currentServerTimestamp) {
        this.currentServerTimestamp = currentServerTimestamp;
    }
}
