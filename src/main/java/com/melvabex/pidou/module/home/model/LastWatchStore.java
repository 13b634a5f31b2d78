/*
 * Looks up and stores the last-watched joke record for a joke code.
 */
package com.melvabex.pidou.module.home.model;

import com.melvabex.pidou.db.entity.LastWatchJoke;

public interface LastWatchStore {
    LastWatchJoke getLastWatchJoke(String jokeCode);

    void saveLastWatchJoke(LastWatchJoke lastWatchJoke);
}
