/*
 * Two layout modes, each carrying a fixed integer returned by getValue.
 */
package app.ddm;

public enum LayoutMode
{
    FORM(2), GRID(3);

    private final int mValue;

    LayoutMode(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }
}
