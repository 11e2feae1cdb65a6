/*
 * Groups integer resource identifiers under fixed names as static constants. The values rise by
 * one in the order the names are listed.
 */
package app.ddm;

public abstract class ResourceIds {

    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int app_is_landscape = 2131034114;
    public static final int config_materialPreferenceIconSpaceReserved = 2131034115;
    public static final int device_is_tablet = 2131034116;
    public static final int enable_system_alarm_service_default = 2131034117;
    public static final int enable_system_foreground_service_default = 2131034118;
    public static final int enable_system_job_service_default = 2131034119;
    public static final int isRtl = 2131034120;
    public static final int is_tablet = 2131034121;
    /**
     * This field is assigned in the static initializer, not at its declaration. Unlike its
     * neighbours, it is therefore not a constant expression and cannot be used as a switch case
     * label.
     */
    public static final int locale_is_rtl;
    public static final int mtrl_btn_textappearance_all_caps = 2131034123;
    public static final int workmanager_test_configuration = 2131034124;

    static {
        locale_is_rtl = 2131034122;
    }

}
