/*
 * Holds named int identifiers as public static final fields, read through the class name. The
 * class declares no methods and, being abstract, cannot be created with new. The values are
 * distinct and rise in the same order as the alphabetically sorted names. Most fields take their
 * value from an initializer; eight are blank finals assigned in the static block at the end, which
 * runs once when the class is initialised.
 */
package com.jaltetec.didgah.chipsview;

/**
 * No instance state exists, so every lookup is a plain static read such as LayoutIds.chip_layout.
 */
public abstract class LayoutIds {
    /**
     * The abc_ entries take consecutive values from 2131623936 to 2131623963, one per name in
     * alphabetical order, twenty-eight in all.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * Declared without an initializer, so this is a blank final that Java requires the static
     * block to assign exactly once. Its value is not a constant expression, so unlike fields with
     * initializers it cannot serve as a switch case label or an annotation value.
     */
    public static final int activity_select_token;
    public static final int chip_layout;
    public static final int custom_dialog = 2131623981;
    /**
     * The design_ entries are consecutive from 2131623985 to 2131623999, fifteen in all.
     */
    public static final int design_bottom_navigation_item = 2131623985;
    public static final int design_bottom_sheet_dialog = 2131623986;
    public static final int design_layout_snackbar = 2131623987;
    public static final int design_layout_snackbar_include = 2131623988;
    public static final int design_layout_tab_icon = 2131623989;
    public static final int design_layout_tab_text = 2131623990;
    public static final int design_menu_item_action_area = 2131623991;
    public static final int design_navigation_item = 2131623992;
    public static final int design_navigation_item_header = 2131623993;
    public static final int design_navigation_item_separator = 2131623994;
    public static final int design_navigation_item_subheader = 2131623995;
    public static final int design_navigation_menu = 2131623996;
    public static final int design_navigation_menu_item = 2131623997;
    public static final int design_text_input_end_icon = 2131623998;
    public static final int design_text_input_start_icon = 2131623999;
    /**
     * Like the other blank finals, these two get their values in the static block: 2131624019,
     * with the container following at 2131624020.
     */
    public static final int fragment_select_token;
    public static final int fragment_select_token_container;
    public static final int ime_base_split_test_activity = 2131624025;
    public static final int ime_secondary_split_test_activity = 2131624026;
    /**
     * Three blank finals whose values in the static block, 2131624032, 2131624034 and 2131624039,
     * are not consecutive. They still fall between ime_secondary_split_test_activity at 2131624026
     * and m3_alert_dialog at 2131624045, keeping the ascending order.
     */
    public static final int list_item_group_select_token;
    public static final int list_item_member_of_group_select_token;
    public static final int list_item_single_select_token;
    public static final int m3_alert_dialog = 2131624045;
    public static final int m3_alert_dialog_actions = 2131624046;
    public static final int m3_alert_dialog_title = 2131624047;
    public static final int m3_auto_complete_simple_item = 2131624048;
    public static final int m3_navigation_menu_divider = 2131624049;
    public static final int m3_navigation_menu_subheader = 2131624050;
    public static final int m3_side_sheet_dialog = 2131624051;
    /**
     * The material_ entries run consecutively from 2131624052 to 2131624065, fourteen in all.
     */
    public static final int material_chip_input_combo = 2131624052;
    public static final int material_clock_display = 2131624053;
    public static final int material_clock_display_divider = 2131624054;
    public static final int material_clock_period_toggle = 2131624055;
    public static final int material_clock_period_toggle_land = 2131624056;
    public static final int material_clockface_textview = 2131624057;
    public static final int material_clockface_view = 2131624058;
    public static final int material_radial_view_group = 2131624059;
    public static final int material_textinput_timepicker = 2131624060;
    public static final int material_time_chip = 2131624061;
    public static final int material_time_input = 2131624062;
    public static final int material_timepicker = 2131624063;
    public static final int material_timepicker_dialog = 2131624064;
    public static final int material_timepicker_textinput_display = 2131624065;
    /**
     * The mtrl_ entries run consecutively from 2131624076 to 2131624107, thirty-two in all.
     */
    public static final int mtrl_alert_dialog = 2131624076;
    public static final int mtrl_alert_dialog_actions = 2131624077;
    public static final int mtrl_alert_dialog_title = 2131624078;
    public static final int mtrl_alert_select_dialog_item = 2131624079;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624080;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624081;
    public static final int mtrl_auto_complete_simple_item = 2131624082;
    public static final int mtrl_calendar_day = 2131624083;
    public static final int mtrl_calendar_day_of_week = 2131624084;
    public static final int mtrl_calendar_days_of_week = 2131624085;
    public static final int mtrl_calendar_horizontal = 2131624086;
    public static final int mtrl_calendar_month = 2131624087;
    public static final int mtrl_calendar_month_labeled = 2131624088;
    public static final int mtrl_calendar_month_navigation = 2131624089;
    public static final int mtrl_calendar_months = 2131624090;
    public static final int mtrl_calendar_vertical = 2131624091;
    public static final int mtrl_calendar_year = 2131624092;
    public static final int mtrl_layout_snackbar = 2131624093;
    public static final int mtrl_layout_snackbar_include = 2131624094;
    public static final int mtrl_navigation_rail_item = 2131624095;
    public static final int mtrl_picker_actions = 2131624096;
    public static final int mtrl_picker_dialog = 2131624097;
    public static final int mtrl_picker_fullscreen = 2131624098;
    public static final int mtrl_picker_header_dialog = 2131624099;
    public static final int mtrl_picker_header_fullscreen = 2131624100;
    public static final int mtrl_picker_header_selection_text = 2131624101;
    public static final int mtrl_picker_header_title_text = 2131624102;
    public static final int mtrl_picker_header_toggle = 2131624103;
    public static final int mtrl_picker_text_input_date = 2131624104;
    public static final int mtrl_picker_text_input_date_range = 2131624105;
    public static final int mtrl_search_bar = 2131624106;
    public static final int mtrl_search_view = 2131624107;
    /**
     * The notification entries come in consecutive pairs with gaps between them: 2131624111 and
     * 2131624112, 2131624119 and 2131624120, then 2131624124 and 2131624125.
     */
    public static final int notification_action = 2131624111;
    public static final int notification_action_tombstone = 2131624112;
    public static final int notification_template_custom_big = 2131624119;
    public static final int notification_template_icon_group = 2131624120;
    public static final int notification_template_part_chronometer = 2131624124;
    public static final int notification_template_part_time = 2131624125;
    /**
     * Blank final set to 2131624126 in the static block, one above
     * notification_template_part_time.
     */
    public static final int person_layout;
    public static final int select_dialog_item_material = 2131624144;
    public static final int select_dialog_multichoice_material = 2131624145;
    public static final int select_dialog_singlechoice_material = 2131624146;
    public static final int support_simple_spinner_dropdown_item = 2131624149;

    static {
        // Assigns the eight blank finals in declaration order. Adding or dropping one means
        // changing both its declaration and its assignment, since a missing or repeated assignment
        // does not compile. A first access from another class triggers class initialisation, so
        // this block has run before such a read returns.
        activity_select_token = 2131623972;
        chip_layout = 2131623979;
        fragment_select_token = 2131624019;
        fragment_select_token_container = 2131624020;
        list_item_group_select_token = 2131624032;
        list_item_member_of_group_select_token = 2131624034;
        list_item_single_select_token = 2131624039;
        person_layout = 2131624126;
    }
}
