package app.common;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class StringResources {

    public static final int download_file_finished_failed = com.jaltetec.didgah.bpms.R.string.download_file_finished_failed;
    public static final int download_file_finished_successful = com.jaltetec.didgah.bpms.R.string.download_file_finished_successful;
}
