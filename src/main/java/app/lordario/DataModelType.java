/*
 * Maps data model types to codes 1 to 3; get returns the constant whose code matches and DYNAMIC
 * for anything else, such as 0.
 */
package app.lordario;

public enum DataModelType {

    DYNAMIC(1),
    PERMANENT(2),
    SOFTWARE(3);

    private final int mValue;

    DataModelType(int value) {
        mValue = value;
    }

    public static DataModelType get(int value) {
        for (DataModelType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return DYNAMIC;
    }

    public int getValue() {
        return mValue;
    }
}
