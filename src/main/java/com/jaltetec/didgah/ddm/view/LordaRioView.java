/*
 * Builds a data-driven form inside a ConstraintLayout from a FormItemLoader and reads the entered
 * values back out. setLordaRio must run first: it turns each loader item into a BaseFormField,
 * seeds it from the loader's attributes or columns, lets it create its views, and stacks the
 * fields between two locale-aware guidelines. Attributes whose field cannot be created are kept in
 * unusedValues, so getFormValues still returns them along with Guid, ParentGuid and every
 * validated field value. requestSignatures works through pendingRequests and changedKeys, which
 * the methods here only read and clear.
 */
package com.jaltetec.didgah.ddm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.jaltetec.didgah.common.signature.Signature;

import app.ddm.layout.FormFieldRunnable;
import log.CallbackTarget;
import app.ddm.ChangeItem;
import ddm.DimenIds;
import app.ddm.FormItem;
import app.ddm.FormItemLoader;
import app.ddm.FormValue;
import app.ddm.ResourceIds;
import app.ddm.ValidationRule;
import ddm.ViewIds;
import app.ddm.layout.FormContext;
import layout.FormPresenter;
import app.ddm.layout.HelpBlockControl;
import app.ddm.layout.TableExControl;
import app.util.AppUtils;

import ddm.field2.BaseFormField;
import ddm.field2.InvalidValueTypeException;

