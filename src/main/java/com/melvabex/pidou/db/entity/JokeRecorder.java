/*
 * Mutable row holder that links one joke id and one user id to three boolean flags. It has full
 * and no-arg constructors and a getter and setter for each column.
 */
package com.melvabex.pidou.db.entity;

/**
 * What one user did to one joke (digg, bury, favorite); the columns of JokeRecorderDao in its order.
 */
public class JokeRecorder {
    /**
     * A boxed Long, so unlike a primitive long it may be null.
     */
    private Long id;
    private String jokeId;
    private String userId;
    /**
     * The three flags are independent, and the class does not stop isDigged and isBuryed from both
     * being true.
     */
    private boolean isDigged;
    private boolean isBuryed;
    private boolean isFavorited;

    public JokeRecorder(Long id, String jokeId, String userId, boolean isDigged, boolean isBuryed, boolean isFavorited) {
        this.id = id;
        this.jokeId = jokeId;
        this.userId = userId;
        this.isDigged = isDigged;
        this.isBuryed = isBuryed;
        this.isFavorited = isFavorited;
    }

    public JokeRecorder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJokeId() {
        return jokeId;
    }

    public void setJokeId(String jokeId) {
        this.jokeId = jokeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The getters keep the is prefix (getIsDigged, getIsBuryed, getIsFavorited), so each name
     * matches its setter exactly.
     */
    public boolean getIsDigged() {
        return isDigged;
    }

    public void setIsDigged(boolean isDigged) {
        this.isDigged = isDigged;
    }

    public boolean getIsBuryed() {
        return isBuryed;
    }

    public void setIsBuryed(boolean isBuryed) {
        this.isBuryed = isBuryed;
    }

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }
}
