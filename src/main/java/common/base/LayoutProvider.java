/*
 * Supplies the layout resource id that the fragment bases inflate in onCreateView.
 */
package common.base;

public interface LayoutProvider {
    int getLayoutId();
}
