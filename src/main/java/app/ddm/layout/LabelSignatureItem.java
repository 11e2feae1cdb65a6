/*
 * One class serves two field kinds, chosen by the constructor's int: 0 for a label and 1 for a
 * signature. Every override switches on kind, and any value other than 0 takes the signature
 * branch, except collectIds and loadRemoteItems, which act only for exactly 1. The label kind
 * builds its selected item from the local FormValue and reports its data as local. The signature
 * kind queues a SignatureEntry request in loadRemoteItems, and collectIds takes the signatures
 * from the entry carrying the same id and refreshes the selection.
 */
package app.ddm.layout;

import android.app.Activity;

import app.ddm.FormItem;
import app.ddm.FormValue;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import ddm.field2.ButtonFilterField;
import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;
import ddm.field2.TitledItem;

import java.util.HashSet;

import app.ddm2.SignatureEntry;
import app.ddm2.TextItemValue;

public final class LabelSignatureItem extends ButtonFilterField {
    // 0: label item, 1: signature item
    public final int kind;

    public LabelSignatureItem(FormItem fieldModel, FormContext formContext, int i) {
        super(fieldModel, formContext);

        this.kind = i;
        // selectedIndex starts at -1, so no entry counts as selected.
        this.selectedIndex = -1;
    }

    @Override
    public final FieldType resolveDefaultType() {
        switch (this.kind) {
            case 0: {
                return FieldType.LABEL;
            }
            default: {
                return FieldType.SIGNATURE_VIEWER;
            }
        }
    }

    @Override
    public final FieldType resolveType(String name) throws InvalidValueTypeException {
        switch (this.kind) {
            case 0: {
                // A label is declared with the comma-separable combo box name but resolves to
                // LABEL. Any other name throws.
                if (FieldType.COMMA_SEPARABLE_COMBO_BOX.getValue().equals(name)) {
                    return FieldType.LABEL;
                }
                throw new InvalidValueTypeException();
            }
            default: {
                // Both signature names collapse to the viewer type here; resolveTypeFromTag keeps
                // them apart.
                if (FieldType.SIGNATURE_VIEWER.getValue().equals(name) || FieldType.SIGNATURE_SELECTOR.getValue().equals(name)) {
                    return FieldType.SIGNATURE_VIEWER;
                }
                throw new InvalidValueTypeException();
            }
        }
    }

    @Override
    public final FieldType resolveTypeFromTag(String name) throws InvalidValueTypeException {
        switch (this.kind) {
            case 0: {
                if (FieldType.COMMA_SEPARABLE_COMBO_BOX.getValue().equals(name)) {
                    return FieldType.COMMA_SEPARABLE_COMBO_BOX;
                }
                throw new InvalidValueTypeException();
            }
            default: {
                if (FieldType.SIGNATURE_VIEWER.getValue().equals(name)) {
                    return FieldType.SIGNATURE_VIEWER;
                }
                if (FieldType.SIGNATURE_SELECTOR.getValue().equals(name)) {
                    return FieldType.SIGNATURE_SELECTOR;
                }
                throw new InvalidValueTypeException();
            }
        }
    }

    @Override
    public Object getRawValue() {
        switch (this.kind) {
            case 0: {
                // Numeric titles become Integer, so "42" gives 42 while "4.2" or "abc" stay as
                // text. A null item gives null.
                TitledItem titledItem = (TitledItem) super.getRawValue();
                Object titleStringValueTitledItem = null;

                if (titledItem != null) {
                    titleStringValueTitledItem = titledItem.getTitle();

                    try {
                        titleStringValueTitledItem = Integer.parseInt((String) titleStringValueTitledItem);
                    } catch (Exception ignored) {
                        // not a number, the title text is kept
                    }
                }

                return titleStringValueTitledItem;
            }
            default: {
                return super.getRawValue();
            }
        }
    }

    @Override
    public final boolean isMultiSelect() {
        switch (this.kind) {
            case 0: {
                // Only the combo box type from resolveTypeFromTag counts; LABEL from resolveType
                // does not.
                return this.fieldType == FieldType.COMMA_SEPARABLE_COMBO_BOX;
            }
            default: {
                return this.fieldType == FieldType.SIGNATURE_SELECTOR;
            }
        }
    }

    @Override
    public void collectIds(HashSet<SignatureEntry> signatureEntries) {
        switch (this.kind) {
            case 1: {
                for (SignatureEntry signatureEntry : signatureEntries) {
                    // Entries are matched by the selector type string, the same id that
                    // loadRemoteItems puts on its request. Only the first match is used.
                    if (FieldType.SIGNATURE_SELECTOR.getValue().equals(signatureEntry.signatureId)) {
                        this.items = signatureEntry.signatures;
                        updateSelection();
                        break;
                    }
                }

                break;
            }
        }
    }

    @Override
    public void loadRemoteItems() {
        switch (this.kind) {
            case 1: {
                final LordaRioView formView = this.formContext.target;
                // A request is queued only when the view's context is an Activity; otherwise
                // nothing is added.
                if (formView.getContext() instanceof Activity) {
                    final String type = FieldType.SIGNATURE_SELECTOR.getValue();
                    final SignatureEntry signatureEntry = new SignatureEntry();
                    signatureEntry.signatureId = type;
                    formView.pendingRequests.add(signatureEntry);
                }
                break;
            }
            default: {
                super.loadRemoteItems();
                break;
            }
        }
    }

    @Override
    public TitledItem getSelectedItem() {
        switch (this.kind) {
            case 0: {
                FormValue formValue = this.value;

                // String values are wrapped as they are. Double values are truncated to int before
                // formatting, so 3.9 shows as 3. Any other value gives no selection.
                if (formValue != null && formValue.value instanceof String) {
                    return new TextItemValue((String) formValue.value);
                }

                if (formValue != null && formValue.value instanceof Double) {
                    return new TextItemValue(AppUtils.formatNumber(false, ((Double) formValue.value).intValue()));
                }

                return null;
            }
            default: {
                return super.getSelectedItem();
            }
        }
    }

    @Override
    public final boolean isLocalData() {
        switch (this.kind) {
            case 0: {
                // Label data comes from the form value itself rather than from a fetched list.
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
