package app.ddm;

import java.util.ArrayList;
import java.util.Objects;

public final class FormItem {

    public int orderIndex;
    public int gridIndex;
    public String code;
    public String title;
    public String design;
    public boolean isDesignedField;
    public boolean isVisible;
    public TypeInstance field;
    public ArrayList children;
    public ArrayList extras;
    public FieldViewInfo viewInfo;
    public HelpBlock helpBlock;

    /**
     * The label comes from viewInfo first, then the Help Block message when showMessage is set,
     * then the field label.
     */
    public String getLabel() {
        if (viewInfo != null && viewInfo.label != null) {
            return viewInfo.label;
        } else if (helpBlock != null && helpBlock.showMessage) {
            return helpBlock.message;
        } else if (field != null) {
            return field.label;
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Two items count as equal when their fields are equal, even if their order, visibility or
        // children differ.
        return (other instanceof FormItem) && Objects.equals(field, ((FormItem) other).field);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps this consistent with equals, but hash lookups become linear.
        return 0; // Same for all items, so equals() alone decides.
    }

}
