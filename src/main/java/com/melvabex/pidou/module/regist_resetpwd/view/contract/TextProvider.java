/*
 * Single-method contract for anything that can supply a String on request.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.contract;

public interface TextProvider {
    String getText();
}
