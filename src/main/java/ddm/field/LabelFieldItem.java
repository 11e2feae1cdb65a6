package ddm.field;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;

import app.callback.ListenerAdapter;
import app.ddm.DimenIds;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.lordario.WidgetType;

/**
 * Base for fields that show a text label at the start of their row, with subclasses adding their
 * own input views beside it. The error view of an editable field sits under the input.
 */
public abstract class LabelFieldItem extends FormFieldBase {

    /**
     * The label; {@link #labelView} and {@link #topAnchor} are the same view.
     */
    public LabelTextView label, labelView;

    /**
     * Top and bottom views of the label row: the label, and the error view when there is one.
     */
    public View topAnchor, bottomAnchor;

    /**
     * The form's callback adapter under the names the field classes use for it.
     */
    public final ListenerAdapter listener, adapter;

    /**
     * The widget type under the names the field classes use for it.
     */
    public final WidgetType type, widget;

    public LabelFieldItem(LayoutItem layoutItem, ListenerAdapter listener) {
        super(layoutItem, listener);
        // Both aliases are final and set once, so each pair always refers to the same adapter and
        // type.
        this.listener = this.adapter = listener;
        // layoutType is read after super() has set it; a null type stays null in both aliases.
        this.type = this.widget = layoutType;
    }

    @Override
    public void createViews() {
        // Fields with no resolved type create no views.
        if (layoutType == null)
            return;
        super.createViews();

        // context.target must be a LordaRioView here.
        final LordaRioView formView = (LordaRioView) context.target;
        label = labelView = new LabelTextView(context.getActivity2());
        // A generated id lets the ConstraintSet connect the label and lets the next field anchor
        // under it.
        label.setId(View.generateViewId());
        // Top padding is the vertical margin; bottom padding comes from getBottomPadding, which by
        // default is the same margin.
        label.setPaddingRelative(0, verticalMargin, 0, getBottomPadding());
        if (isMaxWidthLabel())
            label.setMaxWidth(formView.getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_label_max_width));
        // With CENTER_VERTICAL, a one-line label sits centred in a row at least minHeight tall.
        label.setMinHeight(minHeight);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // Wrap content on both axes; the label's position comes only from the constraints set in
        // applyConstraints.
        formView.addView(label, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        topAnchor = label;
        bottomAnchor = label;

        // errorView exists only for editable fields; its width of 0 lets its start and end
        // constraints decide the width.
        if (errorView != null) {
            formView.addView(errorView, new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            bottomAnchor = errorView;
        }
    }

    @Override
    public void bind() {
        // Without a type createViews made no label, so there is nothing to bind.
        if (layoutType == null)
            return;
        super.bind();

        final String text = fieldModel.label;
        // The tooltip of the widget setting, falling back to the label
        final String tooltip = fieldModel.widget != null && fieldModel.widget.container instanceof String ? (String) fieldModel.widget.container : text;
        label.setText(text);
        // With neither tooltip nor label text, no long-click listener is set.
        if (tooltip != null)
            label.setOnLongClickListener(v -> {
                Toast.makeText(v.getContext(), tooltip, Toast.LENGTH_SHORT).show();
                return true;
            });
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding also hides errorView; showing leaves it GONE until the next validation shows it.
        if (!visible && errorView != null)
            errorView.setVisibility(View.GONE);
        // label is null before createViews and for a field without a type.
        if (label != null)
            label.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int applyConstraints(int anchor) {
        // A field without a type takes no space: the anchor passes through to the next field.
        if (layoutType == null)
            return anchor;
        // Below the group header when this field opens a group
        anchor = super.applyConstraints(anchor);
        final ConstraintSet constraintSet = ((LordaRioView) context.target).constraintSet;
        // An anchor of 0 means nothing is above yet, so the label is pinned to the parent's top.
        constraintSet.connect(label.getId(), ConstraintSet.TOP, anchor == 0 ? ConstraintSet.PARENT_ID : anchor, anchor == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        // The label starts at the start guideline.
        constraintSet.connect(label.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.START);
        if (errorView != null) {
            // errorView spans from the start guideline's end to the end guideline's start.
            constraintSet.connect(errorView.getId(), ConstraintSet.START, ResourceIds2.ddm_form_view_start_guideline, ConstraintSet.END);
            constraintSet.connect(errorView.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);
        }
        // The label's id is the anchor that the next field is placed under.
        return label.getId();
    }

    /**
     * Whether the label is limited to ddm_layout_item_label_max_width.
     */
    public boolean isMaxWidthLabel() {
        // Subclasses return false to let the label grow past that width.
        return true;
    }

    public int getBottomPadding() {
        // By default the bottom padding equals the top one.
        return getVerticalMargin();
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    /**
     * Whether the value is typed into the field itself rather than picked through a button or a
     * token list.
     */
    public boolean isInlineEditable() {
        return isEditable();
    }
}
