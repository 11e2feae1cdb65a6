/*
 * A ConstraintLayout that builds a form from a LordaRio model and collects its values back.
 * setLordaRio creates one FormFieldBase per layout item and lets each add its own views. It then
 * stacks them top to bottom in one shared constraintSet, passing each field the id of the view
 * above it. getFormValues walks the same includedLayoutItems list, validates editable fields,
 * shows their errors, and returns a RowModel of key values, or null when any field fails. Field
 * views reach constraintSet through their context.target, so it must exist before they apply
 * constraints.
 */
package com.jaltetec.didgah.ddm.refactore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import app.callback.ListenerAdapter;
import app.ddm.ResourceBools;
import app.ddm.ResourceDimens;
import app.ddm.ResourceIds2;
import app.lordario.LordaRio;
import app.lordario.LayoutItem;
import app.file.ImageFileItem;
import file.list.FileAdapter;
import app.util.AppUtils;
import app.util.DocumentInfo;
import ddm.field.FieldException;
import ddm.field.FormFieldBase;
import validation.ValidationRule;

import com.jaltetec.didgah.ddm.refactore.model.KeyValueModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.color.MaterialColors;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A view for displaying a ddm form
 */
public class LordaRioView extends ConstraintLayout {
    /**
     * @see #setLordaRioViewConnector(PickerHost)
     */
    public PickerHost host;

    /**
     * Rebuilt by each setLordaRio; each field adds its connections in applyConstraints before the
     * set is applied to this layout.
     */
    public ConstraintSet constraintSet;

    public LordaRio lordaRio;

    public LordaRio getLordaRio() {
        return lordaRio;
    }

    /**
     * Holds FormFieldBase instances in creation order, which sets both the vertical stacking and
     * the order of key values in getFormValues.
     */
    public final ArrayList includedLayoutItems = new ArrayList();

    /**
     * Pixel height of the optional dividers, read once in initialize.
     */
    public int dividerHeight;

