/*
 * Builds the shared views of one form field (a title row, a divider under it and an expand icon)
 * and chains them into the LordaRioView's constraint set. The constructor works out the widget
 * type, the margins and the required flag, and it builds a hidden error label for editable fields.
 * createViews must run before applyConstraints, because applyConstraints reads the ids of the
 * views that createViews made. Each applyConstraints call takes the id of the view above it and
 * returns the id the next field should attach to, so fields stack in call order. Subclasses extend
 * these steps and supply the value, the visibility and the editability.
 */
package ddm.field;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.ActionClickListener;
import app.callback.ListenerAdapter;
import app.ddm.AttrIds;
import app.ddm.DimenIds;
import app.ddm.DrawableIds;
import app.lordario.LayoutItem;
import app.lordario.SubLayoutItem;
import app.lordario.WidgetType;

import com.jaltetec.didgah.chipsview.ChipLongClickListener;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.google.android.material.textview.MaterialTextView;

import androidx.core.content.ContextCompat;

import validation.RequiredValidator;
import validation.ValidationRule;

import java.util.ArrayList;

/**
 * Base for one form field built from a LayoutItem: it creates its own views, adds them to the
 * LordaRioView, and chains its constraints off the previous field's anchor id.
 */
public abstract class FormFieldBase {

    public final ListenerAdapter context;
    public final LayoutItem fieldModel;
    public final WidgetType layoutType;
    public final int horizontalMargin;

    public int verticalMargin, minHeight;
    public boolean hasTitledItems;

    public View divider;
    public MaterialTextView titleView, errorView;
    public ImageView expandIcon;
    public boolean expanded = true, collapsible = true;
    public int itemCount;

    public abstract boolean isEditable();

    public FormFieldBase(LayoutItem layoutItem, ListenerAdapter formPresenter) {
        fieldModel = layoutItem;
        this.context = formPresenter;
        // A SubLayoutItem always maps to SUB_LAYOUT; otherwise the widget owner's type is used, or
        // its display variant in compact mode. A null result makes createViews, bind and
        // applyConstraints return early, so such a field adds no views.
        layoutType = layoutItem instanceof SubLayoutItem ? WidgetType.SUB_LAYOUT : !((LordaRioView) formPresenter.target).lordaRio.isCompact ? (WidgetType) layoutItem.widget.owner : ((WidgetType) layoutItem.widget.owner).getDisplayWidget();
        horizontalMargin = ((LordaRioView) formPresenter.target).getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_general_margin_horizontal);

