/*
 * Records one joke by its code, id and publish time, all kept as strings.
 */
package com.melvabex.pidou.db.entity;

public class LastWatchJoke {
    private String jokeCode;
    private String publicTime;
    private String jokeId;

    /**
     * Arguments come in the order code, publish time, id. Since all three are Strings, a swapped
     * pair compiles without error.
     */
    public LastWatchJoke(String jokeCode, String publicTime, String jokeId) {
        this.jokeCode = jokeCode;
        this.publicTime = publicTime;
        this.jokeId = jokeId;
    }

    public LastWatchJoke() {
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getJokeCode() {
        return jokeCode;
    }

    public void setJokeCode(String jokeCode) {
        this.jokeCode = jokeCode;
    }

    public String getJokeId() {
        return jokeId;
    }

    public void setJokeId(String jokeId) {
        this.jokeId = jokeId;
    }

}
