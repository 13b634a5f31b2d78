/*
 * Reads and replaces the locally cached list of joke types.
 */
package com.melvabex.pidou.module.home.model;

import com.melvabex.pidou.db.entity.JokeType;

import java.util.List;

public interface JokeTypeStore {
    List<JokeType> getJokeTypes();

    void setJokeTypes(List<JokeType> jokeTypes);
}
