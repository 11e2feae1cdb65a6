/*
 * Maps the server's deadline code to a state: 1 is PAST, 2 is NOT_PAST, and 0 or any unknown code
 * is NONE.
 */
package app.task;

public enum DeadlineState {

    NONE(0),
    PAST(1),
    NOT_PAST(2);

    private final int mValue;
    DeadlineState(int value) {
        this.mValue = value;
    }

    public static DeadlineState get(int value) {
        if (value == PAST.mValue) {
            return PAST;
        }
        if (value == NOT_PAST.mValue) {
            return NOT_PAST;
        }
        return NONE;
    }
}
