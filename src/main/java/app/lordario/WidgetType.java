/*
 * Widget kinds for form fields, each carrying a small code that is unique only among the widgets
 * offered for one data type and mode, so many constants share 0, 1 or 2. get turns a data type, an
 * editable flag and a code into a widget. getDisplayWidget maps any widget to the read-only one
 * used to show its value.
 */
package app.lordario;

import ddm.field.FieldException;

public enum WidgetType {
    LABEL(0),
    INDICATOR_VIEWER(1),
    TEXT_BOX(0),
    TEXT_AREA(1),
    COMMA_SEPARABLE_COMBO_BOX(2),
    EMAIL(3),
    URL(4),
    LABEL_NUMBER_WITH_SEPARATOR(1),
    INPUT_NUMBER(0),
    INPUT_NUMBER_WITH_SEPARATOR(1),
    LABEL_DECIMAL_WITH_SEPARATOR(1),
    INPUT_DECIMAL(0),
    INPUT_DECIMAL_WITH_SEPARATOR(1),
    READ_ONLY_CHECKBOX(0),
    CHECKBOX(0),
    SWITCH(1),
    SWITCH_VIEWER(1),
    DATE_TIME_VIEWER(0),
    DATE_VIEWER(1),
    TIME_VIEWER(2),
    DATE_TIME_PICKER(0),
    DATE_PICKER(1),
    TIME_PICKER(2),
    RELATION_VIEW(0),
    RELATION_EDIT(0),
    SUB_LAYOUT(0);

    /**
     * Because codes repeat, a constant cannot be found from its code alone; get pairs the code
     * with the data type.
     */
    private final int mValue;

    WidgetType(int mValue) {
        this.mValue = mValue;
    }

    public static WidgetType get(ColumnDataType dataType, boolean isEditable, int value) throws FieldException {
        // unmatched values fall through to the following cases
        if (isEditable) {
            // Because the cases chain, a code that fails its own type's checks is tried against
            // later types. For an editable DECIMAL with code 2 neither decimal widget matches, and
            // the integer case returns COMMA_SEPARABLE_COMBO_BOX. A code matching nothing through
            // DATE_TIME reaches the break and ends as RELATION_EDIT.
            switch (dataType) {
                case STRING: {
                    if (TEXT_BOX.mValue == value) {
                        return TEXT_BOX;
                    } else if (TEXT_AREA.mValue == value) {
                        return TEXT_AREA;
                    } else if (COMMA_SEPARABLE_COMBO_BOX.mValue == value) {
                        return COMMA_SEPARABLE_COMBO_BOX;
                    } else if (EMAIL.mValue == value) {
                        return EMAIL;
                    } else if (URL.mValue == value) {
                        return URL;
                    }
                }

                case DECIMAL: {
                    if (INPUT_DECIMAL.mValue == value) {
                        return INPUT_DECIMAL;
                    } else if (INPUT_DECIMAL_WITH_SEPARATOR.mValue == value) {
                        return INPUT_DECIMAL_WITH_SEPARATOR;
                    }
                }

                case INTEGER:
                case BIG_INTEGER: {
                    if (INPUT_NUMBER.mValue == value) {
                        return INPUT_NUMBER;
                    } else if (INPUT_NUMBER_WITH_SEPARATOR.mValue == value) {
                        return INPUT_NUMBER_WITH_SEPARATOR;
                    } else if (COMMA_SEPARABLE_COMBO_BOX.mValue == value) {
                        return COMMA_SEPARABLE_COMBO_BOX;
                    }
                }

                case BOOLEAN: {
                    if (CHECKBOX.mValue == value) {
                        return CHECKBOX;
                    } else if (SWITCH.mValue == value) {
                        return SWITCH;
                    }
                }

                case DATE_TIME: {
                    if (DATE_TIME_PICKER.mValue == value) {
                        return DATE_TIME_PICKER;
                    } else if (DATE_PICKER.mValue == value) {
                        return DATE_PICKER;
                    } else if (TIME_PICKER.mValue == value) {
                        return TIME_PICKER;
                    }
                }
                break;

                // RELATION ignores the code and gets the relation widget for the mode.
                case RELATION: {
                }
                break;

                // Data types with no case above throw FieldException.
                default:
                    throw new FieldException("Invalid widget: " + dataType + " " + isEditable + " " + value);
            }

        } else {
            // Read-only lookups chain the same way: a non-editable STRING with code 2 matches
            // nothing in the string, decimal, integer and boolean cases and ends as TIME_VIEWER
            // from the date case.
            switch (dataType) {
                case STRING: {
                    if (LABEL.mValue == value) {
                        return LABEL;
                    } else if (INDICATOR_VIEWER.mValue == value) {
                        return INDICATOR_VIEWER;
                    }
                }

                case DECIMAL: {
                    if (LABEL.mValue == value) {
                        return LABEL;
                    } else if (LABEL_DECIMAL_WITH_SEPARATOR.mValue == value) {
                        return LABEL_DECIMAL_WITH_SEPARATOR;
                    }
                }

                case INTEGER:
                case BIG_INTEGER: {
                    if (LABEL.mValue == value) {
                        return LABEL;
                    } else if (LABEL_NUMBER_WITH_SEPARATOR.mValue == value) {
                        return LABEL_NUMBER_WITH_SEPARATOR;
                    }
                }

                case BOOLEAN: {
                    if (READ_ONLY_CHECKBOX.mValue == value) {
                        return READ_ONLY_CHECKBOX;
                    } else if (SWITCH_VIEWER.mValue == value) {
                        return SWITCH_VIEWER;
                    }
                }

                case DATE_TIME: {
                    if (DATE_TIME_VIEWER.mValue == value) {
                        return DATE_TIME_VIEWER;
                    } else if (DATE_VIEWER.mValue == value) {
                        return DATE_VIEWER;
                    } else if (TIME_VIEWER.mValue == value) {
                        return TIME_VIEWER;
                    }
                }
                break;

                case RELATION: {
                }
                break;

                default:
                    throw new FieldException("Invalid widget: " + dataType + " " + isEditable + " " + value);
            }
        }
        // Reached for RELATION and for any code that matched nothing along the chain.
        return isEditable ? RELATION_EDIT : RELATION_VIEW;
    }

