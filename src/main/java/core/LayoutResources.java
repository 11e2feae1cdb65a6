package core;

/**
 * Integer ids of layout resources. They keep the values pinned in res/values/public.xml.
 */
public abstract class LayoutResources {

    /**
     * These literals must stay equal to the ids pinned in public.xml; changing one here alone
     * points at another resource.
     */
    public static final int fragment_on_boarding = 0x7f0e0050;
    public static final int list_item_on_boarding = 0x7f0e0063;
    public static final int list_item_trial_on_boarding = 0x7f0e0069;
    public static final int list_item_trial_on_boarding_header = 0x7f0e006a;
    public static final int list_item_trial_on_boarding_subscription_type = 0x7f0e006c;
}
