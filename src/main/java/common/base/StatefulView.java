/*
 * Five display states; BaseViewDelegate implements each one by looking up a GlobalFrameLayout and
 * switching it.
 */
package common.base;

/**
 * showXX 一般都是DataContent模式的
 * 多状态视图控制接口
 */
public interface StatefulView {
    void showContent();

    void showNetworkError();

    void showLoading();

    void showEmpty();

    void showError();
}
