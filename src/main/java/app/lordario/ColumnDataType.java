/*
 * Maps column data types to integer codes; get turns a stored code back into a constant and throws
 * DdmException for any code it does not list.
 */
package app.lordario;


import field.DdmException;

public enum ColumnDataType {

    RELATION(-1),
    STRING(1),
    DECIMAL(2),
    INTEGER(3),
    BOOLEAN(4),
    DATE_TIME(5),
    BIG_INTEGER(6);

    private final int mValue;

    ColumnDataType(int value) {
        mValue = value;
    }

    public static ColumnDataType get(int value) throws DdmException {
        if (value == STRING.mValue)
            return STRING;
        if (value == DECIMAL.mValue)
            return DECIMAL;
        if (value == INTEGER.mValue)
            return INTEGER;
        if (value == BOOLEAN.mValue)
            return BOOLEAN;
        if (value == DATE_TIME.mValue)
            return DATE_TIME;
        if (value == BIG_INTEGER.mValue)
            return BIG_INTEGER;
        // RELATION's code -1 is not checked above, so get(-1) throws here, as do get(0) and
        // get(7).
        throw new DdmException("Invalid data type: " + value);
    }
}
