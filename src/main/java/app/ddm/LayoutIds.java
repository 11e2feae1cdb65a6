/*
 * Holds integer identifiers for layouts, one public static final int per name, with every value
 * distinct within the class. Names are in alphabetical order and the values rise with that order.
 * Most values are fixed in their declarations. Seven fields are blank finals that get their values
 * in the static initializer at the end. Callers read the identifiers by name, so code that uses a
 * name does not depend on the number behind it.
 */
package app.ddm;

/**
 * Being abstract, the class cannot itself be instantiated. It has no instance state, only static
 * fields.
 */
public abstract class LayoutIds
{
    /**
     * All values share the upper half 0x7f0e, and the lower half counts upward from 0x0000. A new
     * entry needs a lower half that no other field here uses.
     */
    public static final int abc_action_bar_title_item = 0x7f0e0000;
    public static final int abc_action_bar_up_container = 0x7f0e0001;
    public static final int abc_action_menu_item_layout = 0x7f0e0002;
    public static final int abc_action_menu_layout = 0x7f0e0003;
    public static final int abc_action_mode_bar = 0x7f0e0004;
    public static final int abc_action_mode_close_item_material = 0x7f0e0005;
    public static final int abc_activity_chooser_view = 0x7f0e0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
    public static final int abc_alert_dialog_material = 0x7f0e0009;
    public static final int abc_alert_dialog_title_material = 0x7f0e000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
    public static final int abc_dialog_title_material = 0x7f0e000c;
    public static final int abc_expanded_menu_layout = 0x7f0e000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
    public static final int abc_list_menu_item_icon = 0x7f0e000f;
    public static final int abc_list_menu_item_layout = 0x7f0e0010;
    public static final int abc_list_menu_item_radio = 0x7f0e0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
    public static final int abc_popup_menu_item_layout = 0x7f0e0013;
    public static final int abc_screen_content_include = 0x7f0e0014;
    public static final int abc_screen_simple = 0x7f0e0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
    public static final int abc_screen_toolbar = 0x7f0e0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
    public static final int abc_search_view = 0x7f0e0019;
    public static final int abc_select_dialog_material = 0x7f0e001a;
    public static final int abc_tooltip = 0x7f0e001b;
    /**
     * The lower halves do not form an unbroken run. For example, activity_image_viewer is 0x001f
     * and the next field, activity_onboarding, is 0x0021. So the position of a field does not give
     * its value.
     */
    public static final int activity_changes_history = 0x7f0e001c;
    /**
     * Blank final, so it is not a compile-time constant. It cannot be a switch case label or an
     * annotation argument, and other classes read its value when this class is initialized instead
     * of having the number inlined. The static initializer assigns it 0x7f0e001d, which keeps it
     * in value order between activity_changes_history and activity_didgah_help.
     */
    public static final int activity_ddm_search;
    public static final int activity_didgah_help = 0x7f0e001e;
    public static final int activity_image_viewer = 0x7f0e001f;
    public static final int activity_onboarding = 0x7f0e0021;
    public static final int activity_pdf_viewer = 0x7f0e0022;
    public static final int activity_select_token = 0x7f0e0024;
    public static final int activity_settings = 0x7f0e0025;
    public static final int activity_trial_onboarding = 0x7f0e0028;
    public static final int activity_voice_recorder = 0x7f0e0029;
    public static final int bottom_sheet_dialog_audio_player = 0x7f0e002a;
    public static final int chip_layout = 0x7f0e002b;
    public static final int common_app_bar = 0x7f0e002c;
    public static final int custom_dialog = 0x7f0e002d;
    public static final int custom_spinner_deop_down_item = 0x7f0e002e;
    public static final int custom_spinner_item = 0x7f0e002f;
    /**
     * Blank final, assigned 0x7f0e0030 in the static initializer, which places it between
     * custom_spinner_item and design_bottom_navigation_item.
     */
    public static final int ddm_text_button;
    /**
     * The design_ names take the consecutive values 0x0031 through 0x003f.
     */
    public static final int design_bottom_navigation_item = 0x7f0e0031;
    public static final int design_bottom_sheet_dialog = 0x7f0e0032;
    public static final int design_layout_snackbar = 0x7f0e0033;
    public static final int design_layout_snackbar_include = 0x7f0e0034;
    public static final int design_layout_tab_icon = 0x7f0e0035;
    public static final int design_layout_tab_text = 0x7f0e0036;
    public static final int design_menu_item_action_area = 0x7f0e0037;
    public static final int design_navigation_item = 0x7f0e0038;
    public static final int design_navigation_item_header = 0x7f0e0039;
    public static final int design_navigation_item_separator = 0x7f0e003a;
    public static final int design_navigation_item_subheader = 0x7f0e003b;
    public static final int design_navigation_menu = 0x7f0e003c;
    public static final int design_navigation_menu_item = 0x7f0e003d;
    public static final int design_text_input_end_icon = 0x7f0e003e;
    public static final int design_text_input_start_icon = 0x7f0e003f;
    /**
     * The dialog_ names run from 0x0040 to 0x0043. The double underscore in
     * dialog_fragment__trial_close_confirm is part of the name and must be kept when it is
     * referenced.
     */
    public static final int dialog_action_bottom_sheet = 0x7f0e0040;
    public static final int dialog_app_update = 0x7f0e0041;
    public static final int dialog_fragment__trial_close_confirm = 0x7f0e0042;
    public static final int dialog_input = 0x7f0e0043;
    public static final int didgah_file_list_item_file = 0x7f0e0044;
    public static final int expand_button = 0x7f0e0045;
    public static final int expandable_textview = 0x7f0e0046;
    public static final int fingerprint_dialog_layout = 0x7f0e0047;
    /**
     * The fragment_ names mix inline constants and blank finals. fragment_condition,
     * fragment_ddm_refactor and fragment_group_condition are filled in by the static initializer
     * with 0x004a, 0x004c and 0x004f, which fall between their inline neighbours.
     */
    public static final int fragment_changes_history = 0x7f0e0048;
    public static final int fragment_ckeditor = 0x7f0e0049;
    public static final int fragment_condition;
    public static final int fragment_ddm = 0x7f0e004b;
    public static final int fragment_ddm_refactor;
    public static final int fragment_didgah_help = 0x7f0e004d;
    public static final int fragment_empty = 0x7f0e004e;
    public static final int fragment_group_condition;
    public static final int fragment_on_boarding = 0x7f0e0050;
    public static final int fragment_pdf_viewer = 0x7f0e0051;
    public static final int fragment_select_token = 0x7f0e0053;
    public static final int fragment_select_token_container = 0x7f0e0054;
    public static final int fragment_trial_on_boarding = 0x7f0e0057;
    public static final int fragment_voice_recorder = 0x7f0e0058;
    public static final int ime_base_split_test_activity = 0x7f0e0059;
    public static final int ime_secondary_split_test_activity = 0x7f0e005a;
    public static final int list_item_action_grid = 0x7f0e005b;
    public static final int list_item_action_list = 0x7f0e005c;
    /**
     * Blank final, assigned 0x7f0e005d in the static initializer, between list_item_action_list
     * and list_item_footer.
     */
    public static final int list_item_ddm_search_condition;
    public static final int list_item_footer = 0x7f0e005e;
    /**
     * Blank final, assigned 0x7f0e005f in the static initializer, between list_item_footer and
     * list_item_group_select_token.
     */
    public static final int list_item_grid;
    public static final int list_item_group_select_token = 0x7f0e0060;
    public static final int list_item_member_of_group_select_token = 0x7f0e0062;
    public static final int list_item_on_boarding = 0x7f0e0063;
    public static final int list_item_release = 0x7f0e0065;
    public static final int list_item_release_header = 0x7f0e0066;
    public static final int list_item_single_select_token = 0x7f0e0067;
    public static final int list_item_trial_on_boarding = 0x7f0e0069;
    public static final int list_item_trial_on_boarding_header = 0x7f0e006a;
    public static final int list_item_trial_on_boarding_page_header = 0x7f0e006b;
    public static final int list_item_trial_on_boarding_subscription_type = 0x7f0e006c;
    /**
     * The m3_ names take the consecutive values 0x006d through 0x0073.
     */
    public static final int m3_alert_dialog = 0x7f0e006d;
    public static final int m3_alert_dialog_actions = 0x7f0e006e;
    public static final int m3_alert_dialog_title = 0x7f0e006f;
    public static final int m3_auto_complete_simple_item = 0x7f0e0070;
    public static final int m3_navigation_menu_divider = 0x7f0e0071;
    public static final int m3_navigation_menu_subheader = 0x7f0e0072;
    public static final int m3_side_sheet_dialog = 0x7f0e0073;
    /**
     * The material_ names take the consecutive values 0x0074 through 0x0081, with mcab_toolbar
     * following at 0x0082.
     */
    public static final int material_chip_input_combo = 0x7f0e0074;
    public static final int material_clock_display = 0x7f0e0075;
    public static final int material_clock_display_divider = 0x7f0e0076;
    public static final int material_clock_period_toggle = 0x7f0e0077;
    public static final int material_clock_period_toggle_land = 0x7f0e0078;
    public static final int material_clockface_textview = 0x7f0e0079;
    public static final int material_clockface_view = 0x7f0e007a;
    public static final int material_radial_view_group = 0x7f0e007b;
    public static final int material_textinput_timepicker = 0x7f0e007c;
    public static final int material_time_chip = 0x7f0e007d;
    public static final int material_time_input = 0x7f0e007e;
    public static final int material_timepicker = 0x7f0e007f;
    public static final int material_timepicker_dialog = 0x7f0e0080;
    public static final int material_timepicker_textinput_display = 0x7f0e0081;
    public static final int mcab_toolbar = 0x7f0e0082;
    /**
     * The mdtp_ names take the consecutive values 0x0083 through 0x008b.
     */
    public static final int mdtp_date_picker_dialog = 0x7f0e0083;
    public static final int mdtp_date_picker_footer_view = 0x7f0e0084;
    public static final int mdtp_date_picker_header_view = 0x7f0e0085;
    public static final int mdtp_date_picker_selected_date = 0x7f0e0086;
    public static final int mdtp_date_picker_view_animator = 0x7f0e0087;
    public static final int mdtp_done_button = 0x7f0e0088;
    public static final int mdtp_time_header_label = 0x7f0e0089;
    public static final int mdtp_time_picker_dialog = 0x7f0e008a;
    public static final int mdtp_year_label_text_view = 0x7f0e008b;
    /**
     * The mtrl_ names take the consecutive values 0x008c through 0x00ab, the longest single-prefix
     * run in the class.
     */
    public static final int mtrl_alert_dialog = 0x7f0e008c;
    public static final int mtrl_alert_dialog_actions = 0x7f0e008d;
    public static final int mtrl_alert_dialog_title = 0x7f0e008e;
    public static final int mtrl_alert_select_dialog_item = 0x7f0e008f;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e0090;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e0091;
    public static final int mtrl_auto_complete_simple_item = 0x7f0e0092;
    public static final int mtrl_calendar_day = 0x7f0e0093;
    public static final int mtrl_calendar_day_of_week = 0x7f0e0094;
    public static final int mtrl_calendar_days_of_week = 0x7f0e0095;
    public static final int mtrl_calendar_horizontal = 0x7f0e0096;
    public static final int mtrl_calendar_month = 0x7f0e0097;
    public static final int mtrl_calendar_month_labeled = 0x7f0e0098;
    public static final int mtrl_calendar_month_navigation = 0x7f0e0099;
    public static final int mtrl_calendar_months = 0x7f0e009a;
    public static final int mtrl_calendar_vertical = 0x7f0e009b;
    public static final int mtrl_calendar_year = 0x7f0e009c;
    public static final int mtrl_layout_snackbar = 0x7f0e009d;
    public static final int mtrl_layout_snackbar_include = 0x7f0e009e;
    public static final int mtrl_navigation_rail_item = 0x7f0e009f;
    public static final int mtrl_picker_actions = 0x7f0e00a0;
    public static final int mtrl_picker_dialog = 0x7f0e00a1;
    public static final int mtrl_picker_fullscreen = 0x7f0e00a2;
    public static final int mtrl_picker_header_dialog = 0x7f0e00a3;
    public static final int mtrl_picker_header_fullscreen = 0x7f0e00a4;
    public static final int mtrl_picker_header_selection_text = 0x7f0e00a5;
    public static final int mtrl_picker_header_title_text = 0x7f0e00a6;
    public static final int mtrl_picker_header_toggle = 0x7f0e00a7;
    public static final int mtrl_picker_text_input_date = 0x7f0e00a8;
    public static final int mtrl_picker_text_input_date_range = 0x7f0e00a9;
    public static final int mtrl_search_bar = 0x7f0e00aa;
    public static final int mtrl_search_view = 0x7f0e00ab;
    public static final int navigation_drawer_avatar = 0x7f0e00ac;
    public static final int navigation_drawer_header = 0x7f0e00ad;
    public static final int navigation_view = 0x7f0e00ae;
    /**
     * The notification_ names take the consecutive values 0x00af through 0x00bd.
     */
    public static final int notification_action = 0x7f0e00af;
    public static final int notification_action_tombstone = 0x7f0e00b0;
    public static final int notification_media_action = 0x7f0e00b1;
    public static final int notification_media_cancel_action = 0x7f0e00b2;
    public static final int notification_template_big_media = 0x7f0e00b3;
    public static final int notification_template_big_media_custom = 0x7f0e00b4;
    public static final int notification_template_big_media_narrow = 0x7f0e00b5;
    public static final int notification_template_big_media_narrow_custom = 0x7f0e00b6;
    public static final int notification_template_custom_big = 0x7f0e00b7;
    public static final int notification_template_icon_group = 0x7f0e00b8;
    public static final int notification_template_lines_media = 0x7f0e00b9;
    public static final int notification_template_media = 0x7f0e00ba;
    public static final int notification_template_media_custom = 0x7f0e00bb;
    public static final int notification_template_part_chronometer = 0x7f0e00bc;
    public static final int notification_template_part_time = 0x7f0e00bd;
    public static final int person_layout = 0x7f0e00be;
    /**
     * The preference names take the consecutive values 0x00bf through 0x00ce. The bare name
     * preference sorts ahead of its longer variants.
     */
    public static final int preference = 0x7f0e00bf;
    public static final int preference_category = 0x7f0e00c0;
    public static final int preference_category_material = 0x7f0e00c1;
    public static final int preference_dialog_edittext = 0x7f0e00c2;
    public static final int preference_dropdown = 0x7f0e00c3;
    public static final int preference_dropdown_material = 0x7f0e00c4;
    public static final int preference_information = 0x7f0e00c5;
    public static final int preference_information_material = 0x7f0e00c6;
    public static final int preference_list_fragment = 0x7f0e00c7;
    public static final int preference_material = 0x7f0e00c8;
    public static final int preference_recyclerview = 0x7f0e00c9;
    public static final int preference_widget_checkbox = 0x7f0e00ca;
    public static final int preference_widget_seekbar = 0x7f0e00cb;
    public static final int preference_widget_seekbar_material = 0x7f0e00cc;
    public static final int preference_widget_switch = 0x7f0e00cd;
    public static final int preference_widget_switch_compat = 0x7f0e00ce;
    public static final int progress = 0x7f0e00cf;
    public static final int select_dialog_item_material = 0x7f0e00d0;
    public static final int select_dialog_multichoice_material = 0x7f0e00d1;
    public static final int select_dialog_singlechoice_material = 0x7f0e00d2;
    public static final int sliding_pane_divider_view = 0x7f0e00d3;
    public static final int splash_screen_view = 0x7f0e00d4;
    public static final int support_simple_spinner_dropdown_item = 0x7f0e00d5;
    /**
     * 0x7f0e00d6 is the highest value here. The next free lower half after it is 0x00d7.
     */
    public static final int view_pdf_page = 0x7f0e00d6;

    /**
     * The static initializer runs once, when the class is first initialized, and reading any of
     * these static fields from elsewhere triggers that first. So callers see the assigned values.
     * Java requires each blank final to be assigned exactly once here, or the class does not
     * compile.
     */
    static
    {
        activity_ddm_search = 0x7f0e001d;
        ddm_text_button = 0x7f0e0030;
        fragment_condition = 0x7f0e004a;
        fragment_ddm_refactor = 0x7f0e004c;
        fragment_group_condition = 0x7f0e004f;
        list_item_ddm_search_condition = 0x7f0e005d;
        list_item_grid = 0x7f0e005f;
    }
}
