/*
 * Keeps a list of chosen tokens in step with chip spans in the editable text, and completes the
 * word under the cursor from the adapter's suggestions. Tokens come in through addObject, which
 * appends a chip and records the token, or through a chosen completion, where replaceText deletes
 * the typed fragment and hands the matched token on. They leave through removeSpan or clear. The
 * span watcher laid over the whole text adds and removes tokens as TokenSpans come and go, so the
 * objects list follows the spans whichever path edits the text. The hint shows only while that
 * list is empty.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit text that holds chosen tokens as chips and completes the typed text from a
 * {@link TokenAdapter}. Typing a separator (comma or semicolon) completes with the first
 * suggestion; deleting over a chip removes its token.
 */
public class TokenCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    /**
     * Chosen tokens in order of addition; getTokens hands out a copy, so callers cannot change
     * this list through it.
     */
    public final ArrayList<Token> objects = new ArrayList<>();
    public final ArrayList hiddenSpans = new ArrayList();
    /**
     * -1 means no limit; otherwise addObject refuses a token once this many are held, e.g. with a
     * limit of 3 and three tokens held, a fourth is dropped.
     */
    public int tokenLimit = -1;
    /**
     * Leading text that replaceText never deletes into; with the empty default it guards nothing.
     */
    public CharSequence prefix = "";
    public boolean allowDuplicates;
    public CharSequence hint;
    public TokenAdapter.SearchListener tokenListener;
    public final SeparatorTokenizer tokenizer = new SeparatorTokenizer();

    /**
     * Handed to the adapter; it passes the typed text on to the current token listener.
     */
    public final TokenAdapter.SearchListener suggestionListener = query -> {
        // The listener is read at search time, so setTokenListener takes effect even after this
        // object was handed to the adapter.
        if (tokenListener != null) {
            tokenListener.onSearch(query);
        }
    };

    /**
     * Keeps objects in step with the chips in the text.
     */
    public final SpanWatcher spanWatcher = new SpanWatcher() {
        @Override
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
            // The contains check keeps a token from being listed twice when its span is added
            // again.
            if (what instanceof TokenSpan && !objects.contains(((TokenSpan) what).token)) {
                objects.add(((TokenSpan) what).token);
            }
        }

        @Override
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
            if (what instanceof TokenSpan) {
                // ArrayList.remove drops only the first equal token.
                objects.remove(((TokenSpan) what).token);
            }
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        }
    };

    public TokenCompleteTextView(Context context) {
        this(context, null);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Separators must be in place before setTokenizer hands the tokenizer over; the first one,
        // the comma, is also what addObject writes after each chip.
        tokenizer.separators = new ArrayList<>(Arrays.asList(',', ';'));
        setTokenizer(tokenizer);
        // Suggestions start after one typed character.
        setThreshold(1);
        setFilters(new InputFilter[]{new TokenInputFilter(this)});
        addTextChangedListener(new ChipTextWatcher(this));
        // Inclusive at both ends, this span widens as text is inserted at its edges, so the
        // watcher keeps covering everything typed or appended into this Editable.
        getText().setSpan(spanWatcher, 0, getText().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public boolean isSplitChar(char c) {
        // Only the comma and semicolon set in the constructor count, unless the tokenizer's list
        // is changed.
        return tokenizer.separators.contains(c);
    }

    public void setTokenLimit(int tokenLimit) {
        this.tokenLimit = tokenLimit;
    }

    public void setTokenListener(TokenAdapter.SearchListener listener) {
        this.tokenListener = listener;
    }

    public List<Token> getTokens() {
        return new ArrayList<>(objects);
    }

    public void setTokens(List tokens) {
        // Clearing first makes this a replacement, not a merge; a null list leaves the field
        // empty, and an element that is not a Token throws ClassCastException.
        clear();
        if (tokens != null) {
            for (Object token : tokens) {
                addObject((Token) token, "");
            }
        }
    }

    public void clear() {
        for (TokenSpan span : getText().getSpans(0, getText().length(), TokenSpan.class)) {
            removeSpan(span);
        }
        objects.clear();
        hiddenSpans.clear();
        updateHint();
    }

    /**
     * Completes the typed text with the first suggestion, if there is one.
     */
    @Override
    public void performCompletion() {
        ListAdapter adapter = getAdapter();
        // Needs a non-empty adapter and at least the threshold of one typed character; otherwise
        // nothing is completed and the drop-down stays.
        if (adapter != null && adapter.getCount() > 0 && enoughToFilter()) {
            // A highlighted row wins; with none (selection -1) the first suggestion is taken.
            Object item = getListSelection() >= 0 ? adapter.getItem(getListSelection()) : adapter.getItem(0);
            replaceText(convertSelectionToString(item));
            dismissDropDown();
        }
    }

    @Override
    public CharSequence convertSelectionToString(Object selectedItem) {
        // For a Token this text is what replaceText then matches with contentEquals against the
        // adapter items.
        return selectedItem instanceof Token ? ((Token) selectedItem).getText() : super.convertSelectionToString(selectedItem);
    }

    /**
     * A chosen completion replaces the typed text with its chip.
     */
    @Override
    public void replaceText(CharSequence text) {
        ListAdapter adapter = getAdapter();
        Token token = null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The first item with equal text wins, so two tokens with the same text both resolve
            // to the earlier one.
            if (item instanceof Token && ((Token) item).getText().contentEquals(text)) {
                token = (Token) item;
                break;
            }
        }
        // Text that matches no Token in the adapter stays as typed.
        if (token == null) {
            return;
        }
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(editable, end);
        // Deletes from the fragment's token start to the cursor but never into the prefix; e.g.
        // with prefix "To: " and start 0, deletion begins at 4.
        editable.delete(Math.max(start, prefix.length()), end);
        // The delete runs first, so the typed fragment is gone before the token is handed on.
        new TokenRemovalRunnable(this, token, 0).run();
    }

    public void addObject(Token token, CharSequence sourceText) {
        // A null token, a duplicate while duplicates are off, or a full limit each return without
        // any change.
        if (token == null || (!allowDuplicates && objects.contains(token)) || (tokenLimit != -1 && objects.size() >= tokenLimit)) {
            return;
        }
        // Before layout the width is 0, so the screen width bounds the chip instead.
        TokenSpan span = new TokenSpan(createChipView(token), token, getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        Editable editable = getText();
        // For token text "Ali" this builds "Ali, " with the first separator.
        SpannableStringBuilder chip = new SpannableStringBuilder(token.getText() + tokenizer.separators.get(0) + " ");
        // The span covers "Ali," (0 to 4) and leaves the trailing space outside; removeSpan
        // deletes that space as end + 1.
        chip.setSpan(span, 0, chip.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after any text typed so far.
        int count = objects.size();
        editable.append(chip);
        // If the span watcher already recorded the token during append, the size has changed and
        // the token is not added a second time.
        if (objects.size() == count) {
            objects.add(token);
        }
        updateHint();
    }

    public TextView createChipView(Token token) {
        TextView chip = new TextView(getContext());
        chip.setText(token.getText());
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 8 dp in pixels; the vertical padding is a quarter of it (2 dp) and the corner radius
        // twice it (16 dp).
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding / 4, padding, padding / 4);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding * 2);
        TypedValue accent = new TypedValue();
        getContext().getTheme().resolveAttribute(AttrIds.colorAccent, accent, true);
        // Keeps the accent's RGB and sets alpha to 0x33, e.g. accent 0xFF3F51B5 becomes
        // 0x333F51B5, a faint tint of the accent.
        background.setColor((accent.data & 0x00FFFFFF) | 0x33000000);
        chip.setBackground(background);
        return chip;
    }

    public void removeSpan(TokenSpan span) {
        Editable editable = getText();
        // Both calls give -1 for a span not in this text; the check below then skips the delete,
        // but the token is still dropped from the list.
        int start = editable.getSpanStart(span);
        int end = editable.getSpanEnd(span);
        editable.removeSpan(span);
        objects.remove(span.token);
        if (start >= 0 && end >= start) {
            // The separator and the space after the chip go with it.
            editable.delete(start, Math.min(editable.length(), end + 1));
        }
        updateHint();
    }

    public void refreshSpans() {
        // Only asks for a redraw; spans and tokens are not touched.
        invalidate();
    }

    public void clearSelections() {
        // Placing the cursor at the end leaves no text selected.
        setSelection(getText().length());
    }

    /**
     * The hint shows only while no token is chosen.
     */
    public void updateHint() {
        // The first call captures the view's own hint; later calls reuse it, since setHint(null)
        // would otherwise lose it.
        if (hint == null) {
            hint = getHint();
        }
        setHint(objects.isEmpty() ? hint : null);
    }

    public void handleFocus(boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the cursor goes after the last chip, so typing lands after the
            // chips.
            setSelection(getText().length());
        }
    }
}
