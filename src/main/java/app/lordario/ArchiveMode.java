/*
 * Maps each archive mode to an integer code from 1 to 4; get scans the constants for a matching
 * code and falls back to DEFINE otherwise, so get(9) returns DEFINE.
 */
package app.lordario;

public enum ArchiveMode {

    DEFINE(1),
    ARCHIVE(2),
    DEFINE_ARCHIVE(3),
    INLINE_ARCHIVE(4);

    private final int mValue;

    ArchiveMode(int value) {
        mValue = value;
    }

    public static ArchiveMode get(int value) {
        for (ArchiveMode type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return DEFINE;
    }

    public int getValue() {
        return mValue;
    }
}
