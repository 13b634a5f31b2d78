package common.base;

import android.os.Bundle;

/**
 * The bases call restoreState, then initView, then initData. Only BaseActivity calls release.
 */
public interface ViewLifecycle {
    // 恢复状态 更新数据
    void restoreState(Bundle savedInstanceState);

    // 初始化组件
    void initView();

    // 绑定数据
    void initData();

    // 释放数据
    void release();
}