    /**
     * Editing widgets map to their viewer, viewers map to themselves, and RELATION_EDIT becomes
     * RELATION_VIEW.
     */
    public WidgetType getDisplayWidget() {
        switch (this) {
            case LABEL:
            case INDICATOR_VIEWER:
            case TEXT_BOX:
            case TEXT_AREA:
            case COMMA_SEPARABLE_COMBO_BOX:
            case EMAIL:
            case URL:
            case INPUT_NUMBER:
            case INPUT_DECIMAL:
                // Text, email, URL, combo and plain number inputs all show as LABEL, so only the
                // separator, checkbox, switch, date and relation kinds keep a distinct viewer.
                return LABEL;

            case LABEL_NUMBER_WITH_SEPARATOR:
            case INPUT_NUMBER_WITH_SEPARATOR:
                return LABEL_NUMBER_WITH_SEPARATOR;

            case LABEL_DECIMAL_WITH_SEPARATOR:
            case INPUT_DECIMAL_WITH_SEPARATOR:
                return LABEL_DECIMAL_WITH_SEPARATOR;

            case READ_ONLY_CHECKBOX:
            case CHECKBOX:
                return READ_ONLY_CHECKBOX;

            case SWITCH_VIEWER:
            case SWITCH:
                return SWITCH_VIEWER;

            case DATE_TIME_VIEWER:
            case DATE_TIME_PICKER:
                return DATE_TIME_VIEWER;

            case DATE_VIEWER:
            case DATE_PICKER:
                return DATE_VIEWER;

            case TIME_VIEWER:
            case TIME_PICKER:
                return TIME_VIEWER;

            case RELATION_VIEW:
            case RELATION_EDIT:
                return RELATION_VIEW;

            // SUB_LAYOUT has no separate viewer and maps to itself; get never returns it.
            case SUB_LAYOUT:
                return SUB_LAYOUT;
        }
        // Every constant has a case above, so this line is reached only by a constant added
        // without one.
        return null;
    }
}
