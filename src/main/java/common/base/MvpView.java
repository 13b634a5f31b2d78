package common.base;

/**
 * MVP 中 View 的标记接口
 */
public interface MvpView {
}
