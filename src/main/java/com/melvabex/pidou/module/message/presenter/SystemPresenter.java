package com.melvabex.pidou.module.message.presenter;

import com.melvabex.pidou.module.message.view.SystemView;

import common.base.BasePresenter;

/**
 * This class holds no logic and only ties SystemView to the presenter base.
 */
public class SystemPresenter extends BasePresenter<SystemView> {
}