    /**
     * Returns model of current lordaRio values
     *
     * @return row of the current values, or null if a field is not valid
     */
    @Nullable
    public RowModel getFormValues() {
        // Every field is visited even after one fails, so all invalid fields show their errors in
        // one pass; isValid decides only the return value.
        boolean isValid = true;
        RowModel row = new RowModel();
        row.PrimaryKey = lordaRio.row.PrimaryKey;
        row.KeyValues = new ArrayList<>();
        row.State = 1;
        for (Object obj : includedLayoutItems) {
            FormFieldBase item = (FormFieldBase) obj;
            LayoutItem model = item.fieldModel;
            // A field without a keyValue gets one keyed by its relation guid, so every field,
            // editable or not, adds an entry; this changes the model itself.
            if (model.keyValue == null) {
                String relationGuid = model.getRelationGuid();
                model.keyValue = new KeyValueModel(relationGuid, null);
            }

            KeyValueModel keyValueModel = null;
            // Non-editable fields skip validation and contribute their existing keyValue.Value.
            if (item.isEditable()) {
                Object tempValue = item.getValue();
                StringBuilder errorMessageBuilder = new StringBuilder();
                if (!AppUtils.isNullOrEmpty(model.validators))
                    for (Object validatorObj : model.validators) {
                        ValidationRule validator = (ValidationRule) validatorObj;
                        // Each rule sees the current value and the field's default value, and an
                        // empty message means the rule passed.
                        String errorMessage = validator.validate(item.context.getActivity2(), tempValue, item.getDefaultValue());
                        if (TextUtils.isEmpty(errorMessage)) {
                            // A passing rule hides the error view; if any rule fails, the block
                            // below shows it again with the combined text.
                            if (item.errorView != null)
                                item.errorView.setVisibility(View.GONE);
                        } else {
                            // Messages from several failing rules are joined by single spaces, so
                            // "A" and "B" give "A B".
                            if (errorMessageBuilder.length() != 0)
                                errorMessageBuilder.append(" ");
                            errorMessageBuilder.append(errorMessage);
                        }
                    }

                if (errorMessageBuilder.length() != 0) {
                    String errorMessage = errorMessageBuilder.toString();
                    // A collapsed field still makes the form invalid but shows no message.
                    if (item.expanded && item.errorView != null) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            item.errorView.setText(errorMessage);
                            item.errorView.setVisibility(View.VISIBLE);
                        }
                    }
                    isValid = false;
                    // An invalid field is left out of row.KeyValues and keeps its previous model
                    // value.
                    continue;
                } else
                    model.keyValue.Value = tempValue;
            }
            // An empty signature is sent as an empty list rather than null.
            if (item instanceof SignatureLayoutItemView && model.keyValue.Value == null) {
                model.keyValue.Value = new ArrayList<Float[]>();
            }
            keyValueModel = model.keyValue;
            if (keyValueModel != null)
                row.KeyValues.add(keyValueModel);
        }
        if (isValid) {
            // Nested rows are converted only on success, because null is returned otherwise.
            convertNestedRows(row);
            return row;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static void convertNestedRows(@Nullable RowModel row) {
        // Replaces, in place, each Map element of a list-valued key value with a RowModel built by
        // a JSON round trip. It recurses into converted and existing RowModel children alike, so
        // rows nested at any depth become typed. A Map that fails to convert stays as it is, and a
        // null row or a null KeyValues list does nothing.
        if (row != null && row.KeyValues != null) {
            for (KeyValueModel keyValue : row.KeyValues) {
                if (keyValue.Value instanceof List) {
                    List rowsOrValues = (List) keyValue.Value;
                    for (int i = 0; i < rowsOrValues.size(); i++) {
                        Object rowOrValue = rowsOrValues.get(i);

                        if (rowOrValue instanceof Map) {
                            String json = new JsonConverter().toJson(rowOrValue);
                            try {
                                RowModel childRow = (RowModel) new JsonConverter().fromJson(RowModel.class, json);
                                // Recursing before storing converts the child's own nested lists
                                // too.
                                convertNestedRows(childRow);
                                rowsOrValues.set(i, childRow);
                            } catch (Exception e) {
                            }
                        } else if (rowOrValue instanceof RowModel) {
                            convertNestedRows((RowModel) rowOrValue);
                        }
                    }
                }
            }
        }
    }

    // region Constructors

    public LordaRioView(Context context) {
        super(context);
        initialize();
    }

    public LordaRioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LordaRioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        // Layout and text direction follow the locale.
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        setTextDirection(TEXT_DIRECTION_LOCALE);

        dividerHeight = getResources().getDimensionPixelSize(ResourceDimens.ddm_form_view_divider_height);
    }

    // endregion

    public final Guideline createGuideline(int id, int start, int end) {
        // Builds a vertical guideline with guideBegin set to start when start > 0, otherwise
        // guideEnd set to end when end > 0; with both 0, neither is set.
        Guideline guideline = new Guideline(getContext());
        guideline.setId(id);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.orientation = LayoutParams.VERTICAL;
        if (start > 0)
            layoutParams.guideBegin = start;
        else if (end > 0)
            layoutParams.guideEnd = end;
        guideline.setLayoutParams(layoutParams);
        return guideline;
    }

    /**
     * Display files from existing item
     *
     * @param fileGuid guid of existing layout item
     * @param files    files that should display
     */
    public final void setFileItemValues(String fileGuid, ArrayList<DocumentInfo> files) {
        // Only the first file field whose model guid equals fileGuid is updated, and the loop
        // stops after it even when nothing was added.
        for (Object obj : includedLayoutItems) {
            FormFieldBase item = (FormFieldBase) obj;
            if (!(item instanceof FileLayoutItemView))
                continue;
            FileLayoutItemView fileLayoutItemView = (FileLayoutItemView) item;
            if (!TextUtils.equals(fileGuid, fileLayoutItemView.fieldModel.guid))
                continue;

            FileRecyclerView fileRecycler = fileLayoutItemView.fileRecycler;
            // Null files, or a recycler or adapter not yet set, leave the field untouched.
            if (fileRecycler != null && fileRecycler.fileAdapter != null && files != null) {
                AppUtils.isNullOrEmpty(files);
                FileAdapter fileAdapter = fileRecycler.fileAdapter;
                if (!AppUtils.isNullOrEmpty(files)) {
                    if (fileAdapter.files == null)
                        fileAdapter.files = new ArrayList<>();
                    ArrayList addedItems = new ArrayList<>();
                    for (DocumentInfo file : files) {
                        ImageFileItem fileItem = new ImageFileItem();
                        fileItem.documentInfo = file;
                        if (file != null) {
                            fileItem.fileName = file.displayName;
                            fileItem.fileSize = (int) file.size;
                        }
                        fileAdapter.files.add(fileItem);
                        addedItems.add(fileItem);
                    }
                    // The inserted range starts at the old size, so 3 existing files plus 2 new
                    // ones notify positions 3 to 4.
                    fileAdapter.notifyItemRangeInserted(fileAdapter.files.size() - files.size(), files.size());
                    // The host receives only the newly added items.
                    fileAdapter.host.onFilesSelected(addedItems);
                }

                // Runs for any non-null files, including an empty list, and scrolls to the last
                // item.
                fileRecycler.smoothScrollToPosition(fileRecycler.fileAdapter.getItemCount() - 1);
            }
            break;
        }
    }

    /**
     * Read only inside setLordaRio, so it must be set before that call.
     */
    public boolean showDividers;

    /**
     * Create the layout set by {@link #lordaRio}
     */
    public void setLordaRio(LordaRio lordaRio, PickerHost lordaRioViewConnector) {
        // A null connector makes the call do nothing, keeping the previous form and model.
        if (lordaRioViewConnector == null)
            return;
        // first save lordaRio and lordaRioViewConnector to member fields
        this.lordaRio = lordaRio;
        this.host = lordaRioViewConnector;
        // Old views and fields are cleared before the model check, so a model without a layout
        // leaves an empty view.
        removeAllViews();
        this.constraintSet = new ConstraintSet();
        // create layout
        // remove already added items
        includedLayoutItems.clear();

        // check lordaRio
        if (this.lordaRio == null || this.lordaRio.layout == null || this.lordaRio.layout.first == null)
            return;

        int generalMarginHorizontal = getResources().getDimensionPixelSize(ResourceDimens.ddm_layout_item_general_margin_horizontal);

        // apply margins
        final boolean isRtl = getResources().getBoolean(ResourceBools.locale_is_rtl);
        // In RTL the offsets swap: the start guideline takes the margin through guideEnd and the
        // end guideline through guideBegin.
        Guideline startGuideline = createGuideline(ResourceIds2.ddm_form_view_start_guideline, isRtl ? 0 : generalMarginHorizontal, isRtl ? generalMarginHorizontal : 0);
        Guideline endGuideline = createGuideline(ResourceIds2.ddm_form_view_end_guideline, isRtl ? generalMarginHorizontal : 0, isRtl ? 0 : generalMarginHorizontal);
        addView(startGuideline);
        addView(endGuideline);

        // add items to layout
        ListenerAdapter listenerAdapter = new ListenerAdapter(18, this);
        int i = 0;
        for (Object obj : (ArrayList) this.lordaRio.layout.first) {
            LayoutItem layoutItem = (LayoutItem) obj;
            FormFieldBase includedLayoutItem = null;
            // A field whose creation throws FieldException or returns null gets no views and no
            // entry.
            try {
                includedLayoutItem = layoutItem.createView(listenerAdapter);
            } catch (FieldException e) {
            }
            if (includedLayoutItem == null)
                continue;
            includedLayoutItem.createViews();
            includedLayoutItems.add(includedLayoutItem);

            if (showDividers) {
                View viewDivider = new View(getContext());
                // Divider ids are 10000 plus a running counter, and the id is stored in the
                // field's itemCount for the constraint pass below.
                int dividerId = 10000 + i;
                viewDivider.setId(dividerId);
                viewDivider.setBackgroundColor(MaterialColors.getColor(this, android.R.attr.textColorPrimary));
                viewDivider.setAlpha(0.2f);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
                addView(viewDivider, layoutParams);
                includedLayoutItem.itemCount = dividerId;
                i++;
            }
        }

        // clone copies the layout params of every view added above, so the connections below add
        // to them rather than start from nothing.
        constraintSet.clone(this);
        int lastReferenceId = 0;
        // apply constraints to views

        for (Object obj : includedLayoutItems) {
            FormFieldBase item = (FormFieldBase) obj;
            // Each field anchors below the id it is given and returns the id the next view must go
            // under; 0 for the first field means the parent top.
            lastReferenceId = item.applyConstraints(lastReferenceId);
            if (showDividers) {
                int dividerId = item.itemCount;
                constraintSet.connect(dividerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(dividerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                // The divider goes under its field, and the next field goes under the divider.
                constraintSet.connect(dividerId, ConstraintSet.TOP, lastReferenceId, ConstraintSet.BOTTOM);
                lastReferenceId = dividerId;
            }
        }

        // Applies all connections at once, after every field has added its own.
        constraintSet.applyTo(this);

        // Runs on the UI thread after this call returns.
        post(new FormRunnable(6, this));
    }

    /**
     * Sets the connector of this view
     *
     * @param lordaRioViewConnector connector of this view
     */
    public void setLordaRioViewConnector(PickerHost lordaRioViewConnector) {
        // Replaces only the host; the form is not rebuilt.
        this.host = lordaRioViewConnector;
    }
}
