/*
 * Reformats an EditText's text after each edit, or clears an error, depending on the mode fixed at
 * construction. Modes 0 and 2 group the integer part of a decimal with commas, and modes 1 and 3
 * group a whole number. Any other mode clears the error on a FormFieldViewHolder's input layout.
 * The formatting modes detach the watcher before calling setText and reattach it afterwards, then
 * move the cursor by the change in length.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.component.FormFieldViewHolder;

import java.util.Locale;

public final class FormattingTextWatcher implements TextWatcher {

    /**
     * mode selects the branch in afterTextChanged, and target is cast to match it: DecimalField,
     * NumberInputView, TextLayoutItemView or FormFieldViewHolder.
     */
    public final int mode;
    public final Object target;

    public FormattingTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            // numbers separatable
            case 0: {
                TextLayoutItemView field = (DecimalField) target;
                if (s.length() != 0) {
                    // Removed before setText so the rewrite does not re-enter this method; every
                    // exit below adds it back.
                    field.editText.removeTextChangedListener(this);
                    try {
                        int inilen, endlen;
                        int cp = field.editText.getSelectionStart();
                        inilen = field.editText.getText().length();
                        // Captured first because parsing the integer part can drop the sign, as it
                        // does for "-0".
                        boolean isNegative = s.toString().startsWith("-");
                        String[] els = s.toString().split("\\.");
                        String v = null;
                        // A lone "." splits into no elements, and "-0" is left as typed, so the
                        // user can go on to type "-0.5".
                        if (els.length == 0 || els.length == 1 && els[0].equals("-0")) {
                            field.editText.addTextChangedListener(this);
                            return;
                        }
                        if (els.length == 1) {
                            // Locale.US keeps the comma as the grouping separator whatever the
                            // device locale. Existing commas are removed first, so "1,2345"
                            // becomes "12,345". split drops a trailing dot, so it is appended
                            // back.
                            v = String.format(Locale.US, "%,d", Long.parseLong(els[0].replace(",", "")));
                            if (s.toString().endsWith("."))
                                v += ".";
                        } else if (els.length == 2) {
                            v = String.format(Locale.US, "%,d", Long.parseLong(els[0].replace(",", "")));
                            v += "." + els[1];
                        } else {
                            field.editText.addTextChangedListener(this);
                            return;
                        }
                        // For "-0.5" the integer part parses to 0 and formats as "0", so the minus
                        // is put back to give "-0.5".
                        if (isNegative && (v != null) && !v.startsWith("-"))
                            v = "-" + v; // add back the negative sign
                        field.editText.setText(v);
                        endlen = field.editText.getText().length();
                        // The cursor shifts by the change in length. Typing a fourth digit into
                        // "123" with the cursor at the end gives "1,234": cp 4, lengths 4 then 5,
                        // so the cursor moves to 5. A result outside 1..length puts the cursor
                        // before the last character.
                        int sel = (cp + (endlen - inilen));
                        if (sel > 0 && sel <= field.editText.getText().length()) {
                            field.editText.setSelection(sel);
                        } else {
                            field.editText.setSelection(field.editText.getText().length() - 1);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                    // Reattached on every path. This includes a NumberFormatException from text
                    // such as a lone "-", which leaves the text as typed.
                    field.editText.addTextChangedListener(this);
                }
                return;
            }

            // integer numbers separatable
            case 1: {
                // There is no empty-text check here; empty text makes parseLong throw, and the
                // text stays empty.
                TextLayoutItemView field = (NumberInputView) target;
                field.editText.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    int cp = field.editText.getSelectionStart();
                    inilen = field.editText.getText().length();
                    // After commas are removed, the whole text must parse as one long. A dot, a
                    // sign alone or a value beyond the long range leaves the text unchanged.
                    String v = String.format(Locale.US,
                            "%,d",
                            Long.parseLong(s.toString().replace(",", "")));
                    field.editText.setText(v);
                    endlen = field.editText.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= field.editText.getText().length()) {
                        field.editText.setSelection(sel);
                    } else {
                        field.editText.setSelection(field.editText.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                }
                field.editText.addTextChangedListener(this);
                break;
            }

            // numbers separatable
            case 2: {
                // Same steps as mode 0 but for any TextLayoutItemView, without the sign and "-0"
                // checks.
                TextLayoutItemView field = (TextLayoutItemView) target;
                if (s.length() != 0) {
                    field.editText.removeTextChangedListener(this);
                    try {
                        int inilen, endlen;
                        int cp = field.editText.getSelectionStart();
                        inilen = field.editText.getText().length();
                        String[] els = s.toString().split("\\.");
                        String v = null;
                        if (els.length == 1) {
                            v = String.format(Locale.US, "%,d", Long.parseLong(els[0].replace(",", "")));
                            if (s.toString().endsWith("."))
                                v += ".";
                        } else if (els.length == 2) {
                            v = String.format(Locale.US, "%,d", Long.parseLong(els[0].replace(",", "")));
                            v += "." + els[1];
                        } else {
                            field.editText.addTextChangedListener(this);
                            return;
                        }
                        field.editText.setText(v);
                        endlen = field.editText.getText().length();
                        int sel = (cp + (endlen - inilen));
                        if (sel > 0 && sel <= field.editText.getText().length()) {
                            field.editText.setSelection(sel);
                        } else {
                            field.editText.setSelection(field.editText.getText().length() - 1);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                    field.editText.addTextChangedListener(this);
                }
                return;
            }

            // integer numbers separatable
            case 3: {
                // Same steps as mode 1 but for any TextLayoutItemView.
                TextLayoutItemView field = (TextLayoutItemView) target;
                field.editText.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    int cp = field.editText.getSelectionStart();
                    inilen = field.editText.getText().length();
                    String v = String.format(Locale.US,
                            "%,d",
                            Long.parseLong(s.toString().replace(",", "")));
                    field.editText.setText(v);
                    endlen = field.editText.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= field.editText.getText().length()) {
                        field.editText.setSelection(sel);
                    } else {
                        field.editText.setSelection(field.editText.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                }
                field.editText.addTextChangedListener(this);
                break;
            }

            // error dismissing after user has typed to remove error
            default: {
                // Any typing in the watched field clears its error message.
                FormFieldViewHolder vh = (FormFieldViewHolder) target;
                vh.inputLayout.setError(null);
                return;
            }
        }
    }
}
