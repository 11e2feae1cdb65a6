package resources;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableRes {

    /**
     * Start and stop are separate ids, each taken from the app's R class.
     */
    public static final int ic_voice_record_start = com.jaltetec.didgah.bpms.R.drawable.ic_voice_record_start;
    public static final int ic_voice_record_stop = com.jaltetec.didgah.bpms.R.drawable.ic_voice_record_stop;
}
