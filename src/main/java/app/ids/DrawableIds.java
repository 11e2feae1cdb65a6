/*
 * Re-exports drawable ids from the app's generated R class as short static fields in app.ids, one
 * field per icon, each copied from the R field of the same name when the class is initialized.
 * Being abstract and holding only static members, the class works as a namespace and cannot be
 * instantiated directly.
 */
package app.ids;

/**
 * Integer ids of drawable resources. They come from the generated resource table.
 */
public abstract class DrawableIds {

    /**
     * The ic_file_type_* ids, one per file kind from aac_3gp to zip. Each field reads its R field
     * by name, so renaming or removing a drawable breaks compilation here rather than failing at
     * run time.
     */
    public static final int ic_file_type_aac_3gp = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_aac_3gp;
    public static final int ic_file_type_bmp = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_bmp;
    public static final int ic_file_type_doc = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_doc;
    public static final int ic_file_type_eml = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_eml;
    public static final int ic_file_type_gif = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_gif;
    public static final int ic_file_type_html = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_html;
    public static final int ic_file_type_jpg = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_jpg;
    public static final int ic_file_type_media = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_media;
    public static final int ic_file_type_music = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_music;
    public static final int ic_file_type_pdf = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_pdf;
    public static final int ic_file_type_png = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_png;
    public static final int ic_file_type_ppt = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_ppt;
    public static final int ic_file_type_rar = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_rar;
    public static final int ic_file_type_tiff = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_tiff;
    public static final int ic_file_type_txt = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_txt;
    public static final int ic_file_type_unknown = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_unknown;
    public static final int ic_file_type_xls = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_xls;
    public static final int ic_file_type_zip = com.jaltetec.didgah.bpms.R.drawable.ic_file_type_zip;
    /**
     * The last two ids are not file-type icons. They are a drop-down arrow and a remove icon,
     * copied in the same way.
     */
    public static final int ic_navigation_arrow_drop_down = com.jaltetec.didgah.bpms.R.drawable.ic_navigation_arrow_drop_down;
    public static final int ic_remove = com.jaltetec.didgah.bpms.R.drawable.ic_remove;
}
