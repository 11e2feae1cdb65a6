package app.res;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class Drawables {

    /**
     * Renaming either drawable breaks compilation here, not at run time.
     */
    public static final int ic_pause_audio = com.jaltetec.didgah.bpms.R.drawable.ic_pause_audio;
    public static final int ic_play_audio = com.jaltetec.didgah.bpms.R.drawable.ic_play_audio;
}
