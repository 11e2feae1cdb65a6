/*
 * Maps attachment kinds to the integer codes 1 and 2; get scans the constants and returns null for
 * any other code.
 */
package app.network;

public enum AttachmentType {
    BODY_FILE(1),
    ATTACHMENT(2);

    public final int value;

    AttachmentType(int value) {
        this.value = value;
    }

    public static AttachmentType get(int value) {
        for (AttachmentType item : AttachmentType.values()) {
            if (item.value == value)
                return item;
        }

        return null;
    }
}
