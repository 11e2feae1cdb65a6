/*
 * Shows a form field's files in one of two ways chosen in createViews. When the form context is
 * enabled, they appear as a single text line of joined file names; otherwise as a FileRecyclerView
 * with an optional add button. createViews must run before bindHeader and constrainTop, since both
 * dereference the views it builds, and setValue supplies the files that bindHeader shows. Each of
 * these steps returns early while fieldType is null. A shared FileListCallback reports file
 * events, so list visibility and the add button follow the adapter's item count against
 * allowedFileCount.
 */
package app.ddm.layout;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.button.MaterialButton;

import app.action.ActionClickListener;
import app.ddm.FileCountRule;
import app.ddm.FormItem;
import app.ddm.FormStrings;
import app.ddm.FormValue;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;
import app.file.BaseFile;
import app.util.AppUtils;
import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;
import ddm.field2.LabelFormField;

import java.util.ArrayList;
import java.util.List;

public final class FileListItem extends LabelFormField
{
    /**
     * When the model carries view info, a FileCountRule built from its allowedFileCount is
     * appended to the model's extras, and the extras list is created first if absent.
     */
    public FileListItem(FormItem fieldModel, FormContext formContext)
    {
        super(fieldModel, formContext);
        final app.ddm.FieldViewInfo viewInfo = fieldModel.viewInfo;

        if (viewInfo != null)
        {
            if (fieldModel.extras == null)
            {
                fieldModel.extras = new ArrayList<>();
            }

            fieldModel.extras.add(new FileCountRule(viewInfo.allowedFileCount));
        }
    }

    /**
     * Created right after the superclass constructor returns, and handed to the file adapter in
     * bindHeader.
     */
    public final FileListCallback fileListener = new FileListCallback(this);

    /**
     * Used only when the form context is enabled; whenever it is non-null, fileList and addButton
     * stay null.
     */
    public ContentTextView emptyText;
    /**
     * Set to true in bindHeader when the list starts with files.
     */
    public boolean        hasVisibleFiles;
    public List           files;
    public FileRecyclerView fileList;
    public MaterialButton addButton;
    /**
     * Copy of files handed to the adapter, so the adapter is given its own list rather than the
     * one setValue stored.
     */
    public ArrayList<BaseFile> displayedFiles;

    @Override
    public final void bindHeader()
    {
        // With no field type, nothing is bound and the superclass header is skipped too.
        if (this.fieldType == null)
        {
            return;
        }

        super.bindHeader();

        if (this.files == null)
        {
            this.displayedFiles = new ArrayList<>();
        } else
        {
            this.displayedFiles = new ArrayList<>(this.files);
        }

        if (this.emptyText != null)
        {
            String string;
            // Files are joined with the comma_space resource string. For example, a, b and c give
            // a + separator + b + separator + c. No files gives an empty string, which leaves the
            // hint set in createViews showing.
            if (AppUtils.isNullOrEmpty(this.files))
            {
                string = "";
            } else if (this.files.size() == 1)
            {
                string = ((BaseFile)this.files.get(0)).fileName;
            }
            else 
            {
            	StringBuilder sb = new StringBuilder(((BaseFile) this.files.get(0)).fileName);
            	String comma_space = ((LordaRioView) this.formContext.target).getResources().getString(FormStrings.comma_space);
            	
                for (int i = 1; i < this.files.size(); i++) 
                {
                	sb.append(comma_space);
				    sb.append(((BaseFile) this.files.get(i)).fileName);
				}
                string = sb.toString();
            }

            this.emptyText.setText(string);
        } else
        {
            // Reached when emptyText is null, which after createViews means the list path was
            // taken and fileList exists.
            this.fileList.setFileAdapter(this.fileListener, this.displayedFiles);

            // The list starts collapsed when empty, and FileListCallback adjusts it afterwards as
            // files are selected or loading ends.
            if (this.displayedFiles.isEmpty())
            {
                this.fileList.setVisibility(View.GONE);
            } else
            {
                this.fileList.setVisibility(View.VISIBLE);
                this.hasVisibleFiles = true;
            }

            // The button exists only for a multi-select field, and its first visibility comes from
            // the current item count against allowedFileCount.
            if (this.addButton != null)
            {
                this.addButton.setText(FormStrings.ddm_layout_item_file_add_file);
                this.addButton.setOnClickListener(new FormFieldListener(11, this));
                this.updateAddButton();
            }
        }
    }

