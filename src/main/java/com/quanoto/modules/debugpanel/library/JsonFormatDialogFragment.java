/*
 * Shows a string in a dialog, pretty-printed with a two-space indent when it parses as a JSON
 * object or array. onCreateDialog builds the dialog from jsonString. onSaveInstanceState stores
 * that string, so a recreated fragment whose field is null again can read it back.
 */
package com.quanoto.modules.debugpanel.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows jsonString indented in a scrollable, selectable text; text that is no JSON is shown as it
 * is.
 */
public class JsonFormatDialogFragment extends DialogFragment {
    private static final String KEY_JSON_STRING = "jsonString";

    public String jsonString;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The caller sets the field before showing; after recreation it is null, so the saved copy
        // fills it.
        if (jsonString == null && savedInstanceState != null) {
            jsonString = savedInstanceState.getString(KEY_JSON_STRING);
        }
        ScrollView scrollView = new ScrollView(requireContext());
        TextView textView = new TextView(requireContext());
        textView.setTextIsSelectable(true);
        textView.setText(format(jsonString));
        scrollView.addView(textView);
        return new AlertDialog.Builder(requireContext())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_JSON_STRING, jsonString);
    }

    /**
     * Trims only to decide the kind. A parse error, or a first character other than { or [,
     * returns the untrimmed input, so " abc " stays " abc "; null gives "".
     */
    public static String format(String json) {
        if (json == null) {
            return "";
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // not JSON: shown as it is
        }
        return json;
    }
}
