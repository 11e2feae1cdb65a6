/*
 * Adds a label to the base field. createViews builds it after the inherited header views,
 * bindHeader fills its text and long-press tooltip, and constrainTop places it below the header at
 * the start guideline. Multi-select fields also get the error view added to the layout, with its
 * horizontal span set here and its top left to subclasses.
 */
package ddm.field2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import ddm.DimensionIds;
import app.ddm.FormItem;
import app.ddm.ResourceIds2;
import ddm.field.LongClickToastListener;
import app.ddm.layout.FormContext;

public abstract class LabelFormField extends BaseFormField {

    /**
     * Null until createViews runs on a field with a type.
     */
    public LabelTextView label;

    public LabelFormField(FormItem itemModel, FormContext formContext) {
        super(itemModel, formContext);
    }

    @Override
    public void bindHeader() {
        if (fieldType == null)
            return;

        super.bindHeader();

        final String text = fieldModel.getLabel();

        // Tooltip comes from the view info and falls back to the field's label
        String tooltip = null;
        if (fieldModel.viewInfo != null)
            tooltip = fieldModel.viewInfo.helpTooltip;
        if (tooltip == null && fieldModel.field != null)
            tooltip = fieldModel.field.label;

        label.setText(text);
        // The long-press listener is attached only when there is a tooltip or a label text to
        // show.
        if (tooltip != null || text != null)
            label.setOnLongClickListener(new LongClickToastListener(1, this, tooltip, text));
    }

    @Override
    public void createViews() {
        final LordaRioView p = (LordaRioView) formContext.target;
        if (fieldType == null)
            return;
        super.createViews();

        // Create views
        label = new LabelTextView(p.getContext());
        label.setId(View.generateViewId());
        // The bottom padding goes through getVerticalMargin so subclasses can change it;
        // TokenFormField halves it.
        label.setPaddingRelative(0, verticalMargin, 0, getVerticalMargin());
        label.setMaxWidth(p.getResources().getDimensionPixelSize(DimensionIds.ddm_layout_item_label_max_width));
        label.setMinHeight(minHeight);
        label.setGravity(Gravity.CENTER_VERTICAL);

        // Layout params
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addView(label, lp);

        if (isMultiSelect()) {
            // Layout params
            lp = new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // errorView is non-null here, since the constructor creates it under the same
            // isMultiSelect check.
            p.addView(errorView, lp);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding clears the error view even when fieldType is null. Showing never makes it
        // visible.
        if (!visible && errorView != null)
            errorView.setVisibility(View.GONE);
        if (fieldType == null)
            return;
        label.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int constrainTop(int topId) {
        final LordaRioView p = (LordaRioView) formContext.target;
        if (fieldType == null)
            return topId;
        topId = super.constrainTop(topId);
        // The label hangs below the divider id returned by the superclass, or below topId
        // unchanged when there is no header.
        p.constraintSet.connect(label.getId(), ConstraintSet.TOP, topId == 0 ? ConstraintSet.PARENT_ID : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        p.constraintSet.connect(label.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        if (errorView != null) {
            p.constraintSet.connect(errorView.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.END);
            p.constraintSet.connect(errorView.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
        }
        // Returns the label id, so later views stack under the label.
        return label.getId();
    }

    /**
     * The default uses the full margin.
     */
    public int getVerticalMargin() {
        return verticalMargin;
    }
}
