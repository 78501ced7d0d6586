/*
 * Gives an EditText focus and places the cursor after the last character of its text.
 */
package app.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

public final class TextFieldUtils {

    public static void focusEditText(final EditText editText) {
        Editable editable = editText.getText();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Editable extends Spannable, so this check only rules out a null text; a selection at
        // length() is a collapsed cursor at the end.
        if (editable instanceof Spannable) {
            Spannable spannable = editable;
            Selection.setSelection(spannable, editable.length());
        }
    }
}
