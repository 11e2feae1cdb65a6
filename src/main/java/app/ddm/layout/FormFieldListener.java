/*
 * Routes clicks from designed-form fields to the work they start. One class serves view clicks,
 * long clicks and dialog item clicks: kind, fixed at construction, picks the branch, and target
 * holds the field object that branch casts to. File requests and new table rows go through the
 * field's FormContext to the form's presenter. The filter-button branch builds a second listener
 * of kind 2, which the single-choice dialog calls back to write the chosen index and title onto
 * the same ButtonFilterField. Collapsing a field set reads and flips two flags kept on the
 * BaseFormField.
 */
package app.ddm.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.ddm.FormItem;
import app.ddm.FormItemLoader;
import app.ddm.FormStrings;
import app.ddm.FormValue;
import app.ui.component.AlertDialogFragment;
import app.util.AppUtils;
import ddm.field2.BaseFormField;
import ddm.field2.ButtonFilterField;
import listener.ListenerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Listeners of the designed-form engine's fields; kind picks the role. View clicks: 11 adds files
 * to a file list, 12 adds a row to a table, 13 collapses or expands a field set, 4 opens a filter
 * button's choice list (data holds the item titles). Long clicks: any kind shows the field set's
 * title. Dialog clicks: 2 takes the chosen filter item.
 */
