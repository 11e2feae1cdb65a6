/*
 * Builds form field objects from a FormItem and holds the state and layout steps that every field
 * subclass inherits. createField checks the model and returns a HelpBlockControl when a help block
 * is set. Otherwise it picks a concrete control by the exact text of the field type, and returns
 * null for anything it does not match. The constructor resolves fieldType through the subclass's
 * resolve methods, reads the margin and height sizes, and builds an error view for multi-select
 * fields. Callers run createViews first, because bindHeader and constrainTop read the views it
 * creates; all three do nothing while fieldType is null.
 */
package ddm.field2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import app.ddm.FieldViewInfo;

import app.action.ActionClickListener;
import app.ddm.layout.FormFieldListener;
import com.jaltetec.didgah.chipsview.ChipLongClickListener;
import com.jaltetec.didgah.ddm.model.DecimalSettingModel;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.textview.MaterialTextView;
import androidx.core.content.ContextCompat;
import controls.ControlItem;
import app.ddm.layout.DateTimePickerItem;
import app.ddm.layout.FileListItem;
import app.ddm.layout.HelpBlockControl;
import app.ddm.layout.LabelSignatureItem;
import app.ddm.layout.StaffControl;
import app.ddm.layout.TableExControl;
import app.ddm.layout.TextControl;
import app.ddm.layout.ValueEditItem;
import app.ddm.DecimalDigitsRule;
import ddm.DimensionIds;
import ddm.DrawableIds;
import app.ddm.ExactTextMatcher;
import app.ddm.FormItem;
import app.ddm.FormValue;
import app.ddm.RequiredValidationRule;
import app.ddm.ResourceIds2;
import app.ddm.TypeInstance;
import app.ddm2.SignatureEntry;
import app.ddm2.TextItemValue;
import json.JsonConverter;
import app.ddm.layout.FormContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Subclasses supply type resolution, the multi-select decision, visibility and the raw value.
 */
public abstract class BaseFormField {

