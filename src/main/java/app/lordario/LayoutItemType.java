package app.lordario;


import field.DdmException;

public enum LayoutItemType {

    GROUP(1),
    COLUMN(2),
    RELATION(3),
    SUB_LAYOUT(4);

    private final int mValue;

    LayoutItemType(int value) {
        mValue = value;
    }

    /**
     * Unknown keys throw, unlike the enums that fall back to a default value.
     */
    public static LayoutItemType get(int enumKey) throws DdmException {
        if (enumKey == GROUP.getValue())
            return GROUP;
        if (enumKey == COLUMN.getValue())
            return COLUMN;
        if (enumKey == RELATION.getValue())
            return RELATION;
        if (enumKey == SUB_LAYOUT.getValue())
            return SUB_LAYOUT;

        throw new DdmException("Invalid layout item type: " + enumKey);
    }

    public int getValue() {
        return mValue;
    }
}
