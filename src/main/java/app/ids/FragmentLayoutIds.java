package app.ids;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class FragmentLayoutIds {

    /**
     * This is a literal, so it must change together with its pinned entry in public.xml.
     */
    public static final int fragment_pdf_viewer = 0x7f0e0051;
}