        verticalMargin = ((LordaRioView) formPresenter.target).getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_general_margin_vertical);
        minHeight = ((LordaRioView) formPresenter.target).getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_general_min_height);
        // Compact mode halves both sizes with integer division, so a 15px margin becomes 7px.
        if (((LordaRioView) formPresenter.target).lordaRio.isCompact) {
            verticalMargin /= 2;
            minHeight /= 2;
        }

        // hasTitledItems becomes true as soon as one RequiredValidator is found; a null or empty
        // validator list leaves it false.
        ArrayList<ValidationRule> rules = layoutItem.validators;
        if (rules != null)
            for (ValidationRule rule : rules)
                if (rule instanceof RequiredValidator) {
                    hasTitledItems = true;
                    break;
                }
        // isEditable is called here, inside the base constructor, before any subclass constructor
        // body runs.
        if (isEditable()) {
            final ListenerAdapter presenter = formPresenter;
            TypedValue colorAttr = new TypedValue();
            // If the attribute does not resolve, data stays 0 and the fallback below applies; a
            // resolved colour whose value is 0 falls back too.
            presenter.getActivity2().getTheme().resolveAttribute(AttrIds.colorError, colorAttr, true);
            int errorColor = colorAttr.data;
            if (errorColor == 0) {
                errorColor = Color.RED;
            }
            errorView = new MaterialTextView(presenter.getActivity2());
            errorView.setId(View.generateViewId());
            errorView.setTextColor(errorColor);
            errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            // The bottom padding is half the vertical margin, so a 16px margin gives 8px under the
            // error text.
            errorView.setPadding(0, 0, 0, verticalMargin / 2);
            // GONE keeps the error label from taking space until it is made visible.
            errorView.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the title text from the hint and hooks the click and long-click listeners to this
     * field; it stops when createViews built no title.
     */
    public void bind() {
        if (layoutType == null || titleView == null)
            return;
        titleView.setText(fieldModel.hint);
        titleView.setOnClickListener(new ActionClickListener(9, this));
        titleView.setOnLongClickListener(new ChipLongClickListener(1, this));
    }

    /**
     * Builds the divider, the title and the expand icon, and adds them to the form only when a
     * hint exists; their positions are set later in applyConstraints.
     */
    public void createViews() {

        if (layoutType == null || fieldModel.hint == null)
            return;
        final ListenerAdapter presenter = context;
        final LordaRioView ui = (LordaRioView) presenter.target;
        final int rowHeight = minHeight;
        divider = new View(presenter.getActivity2());
        divider.setId(View.generateViewId());
        divider.setBackgroundColor(Color.WHITE);
        titleView = new MaterialTextView(presenter.getActivity2());
        titleView.setId(View.generateViewId());
        titleView.setMinHeight(rowHeight);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // mutate() gives this title its own drawable state, so the alpha change does not reach
        // other users of the same resource.
        Drawable bg = ContextCompat.getDrawable(presenter.getActivity2(), DrawableIds.background_ddm_field_set);
        if (bg != null) {
            bg = bg.mutate();
            // An alpha of 76 out of 255 is about 30% opacity.
            bg.setAlpha(76);
        }
        titleView.setBackground(bg);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        expandIcon = new ImageView(presenter.getActivity2());
        expandIcon.setId(View.generateViewId());
        expandIcon.setImageResource(DrawableIds.ic_ddm_field_set_expand_collapse);

        // leave room at the end for the expand/collapse icon
        titleView.setPaddingRelative(horizontalMargin, 0, horizontalMargin + (expandIcon.getDrawable() != null ? expandIcon.getDrawable().getIntrinsicWidth() : 0), 0);
        final int dividerHeight = ui.getResources().getDimensionPixelSize(DimenIds.ddm_field_set_divider_height);
        // The divider spans the full width at the fixed divider height.
        ui.addView(divider, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dividerHeight));
        ui.addView(titleView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        ConstraintLayout.LayoutParams expandParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The icon sits half a horizontal margin in from the end edge.
        expandParams.setMarginEnd(horizontalMargin / 2);
        ui.addView(expandIcon, expandParams);

    }

    public abstract Object getValue();

    /**
     * Default no-op; subclasses that keep input across recreation override this pair.
     */
    public void onSaveState(Bundle outState) {

    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    public void onDetach() {

    }

    public abstract void setVisible(boolean visible);

    /**
     * The base field has no default value.
     */
    public Object getDefaultValue() {
        return null;
    }

    /**
     * It returns the anchor unchanged when createViews skipped the title, because the same hint
     * and type checks guard both methods. Side codes are the ConstraintSet constants: 3 is top, 4
     * is bottom, 6 is start and 7 is end.
     */
    public int applyConstraints(int anchor) {
        if (fieldModel.hint == null || layoutType == null)
            return anchor;
        final ListenerAdapter presenter = context;
        final LordaRioView ui = (LordaRioView) presenter.target;
        // An anchor of 0 marks the first field, so its title is pinned to the parent's top;
        // otherwise it goes under the anchor's bottom.
        ui.constraintSet.connect(titleView.getId(), 3, anchor == 0 ? ConstraintLayout.LayoutParams.PARENT_ID : anchor, anchor == 0 ? 3 : 4);
        ui.constraintSet.connect(titleView.getId(), 6, ConstraintLayout.LayoutParams.PARENT_ID, 6);

        ui.constraintSet.connect(divider.getId(), 3, titleView.getId(), 4);
        ui.constraintSet.connect(divider.getId(), 6, ConstraintLayout.LayoutParams.PARENT_ID, 6);

        // Tying the icon's top and bottom to the title's edges centres it vertically on the title
        // row.
        ui.constraintSet.connect(expandIcon.getId(), 3, titleView.getId(), 3);
        ui.constraintSet.connect(expandIcon.getId(), 4, titleView.getId(), 4);
        ui.constraintSet.connect(expandIcon.getId(), 7, ConstraintLayout.LayoutParams.PARENT_ID, 7);

        // The divider is the lowest base view, so the next field attaches under it. For example,
        // starting from anchor 0 the title goes to the parent's top, and the divider's id is
        // returned.
        anchor = divider.getId();
        return anchor;
    }
}