    @Override
    public final void createViews()
    {
        // formView is read before the type check, but no view is added when fieldType is null.
        final LordaRioView formView = (LordaRioView) this.formContext.target;

        if (this.fieldType == null)
        {
            return;
        }

        super.createViews();

        // Enabled form: one text line padded by half the horizontal margin at the start and the
        // vertical margin above and below. Otherwise a full-width file list is built, plus an add
        // button only for a multi-select field.
        if (this.formContext.isEnabled())
        {
            this.emptyText = new ContentTextView(formView.getContext());
            this.emptyText.setId(View.generateViewId());
            this.emptyText.setPaddingRelative(this.horizontalMargin / 2, this.verticalMargin, 0,
                    this.verticalMargin);
            this.emptyText.setMinHeight(this.minHeight);
            this.emptyText.setHint(FormStrings.empty_content);
            this.emptyText.setGravity(Gravity.CENTER_VERTICAL);
            final ConstraintLayout.LayoutParams fileLayoutParam = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, LinearLayout.LayoutParams.WRAP_CONTENT);
            formView.addView(this.emptyText, fileLayoutParam);
        } else
        {
            this.fileList = new FileRecyclerView(formView.getContext());
            this.fileList.setId(View.generateViewId());
            final ConstraintLayout.LayoutParams fileLayoutParam = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, LinearLayout.LayoutParams.WRAP_CONTENT);
            formView.addView(this.fileList, fileLayoutParam);

