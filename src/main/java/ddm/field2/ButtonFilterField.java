/*
 * Adds a selection button to a text control so a multi-select field can choose one entry from
 * items. bindHeader either refreshes the selection from local items or calls loadRemoteItems,
 * which a subclass must override when isLocalData returns false. updateSelection turns the
 * selected item into selectedIndex, writes its title on the button, and gives the label and the
 * button one listener that carries every title. Without hasNumericRule, index 0 is a leading none
 * entry and item positions move up by one; getRawValue reverses that shift.
 */
package ddm.field2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GravityCompat;

import app.action.ClickActionListener;
import app.ddm.layout.FormFieldListener;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.button.MaterialButton;
import app.ddm.layout.TextControl;
import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.ddm.layout.FormContext;
import app.util.AppUtils;

import java.util.ArrayList;

public abstract class ButtonFilterField extends TextControl {

    public MaterialButton button;

    /**
     * Without hasNumericRule this is the item position plus one, so 0 is none. With the rule it is
     * the item position itself.
     */
    public int selectedIndex;

    /**
     * Elements must implement TitledItem, because updateSelection casts each one.
     */
    public ArrayList items;

    public ButtonFilterField(FormItem itemModel, FormContext formContext) {
        super(itemModel, formContext);
    }

    @Override
    public final void bindHeader() {
        if (fieldType == null)
            return;

        super.bindHeader();

        // The button exists only after createViews has run on a multi-select field.
        if (button != null)
            if (isLocalData()) {
                updateSelection();
            } else
                loadRemoteItems();
    }

    public abstract boolean isLocalData();

    public void loadRemoteItems() {
        throw new IllegalStateException("This method must be overridden when data is not local");
    }

    @Override
    public final boolean isEditTextAllowed() {
        return false;
    }

    @Override
    public final void createViews() {
        if (fieldType == null)
            return;

        super.createViews();

        if (isMultiSelect()) {
            // Create views
            final LordaRioView p = (LordaRioView) formContext.target;
            button = (MaterialButton) View.inflate(p.getContext(), LayoutIds.ddm_text_button, null);
            button.setId(View.generateViewId());
            button.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);

            // Layout params
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // A width of 0 lets the start and end connections in constrainTop set the button's
            // width.
            lp.setMarginStart(horizontalMargin / 2);
            p.addView(button, lp);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (button != null)
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs the button and the label from createViews. For example, without the rule and with
     * three items where the second is selected, indexOf gives 1, the shift makes 2, and the button
     * shows the title of items.get(1). With no match, selectedIndex becomes -1 and then 0, and the
     * button shows the none string.
     */
    public final void updateSelection() {
        TitledItem selectedItem = null;

        if (!AppUtils.isNullOrEmpty(items))
            selectedItem = getSelectedItem();

        // With the rule and no selected item, selectedIndex keeps its previous value.
        if (selectedItem != null)
            selectedIndex = items.indexOf(selectedItem);
        else if (!hasNumericRule)
            selectedIndex = -1;

        // Without the rule, index 0 stands for the "none" entry
        final boolean isNumeric = hasNumericRule;
        if (!isNumeric)
            ++selectedIndex;

        // Update button
        if (items != null && ((isNumeric && selectedIndex >= 0 && selectedIndex < items.size())
                || (!isNumeric && selectedIndex > 0 && selectedIndex <= items.size())))
            button.setText(((TitledItem) items.get(isNumeric ? selectedIndex : selectedIndex - 1)).getTitle());
        else
            button.setText(isNumeric ? FormStrings.not_selected : FormStrings.search_filter_item_none);

        // Update items click listener
        String[] itemTitles = new String[(items == null ? 0 : items.size()) + (isNumeric ? 0 : 1)];
        // Without the rule the title array has a leading none slot, so item titles start at 1. For
        // example, three items give four titles.
        int startIndex = isNumeric ? 0 : 1;

        if (!isNumeric)
            itemTitles[0] = ((LordaRioView) formContext.target).getResources().getString(isNumeric ? FormStrings.not_selected : FormStrings.search_filter_item_none);

        if (items != null)
            for (int i = 0, count = items.size(); i < count; ++i)
                itemTitles[startIndex + i] = ((TitledItem) items.get(i)).getTitle();

        final FormFieldListener listener = new FormFieldListener(4, this, itemTitles);
        label.setOnClickListener(listener);
        button.setOnClickListener(listener);
    }

    public TitledItem getSelectedItem() {
        return null;
    }

    /**
     * Reverses the shift in updateSelection. Without the rule, index 1 returns items.get(0), and
     * index 0 or any index out of range returns null.
     */
    @Override
    public Object getRawValue() {
        if (isMultiSelect()) {
            if (items != null) {
                final boolean isNumeric = hasNumericRule;

                if (isNumeric && selectedIndex >= 0 && selectedIndex < items.size()
                        || (!isNumeric && selectedIndex > 0 && selectedIndex <= items.size()))
                    return items.get(isNumeric ? selectedIndex : selectedIndex - 1);
                else
                    return isNumeric ? null : null;
            } else
                return null;
        } else
            return super.getRawValue();
    }

    /**
     * The button hangs below the divider when there is one, otherwise below the incoming topId,
     * and sits between the label and the end guideline. When errorView exists it goes under the
     * button. The barrier is returned so the next field clears whichever view is taller.
     */
    @Override
    public final int constrainTop(int topId) {
        if (fieldType == null)
            return topId;
        final int superTopId = super.constrainTop(topId);
        if (isMultiSelect()) {
            if (divider != null)
                topId = divider.getId();
            final LordaRioView p = (LordaRioView) formContext.target;
            p.constraintSet.connect(button.getId(), ConstraintSet.TOP, topId == 0 ? ConstraintSet.PARENT_ID : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
            p.constraintSet.connect(button.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
            p.constraintSet.connect(button.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
            // Each call creates a new barrier id.
            int chainId = View.generateViewId();
            if (errorView == null) {
                p.constraintSet.createBarrier(chainId, Barrier.BOTTOM, 0, new int[]{label.getId(), button.getId()});
            } else {
                p.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, button.getId(), ConstraintSet.BOTTOM);
                p.constraintSet.createBarrier(chainId, Barrier.BOTTOM, 0, new int[]{label.getId(), errorView.getId()});
            }
            topId = chainId;
        } else
            topId = superTopId;
        return topId;
    }
}
