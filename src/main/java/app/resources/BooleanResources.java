package app.resources;

/**
 * Integer ids of boolean resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class BooleanResources {

    /**
     * Literal ids; they stay correct only while public.xml pins these values.
     */
    public static final int app_is_landscape = 0x7f050002;
    public static final int device_is_tablet = 0x7f050004;
    public static final int locale_is_rtl = 0x7f05000a;
}
