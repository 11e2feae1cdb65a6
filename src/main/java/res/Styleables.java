/*
 * Holds the ActionBottomSheetFab attribute array and the indexes of three of its attributes, each
 * copied from the generated R.styleable field.
 */
package res;

/**
 * Integer ids of styleable attributes. They come from the generated resource table.
 */
public abstract class Styleables {

    /**
     * The array goes to obtainStyledAttributes, and the three ints below index the TypedArray that
     * it returns.
     */
    public static final int[] ActionBottomSheetFab = com.jaltetec.didgah.bpms.R.styleable.ActionBottomSheetFab;
    public static final int ActionBottomSheetFab_column_count = com.jaltetec.didgah.bpms.R.styleable.ActionBottomSheetFab_column_count;
    public static final int ActionBottomSheetFab_header = com.jaltetec.didgah.bpms.R.styleable.ActionBottomSheetFab_header;
    public static final int ActionBottomSheetFab_show_full_height_row = com.jaltetec.didgah.bpms.R.styleable.ActionBottomSheetFab_show_full_height_row;
}
