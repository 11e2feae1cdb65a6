package validation;

/**
 * Kinds of layout item validation keyed by the server's ValidationModel.Type.
 */
public enum ValidationType {

    /**
     * The numbers must match the server's type values. get returns the first match, so they must
     * stay unique.
     */
    REQUIRED(1),
    RANGE(2),
    COLUMN_TYPE(3);

    private final int mValue;

    ValidationType(int value) {
        mValue = value;
    }

    /**
     * Unknown values give null, so the rule is skipped.
     */
    public static ValidationType get(int value) {
        for (ValidationType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return mValue;
    }
}
