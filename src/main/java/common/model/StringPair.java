/*
 * Mutable pair of strings; EventListener.onUpdate receives one.
 */
package common.model;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Fills first with the literal "-1" and keeps the given value as second.
     */
    public StringPair(String second) {
        this.first = "-1";
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