    /**
     * Returns null for a null model, a null field, or a missing or empty type text. A help block
     * takes priority over the type. The switch compares type.text by exact equality, so any other
     * text falls to default and yields null.
     */
    public static BaseFormField createField(FormItem fieldModel, FormContext formContext) {
        if (fieldModel == null)
            return null;

        final FieldViewInfo viewInfo = fieldModel.viewInfo;
        final TypeInstance field = fieldModel.field;

        if (field == null)
            return null;

        if (fieldModel.helpBlock != null)
            return new HelpBlockControl(fieldModel, formContext);

        final ExactTextMatcher type = field.type;
        if (type == null || TextUtils.isEmpty(type.text))
            return null;

        switch (type.text) {
            case "43a04185-07f5-464b-b82b-46548cae0ebc":
                final ValueEditItem valueEditItem = new ValueEditItem(fieldModel, formContext, 0);
                // Only a multi-select item with settings gets a parsed rule. The rule is added
                // after construction, so the scan of extras in the BaseFormField constructor has
                // already run without it.
                if (field.settings != null && valueEditItem.isMultiSelect()) {

                    // Add a decimal digits rule from the settings unless one is already present
                    boolean hasDecimal = false;
                    // The scan stops at the first DecimalDigitsRule, so an existing rule is never
                    // duplicated.
                    if (fieldModel.extras != null)
                        for (final Object extra : fieldModel.extras)
                            if (extra instanceof DecimalDigitsRule) {
                                hasDecimal = true;
                                break;
                            }

                    if (!hasDecimal)
                        try {
                            // Any parse failure is swallowed by the catch below and leaves extras
                            // unchanged. A null result is ignored as well.
                            final DecimalSettingModel model = (DecimalSettingModel) new JsonConverter().fromJson(DecimalSettingModel.class, fieldModel.field.settings);
                            if (model != null) {
                                // The extras list is created here when needed, so a model without
                                // extras can still receive the rule.
                                if (fieldModel.extras == null)
                                    fieldModel.extras = new ArrayList<>();
                                fieldModel.extras.add(new DecimalDigitsRule(model.NumericPrecision, model.NumericScale));
                            }
                        } catch (final Exception ignored) {
                        }
                }
                return valueEditItem;

            case "48d1770c-c16a-4cf7-97ea-63be4a35537b":
                return new ControlItem(fieldModel, formContext);

            case "65aa9a09-1d96-4c93-9b59-7700d646b5ef":
                return new FileListItem(fieldModel, formContext);

            case "814ef0ca-4552-43c9-9e65-f3a4f093bd09":
                return new LabelSignatureItem(fieldModel, formContext, 1);

            case "4a296254-ec6a-456a-9a93-1ce83b4f0915":
                return new TableExControl(fieldModel, formContext);

            case "d2983f70-34ce-4ffd-9b86-78f761b73cab":
                // A CommaSeparableComboBox code turns this type into a mode-0 LabelSignatureItem.
                // Any other code gives a plain TextControl.
                if (FieldType.COMMA_SEPARABLE_COMBO_BOX.getValue().equals(fieldModel.code)) {
                    final ButtonFilterField labelSignatureItem = new LabelSignatureItem(fieldModel, formContext, 0);
                    if (viewInfo != null) {
                        // Each string in itemList is wrapped in a TextItemValue. A null viewInfo
                        // or itemList leaves items null, and updateSelection then shows only the
                        // none entry.
                        final List values = viewInfo.itemList;
                        if (values != null) {
                            labelSignatureItem.items = new ArrayList<>();
                            for (final String value : (List<String>) values)
                                labelSignatureItem.items.add(new TextItemValue(value));
                        }
                    }
                    return labelSignatureItem;
                }
                return new TextControl(fieldModel, formContext);

            case "e0b2b27c-5890-4f39-b329-ecb90065d290":
                final DateTimePickerItem dateTextControl = new DateTimePickerItem(fieldModel, formContext);
                // Both times are set to -1 after construction, so they replace any value the
                // constructor assigned.
                dateTextControl.dateMillis = dateTextControl.timeMillis = -1;
                return dateTextControl;

            case "efeced8f-9186-4ed5-8d59-2f950210c776":
                return new ValueEditItem(fieldModel, formContext, 1);

            case "70f450c3-a132-48bd-8bf7-a89628d67fdf":
                return new StaffControl(fieldModel, formContext);

            case "3cd5b2ab-5407-443a-b251-ec03bc00d4be":
                return new ValueEditItem(fieldModel, formContext, 2);

            default:
                break;
        }

        return null;
    }

    /**
     * Called from the constructor when the form is disabled and the loader's isEditable is false.
     * It runs before subclass fields are initialised, so it must not rely on them.
     */
    public abstract FieldType resolveTypeFromTag(String typeCode);

    /**
     * Called from the constructor in every other case where the code is non-empty, also before
     * subclass fields are initialised.
     */
    public abstract FieldType resolveType(String fieldType);

    /**
     * Used when fieldModel.code is empty.
     */
    public abstract FieldType resolveDefaultType();

    /**
     * Decides whether the constructor builds errorView and whether getValue reads getRawValue.
     * Because the constructor calls it, it also runs before subclass fields exist.
     */
    public abstract boolean isMultiSelect();

    /**
     * Every method here casts target to LordaRioView, the view that receives all field views and
     * owns the constraint set.
     */
    public final FormContext formContext;
    public final FormItem fieldModel;

    public MaterialTextView headerView;
    public View divider;
    public ImageView expandIcon;

    /**
     * Stays null when the visibility check in the constructor fails or a resolve method returns
     * null. Every layout method then returns early.
     */
    public FieldType fieldType;
    public FormValue value;

    /**
     * Created only when isMultiSelect() is true
     */
    public MaterialTextView errorView;