public final class FormFieldListener implements View.OnClickListener, View.OnLongClickListener, DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object holder;
    public final Object data;

    /**
     * Leaves data null, which suits kinds 11, 12 and 13 and long clicks; kinds 4 and 2 cast data
     * to String[] and need the three-argument form.
     */
    public FormFieldListener(int kind, Object target) {
        this(kind, target, null);
    }

    /**
     * holder is the same object as target; the kind 4 branch reads holder and every other branch
     * reads target.
     */
    public FormFieldListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.holder = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The expand icon's rotation in degrees while the field set is collapsed; expanded is 0.
        final float flipRotation = 180f;
        switch (kind) {
            case 11: {
                FileListItem fileListItem = (FileListItem) target;
                FormItem formItem = fileListItem.fieldModel;
                FormContext dispatcher = fileListItem.formContext;
                String str = formItem.field.name;

                app.ddm.FieldViewInfo viewInfo = fileListItem.fieldModel.viewInfo;

                // With no view info a null list is passed and the flag is true; otherwise it is
                // true only when more than one file is allowed.
                dispatcher.applyChanges(str, viewInfo != null ? viewInfo.allowedExtensions : null, viewInfo == null || viewInfo.allowedFileCount > 1);
                break;
            }
            case 12: {
                TableExControl tableExControl = (TableExControl) target;
                FormContext dispatcher2 = tableExControl.formContext;
                com.jaltetec.didgah.ddm.view.LordaRioView lordaRioView2 = (com.jaltetec.didgah.ddm.view.LordaRioView) dispatcher2.target;
                FormItem formItem2 = tableExControl.fieldModel;

                // A table field with no child field definitions has nothing to build a row from,
                // so the click does nothing.
                if (!AppUtils.isNullOrEmpty(formItem2.children)) {
                    ArrayList children = formItem2.children;
                    String parentGuid = lordaRioView2.lordaRio.guid;
                    ArrayList values = new ArrayList();
                    String uuid = UUID.randomUUID().toString();
                    // Each new row gets a random Guid and takes the form's Guid as its ParentGuid.
                    values.add(new FormValue("Guid", uuid, false));
                    values.add(new FormValue("ParentGuid", parentGuid, false));
                    String design = formItem2.design;
                    List modified = lordaRioView2.lordaRio.columns;
                    formItem2.getLabel();
                    // The new row's loader and the table field's name go to the presenter, which
                    // keys the row to that table; row forms built by TableRowAdapter pass the
                    // flags false, true, false instead.
                    dispatcher2.bindValue(new FormItemLoader(children, values, design, modified, true, false, false), formItem2.field.name);
                    break;
                }
                break;
            }
            case 13: {
                BaseFormField baseFormField = (BaseFormField) target;
                // editable gates the toggle: it is cleared at once, so further clicks do nothing
                // until something sets it true again.
                if (baseFormField.editable) {
                    baseFormField.editable = false;
                    // enabled here means expanded: true turns the icon back to 0 degrees and false
                    // turns it to 180.
                    baseFormField.enabled = !baseFormField.enabled;
                    baseFormField.expandIcon.animate().rotation(baseFormField.enabled ? 0.0f : flipRotation).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200L).setListener(new ListenerWrapper(9, baseFormField)).start();

                    FormContext dispatcher3 = baseFormField.formContext;
                    // Field sets are grouped by thousands of orderIndex; for example 2005 and 2999
                    // both give group 2, while 3000 gives group 3.
                    int group = baseFormField.fieldModel.orderIndex / 1000;
                    boolean visible = baseFormField.enabled;
                    ArrayList formFields = ((com.jaltetec.didgah.ddm.view.LordaRioView) dispatcher3.target).items;

                    int size = formFields.size();
                    int index = 0;
                    // Visits every item of the form view, the clicked field included, and gives
                    // each one in the same group the new expanded state.
                    while (index < size) {
                        BaseFormField baseFormField2 = (BaseFormField) formFields.get(index);
                        index++;
                        BaseFormField baseFormField3 = baseFormField2;
                        if (baseFormField3.fieldModel.orderIndex / 1000 == group) {
                            baseFormField2.setVisible(visible);
                        }
                    }
                    break;
                }
                break;
            }
            case 4:
                ButtonFilterField buttonFilterField = (ButtonFilterField) this.holder;
                String[] filterItems = (String[]) this.data;
                LordaRioView lordaRioView = (LordaRioView) buttonFilterField.formContext.target;
                // An empty item list shows a toast instead of the dialog.
                if (filterItems.length == 0) {
                    Toast.makeText(lordaRioView.getContext(), FormStrings.ddm_layout_item_picker_error_no_item, Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogFragment alertDialogFragment3 = new AlertDialogFragment();
                    int selectedIndex = buttonFilterField.selectedIndex;
                    // Hands the same titles to the kind 2 listener, so it can put the chosen title
                    // on the button.
                    FormFieldListener processDialogClickListener2 = new FormFieldListener(2, buttonFilterField, filterItems);
                    alertDialogFragment3.items = filterItems;
                    // Opens the dialog with the current selection checked.
                    alertDialogFragment3.checkedItem = selectedIndex;
                    alertDialogFragment3.itemsListener = processDialogClickListener2;
                    alertDialogFragment3.choiceMode = AlertDialogFragment.ChoiceMode.SINGLE_CHOICE_ITEMS;
                    alertDialogFragment3.cancelableOnTouchOutside = true;
                    // The form view's context must be an AppCompatActivity, since the dialog is
                    // shown through its support fragment manager.
                    alertDialogFragment3.show(((AppCompatActivity) lordaRioView.getContext()).getSupportFragmentManager(), "tag_dialog_items");
                }
                break;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
                // Shows the field's title only when the form view has a context. Both paths return
                // false, so the long click is reported as not consumed.
                switch (kind) {
                    default:
                        {
                                // Any kind other than 0 and 1 is treated as a BaseFormField whose
                                // dispatcher target must be a LordaRioView, or the cast fails.
                                final BaseFormField field = (BaseFormField)target;
                                final FormContext dispatcher = field.formContext;
                                if (((LordaRioView)dispatcher.target).getContext() != null) {
                                    Toast.makeText(((LordaRioView)dispatcher.target).getContext(), field.fieldModel.title, Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                return false;

                        }
                }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                ButtonFilterField field = (ButtonFilterField) target;
                String[] renderedTitles2 = (String[]) data;
                Context context2 = ((LordaRioView) field.formContext.target).getContext();
                if (context2 != null) {
                    // which is the index of the tapped item in the titles array. With a null
                    // context nothing changes and the dialog stays open.
                    field.selectedIndex = which;
                    field.button.setText((renderedTitles2[which]));
                    dialog.dismiss();
                }
                break;
        }
    }
}
