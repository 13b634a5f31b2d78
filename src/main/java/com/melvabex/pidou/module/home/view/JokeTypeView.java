/*
 * Lets a presenter push JokeType lists, a StringPair callback or a StringPair error to the view.
 */
package com.melvabex.pidou.module.home.view;

import com.melvabex.pidou.db.entity.JokeType;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface JokeTypeView extends MvpView {
    void showJokeTypes(List<JokeType> results);

    void setCallback(StringPair callback);

    void showError(StringPair error);
}
