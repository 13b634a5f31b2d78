/*
 * Extends VerifyView without adding any callbacks of its own.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.contract;

public interface ResetPwdView extends VerifyView {
}
