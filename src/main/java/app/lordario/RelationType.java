/*
 * Relation cardinality codes; get maps 2 to ONE_TO_MANY and every other value, including unknown
 * ones, to ONE_TO_ONE.
 */
package app.lordario;

public enum RelationType {
    ONE_TO_ONE(1),
    ONE_TO_MANY(2);

    private final int mValue;

    RelationType(int mValue) {
        this.mValue = mValue;
    }

    public static RelationType get(int value) {
        if (value == ONE_TO_MANY.mValue) {
            return ONE_TO_MANY;
        }
        return ONE_TO_ONE;
    }
}
