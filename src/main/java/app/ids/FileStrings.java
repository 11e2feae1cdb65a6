package app.ids;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class FileStrings {

    /**
     * Read from the same R field as StringIds.file_cannot_open, so both constants always hold one
     * value.
     */
    public static final int file_cannot_open = com.jaltetec.didgah.bpms.R.string.file_cannot_open;
    public static final int file_size_byte = com.jaltetec.didgah.bpms.R.string.file_size_byte;
    public static final int file_size_gb = com.jaltetec.didgah.bpms.R.string.file_size_gb;
    public static final int file_size_kb = com.jaltetec.didgah.bpms.R.string.file_size_kb;
    public static final int file_size_mb = com.jaltetec.didgah.bpms.R.string.file_size_mb;
}
