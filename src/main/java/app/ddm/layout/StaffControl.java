/*
 * Backs a staff-picker token field and exposes the chosen staff member's title as the field's
 * text. setValue takes the value directly as a StaffChipItem when the FormValue is marked enabled.
 * Otherwise it serializes the raw value to JSON and parses that back as a StaffModel, wrapping the
 * result in a new StaffChipItem. staffHelper is created with this control as its owner.
 */
package app.ddm.layout;

import com.jaltetec.didgah.ddm.model.StaffModel;

import app.ddm.FormItem;
import app.ddm.FormValue;

import ddm.field2.FieldType;
import ddm.field2.InvalidValueTypeException;
import ddm.field2.TokenFormField;

import json.JsonConverter;

import app.ddm2.StaffChipItem;

public final class StaffControl extends TokenFormField {

    public final StaffSearchTarget staffHelper = new StaffSearchTarget(this);
    public StaffChipItem staff;

    public StaffControl(FormItem fi, FormContext helper) {
        super(fi, helper);
    }

    @Override
    public final FieldType resolveDefaultType () {
        return FieldType.STAFF_FULL_TITLE;
    }

    @Override
    public final FieldType resolveType (String value) throws InvalidValueTypeException {
        // Both type strings collapse to STAFF_FULL_TITLE here. resolveTypeFromTag keeps
        // SELECT_STAFF distinct, and that type is the one that makes isMultiSelect true.
        if (FieldType.STAFF_FULL_TITLE.getValue().equals(value) || FieldType.SELECT_STAFF.getValue().equals(value)) {
            return FieldType.STAFF_FULL_TITLE;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final FieldType resolveTypeFromTag (String value) throws InvalidValueTypeException {
        if (FieldType.STAFF_FULL_TITLE.getValue().equals(value)) {
            return FieldType.STAFF_FULL_TITLE;
        } else if (FieldType.SELECT_STAFF.getValue().equals(value)) {
            return FieldType.SELECT_STAFF;
        } else {
            throw new InvalidValueTypeException();
        }
    }

    @Override
    public final boolean isMultiSelect() {
        return fieldType == FieldType.SELECT_STAFF;
    }

    @Override
    public final void setValue(FormValue value) {
        this.value = value;
        // A null inner value leaves any previously set staff in place.
        if (value.value != null) {
            try {
                // An enabled value already carries a StaffChipItem, so it is cast and stored
                // without conversion.
                if (value.enabled) {
                    staff = (StaffChipItem) value.value;
                    return;
                }
                // The JSON round trip turns whatever shape the raw value has into a typed
                // StaffModel. Any exception is swallowed and staff keeps its previous value.
                JsonConverter jc = new JsonConverter();
                String strVal = jc.toJson(this.value.value);
                jc = new JsonConverter();
                StaffModel sm = (StaffModel) jc.fromJson(StaffModel.class, strVal);
                if (sm != null)
                    staff = new StaffChipItem(sm);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final String getStringValue() {
        // Returns an empty string when no staff has been set.
        return staff != null ? staff.staffTitle : "";
    }

}
