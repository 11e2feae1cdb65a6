package ddm;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DdmIcons {

    /**
     * Each constant equals its generated id; removing the drawable stops this class compiling.
     */
    public static final int ic_ddm_help_error = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_help_error;
    public static final int ic_ddm_help_info = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_help_info;
    public static final int ic_ddm_help_success = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_help_success;
    public static final int ic_ddm_help_warning = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_help_warning;
}
