package core;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class DialogStrings {

    /**
     * Equals the generated id, so removing the resource stops this class compiling.
     */
    public static final int local_app_name = com.jaltetec.didgah.bpms.R.string.local_app_name;
}
