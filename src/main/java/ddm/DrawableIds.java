package ddm;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableIds {

    /**
     * Each constant equals its generated drawable id and follows it when the resource table is
     * regenerated.
     */
    public static final int background_ddm_field_set = com.jaltetec.didgah.bpms.R.drawable.background_ddm_field_set;
    public static final int ic_ddm_field_set_expand_collapse = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_field_set_expand_collapse;
    public static final int ic_ddm_form_close = com.jaltetec.didgah.bpms.R.drawable.ic_ddm_form_close;
}
