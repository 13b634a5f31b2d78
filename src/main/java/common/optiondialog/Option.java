/*
 * Holds the display text of one dialog option; the no-argument constructor leaves it null.
 */
package common.optiondialog;

public class Option {

    private String text;

    public Option() {
    }

    public Option(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
