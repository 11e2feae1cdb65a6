package app.ids;

/**
 * Integer ids of layout resources. Numbered ones keep the values pinned in res/values/public.xml;
 * the rest come from the generated resource table.
 */
public abstract class FragmentLayoutIds {

    public static final int fragment_pdf_viewer = 0x7f0e0051;
}
