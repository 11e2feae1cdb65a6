/*
 * Single platform value; get ignores its argument and returns WEB.
 */
package app.lordario;

public enum PlatformType {

    WEB(1);

    private final int mValue;

    PlatformType(int value) {
        mValue = value;
    }

    public static PlatformType get(int value) {
        return WEB;
    }
}
