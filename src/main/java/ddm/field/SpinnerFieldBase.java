/*
 * Turns a field into a drop-down picker: a button shows the current choice and opens a list of
 * titles. items holds TitleProvider elements, and selectedIndex points into the displayed list.
 * That list starts with an empty entry unless the field is required. updateSelection maps the
 * subclass's selected item to that index, labels the button and wires both the label and the
 * button to the list. getValue maps the index back to an item.
 */
package ddm.field;

import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.ClickActionListener;
import app.callback.ListenerAdapter;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.view.CommaSeparatedItemView;
import com.jaltetec.didgah.ddm.refactore.view.CustomInputLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

public abstract class SpinnerFieldBase extends CustomInputLayoutItemView {

    public MaterialButton button;
    public ArrayList items;
    /**
     * -1 means no choice. For fields that are not required, index 0 is the empty entry and item i
     * sits at i + 1.
     */
    public int selectedIndex = -1;

    public SpinnerFieldBase(LayoutItem layoutItem, ListenerAdapter formPresenter) {
        super(layoutItem, formPresenter);
    }

    /**
     * Required fields show the not-selected text, and optional fields show the none text.
     */
    public int getEmptyTextResId() {
        return hasTitledItems ? FormStrings.not_selected : FormStrings.search_filter_item_none;
    }

    public abstract TitleProvider getSelectedItem();

    public void onItemSelected(TitleProvider item) {
    }

    /**
     * bind calls this for every picker that is not a CommaSeparatedItemView, so those subclasses
     * must override it.
     */
    public void loadRemoteItems() {
        throw new IllegalStateException("This method must be overridden when data is not local");
    }

    public final void updateSelection() {
        selectedIndex = -1;
        // indexOf matches with equals, so getSelectedItem must return an item equal to one in
        // items, or the index stays -1.
        if (!AppUtils.isNullOrEmpty(items)) {
            TitleProvider item = getSelectedItem();
            if (item != null)
                selectedIndex = items.indexOf(item);
        }
        boolean hasTitledItems = this.hasTitledItems;
        // an empty entry is listed first, so indexes shift by one
        if (!hasTitledItems)
            selectedIndex++;

        if (items != null) {
            // Required fields accept 0 to size-1 directly; optional fields accept 1 to size and
            // subtract one. Anything else shows the empty text.
            if (hasTitledItems && selectedIndex >= 0 && selectedIndex < items.size() || !hasTitledItems && selectedIndex > 0 && selectedIndex <= items.size()) {
                button.setText(((TitleProvider) items.get(hasTitledItems ? selectedIndex : selectedIndex - 1)).getTitle());
            } else {
                button.setText(getEmptyTextResId());
            }
        } else {
            button.setText(getEmptyTextResId());
        }

        // This local array shadows the field: it holds the titles, plus one leading slot for the
        // empty entry when the field is optional, so three items give four entries.
        String[] items = new String[(this.items == null ? 0 : this.items.size()) + (hasTitledItems ? 0 : 1)];
        if (!hasTitledItems) {
            items[0] = ((LordaRioView) context.target).getResources().getString(getEmptyTextResId());
        }
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                TitleProvider atom = (TitleProvider) this.items.get(i);
                items[(hasTitledItems ? 0 : 1) + i] = atom.getTitle();
            }
        }
        // Mode 3 with the title array drives the choice list, and the label and the button share
        // one listener.
        ClickActionListener actionListener = new ClickActionListener(3, this, items);
        labelView.setOnClickListener(actionListener);
        button.setOnClickListener(actionListener);
    }

    @Override
    public void createViews() {
        if (layoutType == null) {
            return;
        }
        super.createViews();
        // Read-only fields keep only the views their superclass made; the button is added for
        // editable fields alone.
        if (!isEditable()) {
            return;
        }

        final ListenerAdapter presenter = context;
        button = (MaterialButton) View.inflate(presenter.getActivity2(), LayoutIds.ddm_text_button, null);
        button.setId(View.generateViewId());
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Width 0 lets the start and end constraints set the button's width.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(horizontalMargin / 2);
        ((LordaRioView) presenter.target).addView(button, params);
    }

    @Override
    public Object getValue() {
        // Editable fields return the chosen item with the empty-entry shift undone, or null when
        // nothing valid is chosen; read-only fields defer to the superclass.
        if (isEditable()) {
            if (items != null) {
                boolean hasTitled = hasTitledItems;
                if (hasTitled && selectedIndex >= 0 && selectedIndex < items.size() || !hasTitled && selectedIndex > 0 && selectedIndex <= items.size())
                    return items.get(hasTitledItems ? selectedIndex : selectedIndex - 1);
            }
        } else
            return super.getValue();

        return null;
    }

    @Override
    public void bind() {
        if (layoutType == null) {
            return;
        }
        super.bind();
        // No button means a read-only field or one whose createViews was skipped, so no list is
        // built.
        if (button == null)
            return;
        if (this instanceof CommaSeparatedItemView) {
            updateSelection();
        } else {
            loadRemoteItems();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (button != null)
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int applyConstraints(int anchor) {
        if (layoutType == null) {
            return anchor;
        }
        // The superclass's result is returned only for read-only fields.
        int baseAnchor = super.applyConstraints(anchor);
        if (isEditable()) {
            // The button sits under the divider when the title row exists, and otherwise under the
            // incoming anchor, with 0 again meaning the parent's top.
            if (divider != null)
                anchor = divider.getId();
            LordaRioView ui = (LordaRioView) context.target;
            ui.constraintSet.connect(button.getId(), 3, anchor == 0 ? ConstraintLayout.LayoutParams.PARENT_ID : anchor, anchor == 0 ? 3 : 4);
            // The button spans from the label's end to the form's end guideline.
            ui.constraintSet.connect(button.getId(), 6, labelView.getId(), 7);
            ui.constraintSet.connect(button.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 6);
            // A new id names a bottom barrier, so the next field clears whichever is lower. That
            // is the label or the button when there is no error view, and the label or the error
            // view when there is one.
            anchor = View.generateViewId();
            if (errorView == null) {
                ui.constraintSet.createBarrier(anchor, Barrier.BOTTOM, 0, labelView.getId(), button.getId());
                return anchor;
            } else {
                // The error label sits directly under the button.
                ui.constraintSet.connect(errorView.getId(), 3, button.getId(), 4);
            }

            ui.constraintSet.createBarrier(anchor, Barrier.BOTTOM, 0, labelView.getId(), errorView.getId());
            return anchor;
        }
        return baseAnchor;
    }

    @Override
    public final boolean isInlineEditable() {
        return false;
    }
}
