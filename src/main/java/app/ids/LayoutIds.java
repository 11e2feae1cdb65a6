package app.ids;

/**
 * Integer ids of layout resources and menu resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class LayoutIds {

    /**
     * Literals. Each must be changed along with its entry in public.xml.
     */
    public static final int activity_pdf_viewer = 0x7f100000;
    public static final int didgah_file_list_item_file = 0x7f0e0044;
}
