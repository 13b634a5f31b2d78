/*
 * Wires EditTexts so a listener learns whether all fields of a group hold text, and moves the
 * cursor to the end of a field. All the watch variants register one watcher per field, and each
 * watcher re-checks the whole group on every change.
 */
package common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import common.ui.adapter.TextWatcherAdapter;

/**
 * Input field helpers.
 */
public class InputUtil {

    /**
     * After every edit of any of the fields, tells the listener whether all of them hold text.
     */
    public static void watch(final ValidityListener listener, final EditText... fields) {
        // Each field gets its own watcher, but each watcher checks all the fields, so an edit in
        // any field reports the state of the whole group.
        for (EditText field : fields) {
            field.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    boolean valid = true;
                    for (EditText f : fields) {
                        // With two fields holding "ab" and "", valid goes from true to false and
                        // false is reported. The listener is called after every edit, even when
                        // the result has not changed.
                        valid &= !TextUtils.isEmpty(f.getText());
                    }
                    listener.onValidityChanged(valid);
                }
            });
        }
    }

    public static void watchInput(ValidityListener listener, EditText... fields) {
        watch(listener, fields);
    }

    public static void addValidityWatcher(ValidityListener listener, EditText... fields) {
        watch(listener, fields);
    }

    public static void moveCursorToEnd(EditText field) {
        // Setting the selection to the text length places the cursor after the last character.
        field.setSelection(field.getText().length());
    }

    public static void setup(EditText field) {
        moveCursorToEnd(field);
    }

    public interface ValidityListener {
        void onValidityChanged(boolean valid);
    }

    /**
     * A {@link ValidityListener} under the name onInputStateChanged.
     */
    public interface OnInputStateListener extends ValidityListener {
        /**
         * Implementers write only onInputStateChanged; this default forwards to it, so the
         * interface can be passed straight to watch.
         */
        @Override
        default void onValidityChanged(boolean valid) {
            onInputStateChanged(valid);
        }

        void onInputStateChanged(boolean valid);
    }
}