    public boolean enabled = true, editable = true;

    /**
     * Pixel sizes read from dimension resources. On enabled forms the constructor halves
     * verticalMargin and minHeight.
     */
    public int verticalMargin, horizontalMargin, minHeight;

    /**
     * Set when extras contain a RequiredValidationRule. It is never cleared, and ButtonFilterField
     * uses it to drop its leading none entry.
     */
    public boolean hasNumericRule;

    public BaseFormField(FormItem fieldModel, FormContext formContext) {
        final LordaRioView p = (LordaRioView) formContext.target;
        this.fieldModel = fieldModel;
        this.formContext = formContext;
        // A field gets a type when an enabled form marks it visible, or when a disabled form marks
        // it as designed. Otherwise fieldType stays null.
        if ((formContext.isEnabled() && fieldModel.isVisible)
                || (!formContext.isEnabled() && fieldModel.isDesignedField)) {
            if (!TextUtils.isEmpty(fieldModel.code)) {
                // A disabled form outside design mode resolves the code by tag, and every other
                // case resolves it by name. Design mode is the loader's isEditable flag, set for
                // the rows of a viewer table.
                if (!formContext.isEnabled() && !p.lordaRio.isEditable)
                    fieldType = resolveTypeFromTag(fieldModel.code);
                else
                    fieldType = resolveType(fieldModel.code);

            } else
                fieldType = resolveDefaultType();
        }

        // Get required dimensions
        horizontalMargin = p.getResources().getDimensionPixelSize(DimensionIds.ddm_layout_item_general_margin_horizontal);
        verticalMargin = p.getResources().getDimensionPixelSize(DimensionIds.ddm_layout_item_general_margin_vertical);
        minHeight = p.getResources().getDimensionPixelSize(DimensionIds.ddm_layout_item_general_min_height);

        if (formContext.isEnabled()) {
            // Enabled forms use half the vertical margin and minimum height
            verticalMargin /= 2;
            // Integer division rounds down, so a 9 px height becomes 4 px.
            minHeight /= 2;
        }

        // Only the first matching rule matters; the loop stops there.
        if (fieldModel.extras != null)
            for (final Object extra : fieldModel.extras)
                if (extra instanceof RequiredValidationRule) {
                    hasNumericRule = true;
                    break;
                }

        // Enabled forms show no field set title
        if (this.formContext.isEnabled())
            this.fieldModel.title = null;

        // The error view gets a generated id so the constraint set can reference it. It starts
        // GONE.
        if (isMultiSelect()) {

            errorView = new MaterialTextView(((LordaRioView) this.formContext.target).getContext());
            errorView.setId(View.generateViewId());
            errorView.setTextColor(Color.RED);
            errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a header. That happens when the title was null at createViews time, or
     * when createViews has not run.
     */
    public void bindHeader() {
        if (fieldType == null || headerView == null)
            return;

        headerView.setText(fieldModel.title);
        headerView.setOnClickListener(new FormFieldListener(13, this));
        headerView.setOnLongClickListener(new FormFieldListener(2, this));
    }

    public void createViews() {
        final LordaRioView p = (LordaRioView) formContext.target;

        if (fieldType == null)
            return;

        // Create views
        if (fieldModel.title != null) {

            // The header group exists only for a non-null title. The constructor clears the title
            // on enabled forms, so only disabled forms get a divider, header and expand icon.
            divider = new View(p.getContext());
            divider.setId(View.generateViewId());
            divider.setBackgroundColor(Color.WHITE);

            headerView = new MaterialTextView(p.getContext());
            headerView.setId(View.generateViewId());
            headerView.setMinHeight(minHeight);
            headerView.setGravity(Gravity.CENTER_VERTICAL);
            Drawable bg = ContextCompat.getDrawable(p.getContext(), DrawableIds.background_ddm_field_set);
            if (bg != null) {
                // mutate gives this header its own drawable state, so the alpha of 76 out of 255,
                // about 30%, does not affect other users of the same resource.
                bg = bg.mutate();
                bg.setAlpha(76);
            }
            headerView.setBackground(bg);
            headerView.setMaxLines(1);
            headerView.setEllipsize(TextUtils.TruncateAt.END);

            expandIcon = new ImageView(p.getContext());
            expandIcon.setId(View.generateViewId());
            expandIcon.setImageResource(DrawableIds.ic_ddm_field_set_expand_collapse);

            // Leave room for the expand icon at the end of the header
            {
                final Drawable expandDrawable = expandIcon.getDrawable();
                // The end padding reserves the icon's width. For example, a 24 px icon with a 16
                // px margin gives 40 px. A missing drawable counts as 0.
                final int expandIconWidth = expandDrawable == null ? 0 : expandDrawable.getIntrinsicWidth();
                headerView.setPaddingRelative(horizontalMargin, 0, horizontalMargin + expandIconWidth, 0);
            }

            // Layout params
            int height = p.getResources().getDimensionPixelSize(DimensionIds.ddm_field_set_divider_height);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            // Children are added divider, header, icon. The icon comes after the header, so it is
            // drawn above the header it overlaps.
            p.addView(divider, lp);
            lp = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.addView(headerView, lp);
            lp = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p.addView(expandIcon, lp);
        }
    }

    /**
     * A non-multi-select field returns the stored value, or a new FormValue with a null value
     * named after the field. A multi-select field copies getRawValue into the stored value and
     * marks it enabled. Without a stored value it returns a new FormValue each call and does not
     * store it.
     */
    public FormValue getValue() {

        if (!isMultiSelect()) {
            if (value != null)
                return value;
            else
                return new FormValue(fieldModel.field.name, null);

        } else {
            final Object rawValue = getRawValue();
            if (value != null) {
                value.value = rawValue;
                value.enabled = true;
                return value;
            } else
                return new FormValue(fieldModel.field.name, rawValue);
        }
    }

    /**
     * The default adds nothing to the set.
     */
    public void collectIds(HashSet<SignatureEntry> loadedEntries) {

    }

    /**
     * Needs createViews first whenever a title exists, because it reads the view ids. It returns
     * the id the next views should hang below: topId unchanged without a header, otherwise the
     * divider. A topId of 0 means the top of the parent.
     */
    public int constrainTop(int topId) {
        final LordaRioView p = (LordaRioView) formContext.target;
        if (fieldModel.title == null || fieldType == null)
            return topId;
        p.constraintSet.connect(headerView.getId(), ConstraintSet.TOP, topId == 0 ? ConstraintSet.PARENT_ID : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        // Zero is ConstraintSet.PARENT_ID, so the start edges of the header and divider meet the
        // parent's start.
        p.constraintSet.connect(headerView.getId(), ConstraintSet.START, 0, ConstraintSet.START);

        p.constraintSet.connect(divider.getId(), ConstraintSet.TOP, headerView.getId(), ConstraintSet.BOTTOM);
        p.constraintSet.connect(divider.getId(), ConstraintSet.START, 0, ConstraintSet.START);

        // The icon is vertically centred on the header and pinned to the end guideline.
        p.constraintSet.connect(expandIcon.getId(), ConstraintSet.TOP, headerView.getId(), ConstraintSet.TOP);
        p.constraintSet.connect(expandIcon.getId(), ConstraintSet.BOTTOM, headerView.getId(), ConstraintSet.BOTTOM);
        p.constraintSet.connect(expandIcon.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.END);
        return divider.getId();
    }

    /**
     * Stores the reference as given. For multi-select fields, a later getValue overwrites its
     * value and sets enabled.
     */
    public void setValue(FormValue value) {
        this.value = value;
    }

    public abstract void setVisible(boolean visible);

    public abstract Object getRawValue();
}