import app.ddm2.SignatureEntry;
import app.ddm2.SignatureCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LordaRioView extends ConstraintLayout {

    public static int instanceCount;
    /**
     * The created fields in loader order, including help blocks; getFormValues and
     * requestSignatures both walk this list.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList extraItems = new ArrayList();
    /**
     * Ordered set of SignatureEntry objects; requestSignatures always takes first(), so the set's
     * ordering decides which request goes out next.
     */
    public final TreeSet pendingRequests = new TreeSet();
    /**
     * Keys passed to each field's collectIds once no signature requests remain, then cleared.
     */
    public final HashSet changedKeys = new HashSet();
    public FormItemLoader lordaRio;
    public FormPresenter formPresenter;
    public ConstraintSet constraintSet;
    /**
     * Loader attributes that belonged to items with no creatable field; they are passed back
     * unchanged in getFormValues. Created lazily, so it stays null when every item produced a
     * field.
     */
    public ArrayList unusedValues;

    public LordaRioView(Context context) {
        super(context);
        initLayout();
    }

    public LordaRioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public LordaRioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Finds the first FormValue whose name equals keyToFind (TextUtils.equals, so a null key
     * matches a null name) and gives it to the field. For example, with list [A, B], key "B" and
     * removal on, the field gets B, the list becomes [A], and the result is true. Returning
     * straight after the removal keeps the loop from reading past the shortened list.
     */
    public static boolean applyValueByKey(String keyToFind, BaseFormField field, List valueList, boolean removeMatchedItem) {
        FormValue value;
        int length = valueList.size();
        for (int i = 0; i < length; i++) {
            value = (FormValue) valueList.get(i);
            if (TextUtils.equals(keyToFind, value.name)) {
                field.setValue(value);
                if (removeMatchedItem)
                    valueList.remove(value);

                return true;
            }
        }

        return false;
    }

    /**
     * Moves the first attribute named like the item's field from the loader's attributes into
     * unusedValues. This keeps it out of any later column copy while still letting it be
     * submitted.
     */
    private void setUnusedKeyValue(FormItem fieldItem) {
        if (AppUtils.isNullOrEmpty(this.lordaRio.attributes))
            return;

        FormValue value;
        if (fieldItem.field != null && fieldItem.field.name != null) {
            for (Object attribute : this.lordaRio.attributes) {
                value = (FormValue) attribute;
                if (TextUtils.equals(fieldItem.field.name, value.name)) {
                    if (this.unusedValues == null)
                        this.unusedValues = new ArrayList();

                    this.unusedValues.add(value);
                    this.lordaRio.attributes.remove(value);
                    break;
                }
            }
        }
    }

    public FormItemLoader getLordaRio() {
        return this.lordaRio;
    }

    // Returns null when the form has no fields or any field fails validation.
    public Pair<List<FormValue>, Set<ChangeItem>> getFormValues() {
        if (this.items.isEmpty())
            return null;

        List<FormValue> values = new ArrayList();
        if (this.lordaRio.guid != null)
            values.add(new FormValue("Guid", this.lordaRio.guid, false));

        if (this.lordaRio.parentGuid != null)
            values.add(new FormValue("ParentGuid", this.lordaRio.parentGuid, false));

        if (this.unusedValues != null)
            values.addAll(this.unusedValues);

        FormValue value;
        BaseFormField field;
        boolean allFormValuesAreValid = true;
        // Validation does not stop at the first bad field, so every invalid field gets its error
        // view updated in one pass.
        for (Object item : this.items) {
            field = (BaseFormField) item;
            if (field instanceof HelpBlockControl)
                continue;

            value = field.getValue();
            StringBuilder errors = new StringBuilder();
            if (!AppUtils.isNullOrEmpty(field.fieldModel.extras)) {
                // A rule that passes hides the error view. Messages from failing rules are
                // collected here and shown after the loop. For example, with rules [required
                // fails, length passes], errors becomes "Required\n", the view is hidden by the
                // second rule and then shown again below.
                for (Object rule : field.fieldModel.extras) {
                    field.fieldModel.getLabel();
                    final String error = ((ValidationRule) rule).validate(((LordaRioView) field.formContext.target).getContext(), value);
                    if (!TextUtils.isEmpty(error)) {
                        errors.append(error).append("\n");
                    } else if (field.errorView != null) {
                        field.errorView.setVisibility(View.GONE);
                    }
                }
            }

            // Any rule failure discards the field's value. A field whose getValue already returned
            // null also marks the form invalid, even with no rules.
            if (errors.length() != 0) {
                value = null;
                String error = errors.toString();
                if (field.errorView != null && !TextUtils.isEmpty(error)) {
                    field.errorView.setText(error);
                    field.errorView.setVisibility(VISIBLE);
                }
            }

            if (value != null)
                values.add(value);
            else
                allFormValuesAreValid = false;
        }

        // Table selections are gathered into ChangeItems only when the whole form is valid.
        if (allFormValuesAreValid) {
            HashSet<ChangeItem> changeItems = new HashSet();
            for (Object item : this.items) {
                field = (BaseFormField) item;
                if (field instanceof TableExControl) {
                    ChangeItem.applyChanges(changeItems, ((TableExControl) field).selectedKeys);
                }
            }

            return new Pair<>(values, changeItems);
        }

        return null;
    }

    /**
     * Requires the view's context to be an Activity, because of the cast below.
     */
    public final void requestSignatures() {
        // With nothing pending, every field reports into changedKeys, and then both collections
        // are emptied. Otherwise only the first pending entry is requested, and its callback gets
        // both this view and the entry.
        if (this.pendingRequests.isEmpty()) {
            if (!this.changedKeys.isEmpty()) {
                for (Object field : this.items) {
                    ((BaseFormField) field).collectIds(this.changedKeys);
                }
            }

            this.pendingRequests.clear();
            this.changedKeys.clear();
            return;
        }

        SignatureEntry entry = (SignatureEntry) this.pendingRequests.first();
        Signature.getSignatures(0, ((Activity) getContext()).getApplication(), new SignatureCallback(entry, new CallbackTarget(this, entry)), false);
    }

    /**
     * A positive spaceFromStart wins over spaceFromEnd. If both are zero or negative, no offset is
     * set. The guideline is vertical, so the offsets are horizontal.
     */
    public final Guideline createGuideline(int id, int spaceFromStart, int spaceFromEnd) {
        Guideline guideline = new Guideline(getContext());
        guideline.setId(id);
        LayoutParams guidelineLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        guidelineLayoutParams.orientation = LayoutParams.VERTICAL;
        if (spaceFromStart > 0) {
            guidelineLayoutParams.guideBegin = spaceFromStart;
        } else if (spaceFromEnd > 0) {
            guidelineLayoutParams.guideEnd = spaceFromEnd;
        }
        guideline.setLayoutParams(guidelineLayoutParams);
        return guideline;
    }

    public final void initLayout() {
        setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        setTextDirection(View.TEXT_DIRECTION_LOCALE);
        getResources().getDimensionPixelSize(DimenIds.ddm_form_view_divider_height);
    }

    /**
     * A null presenter leaves the view and its state untouched. A null form or item list leaves
     * the view emptied, with no guidelines.
     */
    public void setLordaRio(FormItemLoader form, FormPresenter presenter) {
        if (presenter == null)
            return;

        this.lordaRio = form;
        this.formPresenter = presenter;
        this.removeAllViews();
        this.constraintSet = new ConstraintSet();
        this.items.clear();
        this.extraItems.clear();
        if (this.lordaRio == null || this.lordaRio.items == null)
            return;

        final int hMargin = getResources().getDimensionPixelSize(DimenIds.ddm_layout_item_general_margin_horizontal);
        final boolean isRtl = getResources().getBoolean(ResourceIds.locale_is_rtl);

        // Under RTL the margins swap sides. For example, with hMargin 16 and isRtl true, the start
        // guideline gets guideEnd 16 and the end guideline gets guideBegin 16.
        Guideline startGuideline = this.createGuideline(ViewIds.ddm_form_view_start_guideline, isRtl ? 0 : hMargin, isRtl ? hMargin : 0);
        Guideline endGuideline = this.createGuideline(ViewIds.ddm_form_view_end_guideline, isRtl ? hMargin : 0, isRtl ? 0 : hMargin);
        addView(startGuideline);
        addView(endGuideline);

        BaseFormField field;
        FormItem item;
        FormContext dispatcher = new FormContext(this);
        for (Object fieldItem : this.lordaRio.items) {
            item = (FormItem) fieldItem;
            field = null;
            try {
                field = BaseFormField.createField(item, dispatcher);
            } catch (InvalidValueTypeException e) {
                // ignored; the item is treated as unused below
            }

            // Items whose field type is not handled, or whose creation threw, are skipped. Their
            // attribute is still kept for submission.
            if (field == null) {
                this.setUnusedKeyValue(item);
                continue;
            }

            if (!(field instanceof HelpBlockControl)) {
                final boolean isTable = field instanceof TableExControl;
                // In a read-only form, table fields receive no initial value. Help blocks never
                // receive one.
                if (!this.lordaRio.isReadOnly || !isTable) {
                    if (item.field != null && item.field.name != null) {
                        // A table field that finds no matching attribute is switched to
                        // filter its rows by parent and takes its value from columns. Columns are matched
                        // without removal, so one column entry can serve several fields.
                        if (this.lordaRio.attributes != null && !applyValueByKey(item.field.name, field, this.lordaRio.attributes, true) && isTable && this.lordaRio.columns != null) {
                            ((TableExControl) field).filterByParent = true;
                            applyValueByKey(item.field.name, field, this.lordaRio.columns, false);
                        }
                    }
                }
            }

            // The value is applied before createViews, so views are built from the seeded state.
            field.createViews();
            this.items.add(field);
        }

        // If the loader had no columns, they default to a copy of the attributes that are left,
        // that is, those not already consumed by fields or moved to unusedValues.
        if (this.lordaRio.columns == null) {
            this.lordaRio.columns = new ArrayList();
            if (this.lordaRio.attributes != null) {
                this.lordaRio.columns.addAll(this.lordaRio.attributes);
            }
        }

        // Cloned only after all guidelines and field views have been added, so the set covers
        // every child. Each field's constrainTop receives the id returned by the previous field,
        // starting from 0.
        this.constraintSet.clone(this);
        int topId = 0;
        for (Object fieldItem : this.items) {
            field = (BaseFormField) fieldItem;
            topId = field.constrainTop(topId);
        }

        this.constraintSet.applyTo(this);
        // Posted so that it runs after the constraints above have been applied.
        this.post(new FormFieldRunnable(22, this));
    }
}
