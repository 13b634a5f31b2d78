/*
 * Mutable holder of a flag, a title and an untyped data object. Nothing is validated, and the
 * fields start as false and null.
 */
package common.model;

public class StateHolder {
    private boolean flag;
    private String title;
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns Object, so callers cast it to the type they stored.
     */
    public Object getData() {
        return data;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