            // isMultiSelect is true only for EXTENSION_LITE, which only resolveTypeFromTag can
            // yield.
            if (this.isMultiSelect())
            {
                this.addButton = (MaterialButton) View.inflate(formView.getContext(), LayoutIds.ddm_text_button, null);
                this.addButton.setId(View.generateViewId());
                this.addButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

                final ConstraintLayout.LayoutParams addButtonLayoutParam = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, LinearLayout.LayoutParams.WRAP_CONTENT);
                formView.addView(this.addButton, addButtonLayoutParam);
            }
        }
    }

    @Override
    public final FieldType resolveDefaultType()
    {
        return FieldType.FILE_LIST_DOWNLOADER;
    }

    @Override
    public final FieldType resolveType(String type) throws InvalidValueTypeException
    {
        // Both FILE_LIST_DOWNLOADER and EXTENSION_LITE map to FILE_LIST_DOWNLOADER here, so a
        // field typed this way is never multi-select. Any other string, null included, throws.
        if (!FieldType.FILE_LIST_DOWNLOADER.getValue().equals(type))
        {
            if (FieldType.EXTENSION_LITE.getValue().equals(type))
            {
                return FieldType.FILE_LIST_DOWNLOADER;
            }

            throw new InvalidValueTypeException();
        }

        return FieldType.FILE_LIST_DOWNLOADER;
    }

    @Override
    public final FieldType resolveTypeFromTag(String type) throws InvalidValueTypeException
    {
        // Unlike resolveType, EXTENSION_LITE is kept as is, which makes the field multi-select and
        // gives it an add button.
        if (!FieldType.FILE_LIST_DOWNLOADER.getValue().equals(type))
        {
            if (FieldType.EXTENSION_LITE.getValue().equals(type))
            {
                return FieldType.EXTENSION_LITE;
            }

            throw new InvalidValueTypeException();
        }

        return FieldType.FILE_LIST_DOWNLOADER;
    }

    /**
     * Reads fileList when it exists (form not enabled), otherwise the files list. Yields null,
     * not an empty list, when there are no files.
     */
    @Override
    public final Object getRawValue()
    {
        if (this.fileList == null)
        {
            return AppUtils.isNullOrEmpty(this.files) ? null : this.files;
        }

        return this.fileList.getFileAdapter().getItemCount() > 0 ? this.fileList.getFileAdapter().files : null;
    }

    @Override
    public final boolean isMultiSelect()
    {
        return this.fieldType == FieldType.EXTENSION_LITE;
    }

    @Override
    public final void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if (this.fileList != null)
        {
            // The list shows only when the field is visible and the adapter holds at least one
            // file, so a visible field with zero files still gets GONE.
            this.fileList.setVisibility(visible && fileList.getFileAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        // Hiding forces the button to GONE, while showing defers to updateAddButton so the file
        // limit still applies.
        if (this.addButton != null && !visible)
        {
            this.addButton.setVisibility(View.GONE);
        } else
        {
            this.updateAddButton();
        }
    }

    @Override
    public final int constrainTop(int marginId)
    {
        // Returns the id of the lowest view this field placed, which the next field anchors its
        // top to. With no type, marginId passes through unchanged.
        if (this.fieldType == null)
        {
            return marginId;
        }

        super.constrainTop(marginId);
        final LordaRioView formView = (LordaRioView) this.formContext.target;

        // A divider, when present, becomes the anchor in place of marginId.
        if (this.divider != null)
        {
            marginId = this.divider.getId();
        }

        if (this.emptyText != null)
        {
            // An anchor id of 0 pins the text to the parent's top; otherwise the text goes below
            // the anchor. Horizontally it sits between the label's end and the end guideline.
            formView.constraintSet.connect(this.emptyText.getId(), TOP, marginId == 0 ? PARENT_ID : marginId, marginId == 0
                    ? TOP : BOTTOM);
            formView.constraintSet.connect(this.emptyText.getId(), START, this.label.getId(), END);
            formView.constraintSet.connect(this.emptyText.getId(), END, ResourceIds2.ddm_form_view_end_guideline, START);

            return this.emptyText.getId();
        }

        // The list hangs below the label rather than the anchor, spanning the start and end
        // guidelines.
        formView.constraintSet.connect(this.fileList.getId(), TOP, this.label.getId(), BOTTOM);
        formView.constraintSet.connect(this.fileList.getId(), START, ResourceIds2.ddm_form_view_start_guideline, END);
        formView.constraintSet.connect(this.fileList.getId(), END, ResourceIds2.ddm_form_view_end_guideline, START);

        // Going downward, the order is list, then error view, then add button, and the id of the
        // last view placed is returned.
        if (this.errorView != null)
        {
            formView.constraintSet.connect(this.errorView.getId(), TOP, fileList.getId(), BOTTOM);

            if (this.addButton != null)
            {
                formView.constraintSet.connect(this.addButton.getId(), TOP, errorView.getId(), BOTTOM);
                formView.constraintSet.connect(this.addButton.getId(), START, ResourceIds2.ddm_form_view_start_guideline, END);
                formView.constraintSet.connect(this.addButton.getId(), END, ResourceIds2.ddm_form_view_end_guideline, START);

                return this.addButton.getId();
            }

            return this.errorView.getId();
        }

        if (this.addButton != null)
        {
            formView.constraintSet.connect(this.addButton.getId(), TOP, fileList.getId(), BOTTOM);
            formView.constraintSet.connect(this.addButton.getId(), START, ResourceIds2.ddm_form_view_start_guideline, END);
            formView.constraintSet.connect(this.addButton.getId(), END, ResourceIds2.ddm_form_view_end_guideline, START);

            return this.addButton.getId();
        }

        return this.fileList.getId();
    }

    @Override
    public final void setValue(FormValue value)
    {
        // The value is always stored, but files is replaced only when the value is enabled and
        // non-null; otherwise the previous files remain.
        this.value = value;

        if (value.value != null && value.enabled)
        {
            this.files = (List) value.value;
        }
    }

    // Hides the add button once the maximum file count has been reached
    public final void updateAddButton()
    {
        if (this.addButton == null)
        {
            return;
        }

        // Without view info there is no limit, and the button stays visible.
        final app.ddm.FieldViewInfo viewInfo = this.fieldModel.viewInfo;

        if (viewInfo == null)
        {
            this.addButton.setVisibility(View.VISIBLE);
            return;
        }

        // fileList is non-null here because addButton is only created alongside it. With
        // allowedFileCount 3, two files keep the button and a third hides it.
        this.addButton.setVisibility(this.fileList.getFileAdapter().getItemCount() >= this.fieldModel.viewInfo.allowedFileCount ? View.GONE : View.VISIBLE);
    }
}
