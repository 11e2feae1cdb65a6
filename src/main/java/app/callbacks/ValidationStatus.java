/*
 * Maps the server's numeric validation status to SUCCESS, REACH_LIMIT or OUT_OF_DATE.
 */
package app.callbacks;

public enum ValidationStatus {
    SUCCESS(0),
    REACH_LIMIT(1),
    OUT_OF_DATE(2);

    private final int mValue;

    ValidationStatus(int value) {
        this.mValue = value;
    }

    /**
     * Any value other than 1 or 2 yields SUCCESS, so 0, -1 and 7 all count as success.
     */
    public static ValidationStatus get(int value) {
        if (value == SUCCESS.mValue)
            return SUCCESS;
        if (value == REACH_LIMIT.mValue)
            return REACH_LIMIT;
        if (value == OUT_OF_DATE.mValue)
            return OUT_OF_DATE;
        // default value
        return SUCCESS;
    }
}
