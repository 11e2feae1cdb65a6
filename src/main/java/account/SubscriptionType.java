/*
 * Subscription levels with a numeric value and a display title; get maps a stored value back to a
 * level.
 */
package account;

public enum SubscriptionType {
    BASE(1, "Base"),
    STANDARD(1000, "Standard"),
    TRIAL(1000, "Trial");

    private final int mValue;
    private final String mTitle;

    SubscriptionType(int value, String title) {
        mValue = value;
        mTitle = title;
    }

    /**
     * Returns the first level in declaration order with that value, so 1000 gives STANDARD and
     * never TRIAL; unknown ids give defaultValue.
     */
    public static SubscriptionType get(int id, SubscriptionType defaultValue) {

        for (SubscriptionType subType : SubscriptionType.values())
            if (subType.getValue() == id)
                return subType;

        return defaultValue;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getValue() {
        return mValue;
    }
}
