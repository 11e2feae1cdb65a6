/*
 * Declares a flat set of public static final int constants that name View IDs, with no methods and
 * no mutable state, so reading a constant never depends on call order or initialization. Each
 * initializer is a literal, which makes every constant a compile-time constant. javac copies the
 * value into each class that reads it, so a changed value only takes effect in classes that are
 * recompiled too. These constants are also legal as case labels in a switch on a view or item ID.
 * Because the class is abstract, it cannot be created with new, and all access goes through the
 * class name, as in ViewIds.toolbar. Constants are grouped by blank lines and name prefix, not by
 * numeric value.
 */
package app.ids;

/**
 * A {@code class} that holds all IDs related to {@link android.view.View}s.
 */
public abstract class ViewIds {

    /* View IDs. */
    public static final int activity_image_viewer__image_view = 2131427405;
    /**
     * The four activity_image_viewer__ values run one after another, from 2131427405 to
     * 2131427408. No code here depends on that, and many groups below are not numbered in
     * declaration order, so look each ID up by its own constant rather than adding an offset to a
     * neighbour.
     */
    public static final int activity_image_viewer__progress_bar = 2131427406;
    public static final int activity_image_viewer__text_view = 2131427407;
    public static final int activity_image_viewer__watermark_view = 2131427408;

    /**
     * This value, 2131427416, differs from fragment_pdf_viewer__container (2131427644) further
     * down. The two names are not interchangeable: searching a view tree with one does not match a
     * view whose ID is the other.
     */
    public static final int activity_pdf_viewer__container = 2131427416;

    /**
     * Declaration order here does not match numeric order. The title is 2131427546, while the
     * spinner below is 2131427544 and the change set is 2131427545, so sorting this group by value
     * gives spinner, change set, title.
     */
    public static final int dialog_app_update__text_view_title = 2131427546;
    public static final int dialog_app_update__spinner_downloads = 2131427544;
    public static final int dialog_app_update__text_view_change_set = 2131427545;

    /**
     * The values in this group are out of declaration order as well. Name is 2131427553 and size
     * is 2131427554, but the download and type image views below them are 2131427551 and
     * 2131427552. By value the order is download, type, name, size.
     */
    public static final int didgah_file_list_item_file__text_view_name = 2131427553;
    public static final int didgah_file_list_item_file__text_view_size = 2131427554;
    public static final int didgah_file_list_item_file__image_view_download = 2131427551;
    public static final int didgah_file_list_item_file__image_view_type = 2131427552;

    /**
     * These two values are adjacent and ascending, 2131427542 then 2131427543. They sit just below
     * the dialog_app_update__ values above, which start at 2131427544.
     */
    public static final int dialog_action_bottom_sheet__recycler_view_actions = 2131427542;
    public static final int dialog_action_bottom_sheet__text_view_header = 2131427543;

    public static final int dialog_fragment__trial_close_confirm__check_box = 2131427548;

    /**
     * The layout is declared first but has the higher value, 2131427550. The edit text below it is
     * 2131427549, one lower.
     */
    public static final int dialog_input__text_input_layout = 2131427550;
    public static final int dialog_input__edit_text_input = 2131427549;

    public static final int activity_on_boarding__fragment_container = 2131427415;

    /**
     * action_bar, 2131427381, is declared before the accessibility_custom_action_ block but lies
     * numerically just after it. That block ends at 2131427376 with _9, and actionDown,
     * actionDownUp and actionUp (2131427378 to 2131427380) fall in between.
     */
    public static final int action_bar = 2131427381;
    /**
     * The accessibility_custom_action_ values follow the names sorted as text, not as numbers: _0
     * is 2131427345, _1 is 2131427346, _10 is 2131427347, and _2 only comes at 2131427357. So the
     * ID for index n is not _0 plus n. For n = 10, 2131427345 + 10 = 2131427355, which is _18, not
     * _10. Code that maps a number from 0 to 31 onto these 32 constants has to name each constant,
     * for example through an array indexed by n.
     */
    public static final int accessibility_custom_action_0 = 2131427345;
    public static final int accessibility_custom_action_1 = 2131427346;
    public static final int accessibility_custom_action_10 = 2131427347;
    public static final int accessibility_custom_action_11 = 2131427348;
    public static final int accessibility_custom_action_12 = 2131427349;
    public static final int accessibility_custom_action_13 = 2131427350;
    public static final int accessibility_custom_action_14 = 2131427351;
    public static final int accessibility_custom_action_15 = 2131427352;
    public static final int accessibility_custom_action_16 = 2131427353;
    public static final int accessibility_custom_action_17 = 2131427354;
    public static final int accessibility_custom_action_18 = 2131427355;
    public static final int accessibility_custom_action_19 = 2131427356;
    /**
     * _2 takes the first value after _19's 2131427356, which bears out the text ordering. In the
     * same way _3 (2131427368) comes right after _29, and _4 (2131427371) right after _31.
     */
    public static final int accessibility_custom_action_2 = 2131427357;
    public static final int accessibility_custom_action_20 = 2131427358;
    public static final int accessibility_custom_action_21 = 2131427359;
    public static final int accessibility_custom_action_22 = 2131427360;
    public static final int accessibility_custom_action_23 = 2131427361;
    public static final int accessibility_custom_action_24 = 2131427362;
    public static final int accessibility_custom_action_25 = 2131427363;
    public static final int accessibility_custom_action_26 = 2131427364;
    public static final int accessibility_custom_action_27 = 2131427365;
    public static final int accessibility_custom_action_28 = 2131427366;
    public static final int accessibility_custom_action_29 = 2131427367;
    public static final int accessibility_custom_action_3 = 2131427368;
    public static final int accessibility_custom_action_30 = 2131427369;
    public static final int accessibility_custom_action_31 = 2131427370;
    public static final int accessibility_custom_action_4 = 2131427371;
    public static final int accessibility_custom_action_5 = 2131427372;
    public static final int accessibility_custom_action_6 = 2131427373;
    public static final int accessibility_custom_action_7 = 2131427374;
    public static final int accessibility_custom_action_8 = 2131427375;
    public static final int accessibility_custom_action_9 = 2131427376;
    public static final int action_bar_activity_content = 2131427382;
    public static final int action_bar_container = 2131427383;
    public static final int action_bar_root = 2131427384;
    public static final int action_bar_spinner = 2131427385;
    public static final int action_bar_subtitle = 2131427386;
    public static final int action_bar_title = 2131427387;
    public static final int action_container = 2131427388;
    public static final int action_context_bar = 2131427389;
    public static final int action_divider = 2131427390;
    public static final int action_image = 2131427391;
    public static final int action_menu_divider = 2131427392;
    public static final int action_menu_presenter = 2131427393;
    public static final int action_mode_bar = 2131427394;
    public static final int action_mode_bar_stub = 2131427395;
    public static final int action_mode_close_button = 2131427396;
    public static final int action_text = 2131427397;
    public static final int actions = 2131427398;
    /**
     * These three values, 2131427378 to 2131427380, are declared after the action_ constants above
     * them, yet sit below all of them numerically, starting under action_bar's 2131427381.
     */
    public static final int actionDown = 2131427378;
    public static final int actionDownUp = 2131427379;
    public static final int actionUp = 2131427380;
    public static final int activity_chooser_view_content = 2131427400;
    /**
     * Declared after activity_chooser_view_content, yet one lower at 2131427399 against
     * 2131427400. The activity_ constants in this run are therefore not in ascending order.
     */
    public static final int activity_changes_history__content = 2131427399;
    public static final int activity_settings__content = 2131427420;
    public static final int activity_trial_on_boarding__fragment_container = 2131427423;
    public static final int activity_voice_recorder__frame_layout_container = 2131427424;
    public static final int add = 2131427425;
    /**
     * alertTitle is 2131427429 and advance below it is 2131427428, another pair whose declaration
     * order is the reverse of its values.
     */
    public static final int alertTitle = 2131427429;
    public static final int advance = 2131427428;
    public static final int aligned = 2131427432;
    public static final int bottom = 2131427461;
    /**
     * The five bottom_sheet_dialog_audio_player__ values are consecutive, from 2131427463 to
     * 2131427467. They begin two above bottom at 2131427461.
     */
    public static final int bottom_sheet_dialog_audio_player__image_button_forward = 2131427463;
    public static final int bottom_sheet_dialog_audio_player__image_button_play = 2131427464;
    public static final int bottom_sheet_dialog_audio_player__image_button_rewind = 2131427465;
    public static final int bottom_sheet_dialog_audio_player__seekbar_player = 2131427466;
    public static final int bottom_sheet_dialog_audio_player__text_view_time = 2131427467;
    public static final int buttonPanel = 2131427472;
    public static final int cancel_button = 2131427477;
    public static final int checkbox = 2131427488;
    public static final int checked = 2131427489;
    public static final int chronometer = 2131427490;
    public static final int clear_text = 2131427497;
    public static final int compress = 2131427503;
    public static final int confirm_button = 2131427504;
    public static final int content = 2131427507;
    public static final int contentPanel = 2131427508;
    public static final int counterclockwise = 2131427513;
    public static final int cut = 2131427518;
    public static final int date_picker_actions = 2131427521;
    public static final int decor_content_parent = 2131427533;
    public static final int default_activity_button = 2131427534;
    public static final int design_bottom_sheet = 2131427537;
    public static final int design_menu_item_action_area = 2131427538;
    public static final int design_menu_item_action_area_stub = 2131427539;
    public static final int design_menu_item_text = 2131427540;
    public static final int design_navigation_view = 2131427541;
    public static final int dialog_button = 2131427547;
    public static final int edit_query = 2131427577;
    public static final int edit_text_id = 2131427578;
    /**
     * These two values are adjacent, 2131427581 and 2131427582. The second is not the same as
     * recycler_view (2131427966) further down, so each name only matches the view that carries its
     * own value.
     */
    public static final int empty_recycler_view__empty_text_view = 2131427581;
    public static final int empty_recycler_view__recycler_view = 2131427582;
    public static final int end = 2131427583;
    public static final int expand_activities_button = 2131427591;
    public static final int expand_collapse = 2131427592;
    public static final int expanded_menu = 2131427596;
    public static final int fingerprint_description = 2131427602;
    public static final int fingerprint_error = 2131427603;
    public static final int fingerprint_icon = 2131427604;
    public static final int fingerprint_subtitle = 2131427605;
    /**
     * fullscreen_header jumps to 2131427707 from fingerprint_subtitle's 2131427605, a gap of 102.
     * Constants declared elsewhere in this class fill that gap, such as
     * fragment_changes_history__custom_recycler_view_releases at 2131427615 and frost at
     * 2131427706.
     */
    public static final int fullscreen_header = 2131427707;
    public static final int ghost_view_holder = 2131427709;
    public static final int group_divider = 2131427714;
    public static final int header_container = 2131427717;
    public static final int header_title = 2131427718;
    public static final int header_view = 2131427719;
    public static final int home = 2131427723;
    public static final int icon = 2131427730;
    public static final int icon_frame = 2131427731;
    public static final int icon_group = 2131427732;
    public static final int image = 2131427737;
    public static final int imageView = 2131427738;
    public static final int immediateStop = 2131427739;
    public static final int info = 2131427742;
    public static final int italic = 2131427746;
    public static final int left = 2131427752;
    /**
     * line1 and line3 have adjacent values, 2131427756 and 2131427757. This class declares no
     * line2, so there is no constant here for a view of that name.
     */
    public static final int line1 = 2131427756;
    public static final int line3 = 2131427757;
    public static final int listMode = 2131427759;
    public static final int list_item = 2131427760;
    public static final int list_item_action__image_view_icon = 2131427761;
    public static final int list_item_action__text_view_title = 2131427762;
    /**
     * This group of three (2131427779 to 2131427781) is declared before the
     * list_item_on_boarding__ group, even though that group's values are lower (2131427769 to
     * 2131427771).
     */
    public static final int list_item_release_header__text_view_new_version_available = 2131427779;
    public static final int list_item_release_header__text_view_release_date = 2131427780;
    public static final int list_item_release_header__text_view_version_number = 2131427781;
    public static final int list_item_on_boarding__description_label_textview = 2131427769;
    public static final int list_item_on_boarding__imageview = 2131427770;
    public static final int list_item_on_boarding__title_label_textview = 2131427771;
    /**
     * The five trial on-boarding list item values run consecutively from 2131427802 to 2131427806.
     * The header and page header names continue the same run.
     */
    public static final int list_item_trial_on_boarding__image_view_type = 2131427802;
    public static final int list_item_trial_on_boarding__text_view_title = 2131427803;
    public static final int list_item_trial_on_boarding_header__text_view_title = 2131427804;
    public static final int list_item_trial_on_boarding_page_header__image_view_icon = 2131427805;
    public static final int list_item_trial_on_boarding_page_header__text_view_slogan = 2131427806;

    /**
     * The menu_ values form their own run across groups: 2131427835 and 2131427836 here, then
     * 2131427837 for the changes history item below. menu_navigation_drawer__item_changes_history
     * sits further on, at 2131427847.
     */
    public static final int menu_activity_pdf_viewer__edit_pdf_file = 2131427835;
    public static final int menu_activity_pdf_viewer__item_download_pdf_file = 2131427836;

    /**
     * The recycler view is 2131427615 and the menu item beside it is 2131427837. They are declared
     * together but come from separate numeric runs.
     */
    public static final int fragment_changes_history__custom_recycler_view_releases = 2131427615;
    public static final int menu_fragment_changes_history__item_get_new_version = 2131427837;

    /**
     * This group is declared in descending value order: web view 2131427638, progress bar
     * 2131427637, refresh 2131427636, home 2131427635.
     */
    public static final int fragment_didgah_help__web_view = 2131427638;
    public static final int fragment_didgah_help__progress_bar = 2131427637;
    public static final int fragment_didgah_help__menu_item_refresh = 2131427636;
    public static final int fragment_didgah_help__menu_item_home = 2131427635;

    /**
     * The six fragment_pdf_viewer__ values are consecutive and ascending, from 2131427644 to
     * 2131427649. The watermark view here (2131427649) is a different ID from
     * activity_image_viewer__watermark_view (2131427408), so each watermark view is found only by
     * its own constant.
     */
    public static final int fragment_pdf_viewer__container = 2131427644;
    public static final int fragment_pdf_viewer__divider = 2131427645;
    public static final int fragment_pdf_viewer__pdf_view_pager = 2131427646;
    public static final int fragment_pdf_viewer__progressBar = 2131427647;
    public static final int fragment_pdf_viewer__slider = 2131427648;
    public static final int fragment_pdf_viewer__watermark_view = 2131427649;

    /**
     * ckeditor_fragment__ covers 2131427492 to 2131427495, and ckeditor_menu__done continues the
     * run at 2131427496, even though its name prefix differs.
     */
    public static final int ckeditor_fragment__button_info = 2131427492;
    public static final int ckeditor_fragment__progressBar = 2131427493;
    public static final int ckeditor_fragment__switch_tooltip = 2131427494;
    public static final int ckeditor_fragment__webview = 2131427495;
    public static final int ckeditor_menu__done = 2131427496;

    public static final int menu_navigation_drawer__item_changes_history = 2131427847;

    /**
     * Three consecutive values, 2131427898 to 2131427900, in declaration order.
     */
    public static final int navigation_drawer_header__text_view_avatar = 2131427898;
    public static final int navigation_drawer_header__text_view_staff_title = 2131427899;
    public static final int navigation_drawer_header__text_view_user_title = 2131427900;

    /**
     * Three consecutive values, 2131427641 to 2131427643. They sit just above fragment_empty__
     * (2131427639, 2131427640), which is declared much further down.
     */
    public static final int fragment_on_boarding__continue_button = 2131427641;
    public static final int fragment_on_boarding__items_recycler_view = 2131427642;
    public static final int fragment_on_boarding__title_label_text_view = 2131427643;

    /**
     * The declaration order differs from the value order here. The footer is 2131427701 and the
     * recycler view 2131427702, while close and register come lower at 2131427699 and 2131427700,
     * and the description is highest at 2131427703.
     */
    public static final int fragment_trial_on_boarding__footer = 2131427701;
    public static final int fragment_trial_on_boarding__recycler_view_features = 2131427702;
    public static final int fragment_trial_on_boarding__button_close = 2131427699;
    public static final int fragment_trial_on_boarding__button_register_trial = 2131427700;
    public static final int fragment_trial_on_boarding__text_view_description = 2131427703;

    /**
     * The button and chronometer are 2131427704 and 2131427705, directly after the
     * fragment_trial_on_boarding__ values ending at 2131427703.
     */
    public static final int fragment_voice_recorder__button_record = 2131427704;
    public static final int fragment_voice_recorder__chronometer = 2131427705;

    public static final int right = 2131427970;
    public static final int select_dialog_listview = 2131427998;
    public static final int shortcut = 2131428004;
    public static final int spacer = 2131428018;
    /**
     * The values drop here: the notification_ trio (2131427913 to 2131427915) is declared after
     * spacer (2131428018). Sorting this run by name or by declaration order does not sort it by
     * value.
     */
    public static final int notification_background = 2131427913;
    public static final int notification_main_column = 2131427914;
    public static final int notification_main_column_container = 2131427915;
    public static final int splashscreen_icon_view = 2131428021;
    public static final int split_action_bar = 2131428023;
    public static final int spring = 2131428026;
    public static final int submenuarrow = 2131428042;
    public static final int submit_area = 2131428043;
    public static final int subsamplingImageView = 2131428044;
    public static final int switchWidget = 2131428046;
    public static final int tabMode = 2131428047;
    /**
     * text is 2131428061. text2, declared much later, is the next value at 2131428062.
     */
    public static final int text = 2131428061;
    public static final int time = 2131428078;
    public static final int title = 2131428084;
    public static final int titleDividerNoCustom = 2131428085;
    public static final int title_template = 2131428086;
    public static final int top = 2131428089;
    public static final int topPanel = 2131428090;
    public static final int view_offset_helper = 2131428112;
    /**
     * These four tree-owner values are declared out of order. Lifecycle is 2131428115, view model
     * store 2131428118, saved state registry 2131428117 and back pressed dispatcher 2131428116.
     */
    public static final int view_tree_lifecycle_owner = 2131428115;
    public static final int view_tree_view_model_store_owner = 2131428118;
    public static final int view_tree_saved_state_registry_owner = 2131428117;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131428116;
    public static final int with_icon = 2131428124;
    /**
     * visible, invisible and gone are ID values like every other constant here. They differ from
     * the platform visibility flags View.VISIBLE (0), View.INVISIBLE (4) and View.GONE (8), so
     * they cannot stand in for those flags where View.setVisibility expects one.
     */
    public static final int visible = 2131428119;
    public static final int invisible = 2131427743;
    public static final int gone = 2131427710;
    public static final int toolbar = 2131428088;

    public static final int layout = 2131427751;

    /**
     * The ten search_ values are consecutive and ascending, from 2131427986 to 2131427995, in the
     * same order as the names sorted as text.
     */
    public static final int search_badge = 2131427986;
    public static final int search_bar = 2131427987;
    public static final int search_button = 2131427988;
    public static final int search_close_btn = 2131427989;
    public static final int search_edit_frame = 2131427990;
    public static final int search_go_btn = 2131427991;
    public static final int search_mag_icon = 2131427992;
    public static final int search_plate = 2131427993;
    public static final int search_src_text = 2131427994;
    public static final int search_voice_btn = 2131427995;

    public static final int fragment_empty__image_view_icon = 2131427639;
    public static final int fragment_empty__text_view_message = 2131427640;

    /**
     * The values in this block are scattered rather than grouped: they range from 2131427344 for
     * accessibility_action_clickable_span up to 2131428120 for visible_removing_fragment_view_tag.
     */
    public static final int visible_removing_fragment_view_tag = 2131428120;
    public static final int fragment_container_view_tag = 2131427631;
    public static final int view_transition = 2131428113;
    public static final int transition_position = 2131428101;
    public static final int special_effects_controller_view_tag = 2131428019;
    /**
     * At 2131427344, this value lies just below accessibility_custom_action_0 (2131427345), the
     * first of the numbered custom actions.
     */
    public static final int accessibility_action_clickable_span = 2131427344;
    public static final int tag_accessibility_heading = 2131428050;
    public static final int tag_accessibility_pane_title = 2131428051;
    public static final int tag_screen_reader_focusable = 2131428055;
    /**
     * tag_accessibility_actions and tag_accessibility_clickable_spans (2131428048 and 2131428049,
     * declared near the end) fill the gap below tag_accessibility_heading at 2131428050.
     */
    public static final int tag_transition_group = 2131428057;
    public static final int tag_unhandled_key_event_manager = 2131428058;
    public static final int tag_on_apply_window_listener = 2131428052;
    public static final int tag_state_description = 2131428056;
    public static final int tag_unhandled_key_listeners = 2131428059;
    public static final int tag_window_insets_animation_callback = 2131428060;

    /**
     * month_navigation_previous is 2131427862 and month_title is 2131427864. No constant in this
     * class has the value in between.
     */
    public static final int month_grid = 2131427858;
    public static final int month_navigation_bar = 2131427859;
    public static final int month_navigation_fragment_toggle = 2131427860;
    public static final int month_navigation_next = 2131427861;
    public static final int month_navigation_previous = 2131427862;
    public static final int month_title = 2131427864;
    /**
     * The mtrl_ values run without gaps from 2131427866 to 2131427887, in the same order as their
     * names.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131427866;
    public static final int mtrl_calendar_days_of_week = 2131427867;
    public static final int mtrl_calendar_frame = 2131427868;
    public static final int mtrl_calendar_main_pane = 2131427869;
    public static final int mtrl_calendar_months = 2131427870;
    public static final int mtrl_calendar_selection_frame = 2131427871;
    public static final int mtrl_calendar_text_input_frame = 2131427872;
    public static final int mtrl_calendar_year_selector_frame = 2131427873;
    public static final int mtrl_card_checked_layer_id = 2131427874;
    public static final int mtrl_child_content_container = 2131427875;
    public static final int mtrl_internal_children_alpha_tag = 2131427876;
    public static final int mtrl_motion_snapshot_view = 2131427877;
    public static final int mtrl_picker_fullscreen = 2131427878;
    public static final int mtrl_picker_header = 2131427879;
    public static final int mtrl_picker_header_selection_text = 2131427880;
    public static final int mtrl_picker_header_title_and_selection = 2131427881;
    public static final int mtrl_picker_header_toggle = 2131427882;
    public static final int mtrl_picker_text_input_date = 2131427883;
    public static final int mtrl_picker_text_input_range_end = 2131427884;
    public static final int mtrl_picker_text_input_range_start = 2131427885;
    public static final int mtrl_picker_title_text = 2131427886;
    public static final int mtrl_view_tag_bottom_padding = 2131427887;
    /**
     * material_clock_display_and_toggle (2131427813) is declared before material_clock_display
     * (2131427812). Between material_clock_level (2131427816) and material_clock_period_toggle
     * (2131427819), the am and pm buttons declared further down fill 2131427817 and 2131427818.
     */
    public static final int material_clock_display_and_toggle = 2131427813;
    public static final int material_clock_display = 2131427812;
    public static final int material_clock_face = 2131427814;
    public static final int material_clock_hand = 2131427815;
    public static final int material_clock_level = 2131427816;
    public static final int material_clock_period_toggle = 2131427819;
    public static final int material_hour_text_input = 2131427820;
    public static final int material_label = 2131427822;
    public static final int material_minute_text_input = 2131427823;
    public static final int material_textinput_timepicker = 2131427825;
    public static final int material_timepicker_cancel_button = 2131427826;
    public static final int material_timepicker_container = 2131427827;
    public static final int material_timepicker_mode_button = 2131427828;
    public static final int material_timepicker_ok_button = 2131427829;
    public static final int material_timepicker_view = 2131427830;

    /**
     * These upper-case names are plain int IDs like the rest. Their values are 2131427334 and then
     * 2131427336 to 2131427338; no constant in this class has 2131427335.
     */
    public static final int NO_DEBUG = 2131427334;
    public static final int SHOW_ALL = 2131427336;
    public static final int SHOW_PATH = 2131427337;
    public static final int SHOW_PROGRESS = 2131427338;

    /**
     * above and below are far apart in value, 2131427342 and 2131427458, even though they are
     * declared side by side.
     */
    public static final int above = 2131427342;
    public static final int below = 2131427458;
    /**
     * In both pairs the _END value is one below the _START value: BOTTOM_END 2131427329 against
     * BOTTOM_START 2131427330, and TOP_END 2131427340 against TOP_START 2131427341. BOTTOM_END is
     * the smallest value in the class.
     */
    public static final int BOTTOM_START = 2131427330;
    public static final int BOTTOM_END = 2131427329;
    public static final int TOP_START = 2131427341;
    public static final int TOP_END = 2131427340;
    public static final int adjust_height = 2131427426;
    public static final int adjust_width = 2131427427;
    /**
     * expandable_text (2131427593) comes just below the two expandable_view__ values, 2131427594
     * and 2131427595.
     */
    public static final int expandable_text = 2131427593;
    public static final int expandable_view__content = 2131427594;
    public static final int expandable_view__icon = 2131427595;
    public static final int none = 2131427910;
    public static final int carryVelocity = 2131427478;
    public static final int continuousVelocity = 2131427510;
    public static final int stop = 2131428040;
    public static final int parentRelative = 2131427946;
    public static final int position = 2131427957;
    public static final int deltaRelative = 2131427535;
    public static final int parent_matrix = 2131427947;
    public static final int forever = 2131427614;
    /**
     * These open_search_ constants, 17 of them, run without gaps from 2131427922 to 2131427938, in
     * declaration order.
     */
    public static final int open_search_bar_placeholder_text_view = 2131427922;
    public static final int open_search_bar_text_view = 2131427923;
    public static final int open_search_bar_text_view_container = 2131427924;
    public static final int open_search_view_background = 2131427925;
    public static final int open_search_view_clear_button = 2131427926;
    public static final int open_search_view_content_container = 2131427927;
    public static final int open_search_view_divider = 2131427928;
    public static final int open_search_view_dummy_toolbar = 2131427929;
    public static final int open_search_view_edit_text = 2131427930;
    public static final int open_search_view_header_container = 2131427931;
    public static final int open_search_view_root = 2131427932;
    public static final int open_search_view_scrim = 2131427933;
    public static final int open_search_view_search_prefix = 2131427934;
    public static final int open_search_view_status_bar_spacer = 2131427935;
    public static final int open_search_view_text_container = 2131427936;
    public static final int open_search_view_toolbar = 2131427937;
    public static final int open_search_view_toolbar_container = 2131427938;
    /**
     * The text_input_ and textinput_ constants continue from text2 without overlap: 2131428069 to
     * 2131428071, then 2131428072 to 2131428077.
     */
    public static final int text2 = 2131428062;
    public static final int text_input_end_icon = 2131428069;
    public static final int text_input_error_icon = 2131428070;
    public static final int text_input_start_icon = 2131428071;
    public static final int textinput_counter = 2131428072;
    public static final int textinput_error = 2131428073;
    public static final int textinput_helper_text = 2131428074;
    public static final int textinput_placeholder = 2131428075;
    public static final int textinput_prefix_text = 2131428076;
    public static final int textinput_suffix_text = 2131428077;

    public static final int circle_center = 2131427491;
    public static final int triangle = 2131428104;
    public static final int rectangles = 2131427965;
    public static final int edge = 2131427576;

    public static final int accelerate = 2131427343;
    public static final int activity_didgah_help__fragment = 2131427403;
    /**
     * activity_image_viewer on its own is 2131427404, one below activity_image_viewer__image_view
     * (2131427405) at the top. The bare name and the prefixed names are separate IDs.
     */
    public static final int activity_image_viewer = 2131427404;
    public static final int alignBounds = 2131427430;
    public static final int alignMargins = 2131427431;
    public static final int allStates = 2131427434;
    public static final int animateToEnd = 2131427438;
    public static final int animateToStart = 2131427439;
    public static final int antiClockwise = 2131427441;
    public static final int anticipate = 2131427442;
    public static final int arc = 2131427443;
    public static final int asConfigured = 2131427444;
    public static final int async = 2131427445;
    public static final int auto = 2131427446;
    public static final int autoComplete = 2131427447;
    public static final int autoCompleteToEnd = 2131427448;
    public static final int autoCompleteToStart = 2131427449;
    public static final int autoHide = 2131427450;
    public static final int autoLimit = 2131427451;
    public static final int availableSpace = 2131427452;
    public static final int axisRelative = 2131427453;
    public static final int baseline = 2131427455;
    public static final int bestChoice = 2131427459;
    public static final int blocking = 2131427460;
    public static final int bounce = 2131427468;
    public static final int callMeasure = 2131427474;
    public static final int center = 2131427479;
    public static final int centerCrop = 2131427480;
    public static final int centerInside = 2131427481;
    public static final int chain = 2131427485;
    public static final int chain2 = 2131427486;
    public static final int clockwise = 2131427500;
    public static final int closest = 2131427501;
    public static final int constraint = 2131427505;
    public static final int container = 2131427506;
    public static final int contiguous = 2131427509;
    public static final int coordinator = 2131427511;
    public static final int cos = 2131427512;
    public static final int cradle = 2131427514;
    public static final int currentState = 2131427515;
    public static final int custom = 2131427516;
    public static final int customPanel = 2131427517;
    public static final int dark = 2131427519;
    public static final int dataBinding = 2131427520;
    public static final int decelerate = 2131427531;
    public static final int decelerateAndComplete = 2131427532;
    public static final int disjoint = 2131427561;
    public static final int dragAnticlockwise = 2131427563;
    public static final int dragClockwise = 2131427564;
    public static final int dragDown = 2131427565;
    public static final int dragEnd = 2131427566;
    public static final int dragLeft = 2131427567;
    public static final int dragRight = 2131427568;
    public static final int dragStart = 2131427569;
    public static final int dragUp = 2131427570;
    public static final int dropdown_menu = 2131427571;
    public static final int easeIn = 2131427572;
    public static final int easeInOut = 2131427573;
    public static final int easeOut = 2131427574;
    public static final int east = 2131427575;
    public static final int elastic = 2131427579;
    public static final int embed = 2131427580;
    public static final int endToStart = 2131427584;
    public static final int entireSpace = 2131427588;
    public static final int escape = 2131427589;
    public static final int fade = 2131427597;
    public static final int fill = 2131427598;
    public static final int filled = 2131427601;
    public static final int fitCenter = 2131427606;
    public static final int fitEnd = 2131427607;
    public static final int fitStart = 2131427608;
    public static final int fitXY = 2131427610;
    public static final int fixed = 2131427611;
    public static final int flip = 2131427612;
    public static final int floating = 2131427613;
    public static final int frost = 2131427706;
    public static final int ghost_view = 2131427708;
    public static final int hidden = 2131427720;
    public static final int hide_ime_id = 2131427721;
    public static final int honorRequest = 2131427725;
    public static final int horizontal = 2131427726;
    public static final int horizontal_only = 2131427727;
    public static final int icon_only = 2131427733;
    public static final int ignore = 2131427735;
    public static final int ignoreRequest = 2131427736;
    public static final int included = 2131427740;
    public static final int indeterminate = 2131427741;
    public static final int inward = 2131427744;
    public static final int item_touch_helper_previous_elevation = 2131427747;
    public static final int jumpToEnd = 2131427748;
    public static final int jumpToStart = 2131427749;
    public static final int labeled = 2131427750;
    public static final int leftToRight = 2131427753;
    public static final int legacy = 2131427754;
    public static final int light = 2131427755;
    public static final int linear = 2131427758;
    public static final int m3_side_sheet = 2131427807;
    public static final int marquee = 2131427808;
    public static final int masked = 2131427809;
    public static final int match_constraint = 2131427810;
    public static final int match_parent = 2131427811;
    /**
     * These am and pm buttons (2131427817 and 2131427818) fill the gap in the material_clock_ run
     * declared earlier, between level and period toggle.
     */
    public static final int material_clock_period_am_button = 2131427817;
    public static final int material_clock_period_pm_button = 2131427818;
    /**
     * material_hour_tv (2131427821) lies between material_hour_text_input (2131427820) and
     * material_label (2131427822). material_minute_tv (2131427824) follows
     * material_minute_text_input (2131427823).
     */
    public static final int material_hour_tv = 2131427821;
    public static final int material_minute_tv = 2131427824;
    public static final int material_value_index = 2131427831;
    public static final int matrix = 2131427832;
    public static final int mcab_toolbar = 2131427833;
    public static final int message = 2131427853;
    public static final int middle = 2131427854;
    public static final int mini = 2131427855;
    public static final int motion_base = 2131427865;
    public static final int multiply = 2131427888;
    /**
     * The eight navigation_bar_item_ values are consecutive, from 2131427890 to 2131427897. The
     * navigation header, subheader, view container and divider continue from 2131427901 to
     * 2131427904.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131427890;
    public static final int navigation_bar_item_content_container = 2131427891;
    public static final int navigation_bar_item_icon_container = 2131427892;
    public static final int navigation_bar_item_icon_view = 2131427893;
    public static final int navigation_bar_item_inner_content_container = 2131427894;
    public static final int navigation_bar_item_labels_group = 2131427895;
    public static final int navigation_bar_item_large_label_view = 2131427896;
    public static final int navigation_bar_item_small_label_view = 2131427897;
    public static final int navigation_header_container = 2131427901;
    public static final int navigation_menu_subheader_label = 2131427902;
    public static final int navigation_view_container = 2131427903;
    public static final int navigation_view_divider = 2131427904;
    public static final int neverCompleteToEnd = 2131427906;
    public static final int neverCompleteToStart = 2131427907;
    public static final int noState = 2131427909;
    public static final int normal = 2131427911;
    public static final int north = 2131427912;
    public static final int off = 2131427916;
    public static final int on = 2131427918;
    public static final int onAttachStateChangeListener = 2131427919;
    public static final int onDateChanged = 2131427920;
    public static final int outline = 2131427939;
    public static final int outward = 2131427940;
    public static final int overshoot = 2131427941;
    public static final int packed = 2131427942;
    public static final int parallax = 2131427943;
    public static final int parent = 2131427944;
    public static final int parentPanel = 2131427945;
    public static final int password_toggle = 2131427948;
    public static final int path = 2131427949;
    public static final int pathRelative = 2131427950;
    public static final int pdf_page_container = 2131427951;
    public static final int percent = 2131427953;
    public static final int pin = 2131427954;
    public static final int player_sheet = 2131427955;
    public static final int postLayout = 2131427958;
    public static final int pressed = 2131427959;
    public static final int progress_circular = 2131427960;
    public static final int progress_horizontal = 2131427961;
    public static final int progressbar = 2131427962;
    public static final int radio = 2131427963;
    /**
     * recycler_view, 2131427966, is a separate ID from empty_recycler_view__recycler_view
     * (2131427582) and from the other recycler view IDs above. Each name matches only a view
     * carrying its own value.
     */
    public static final int recycler_view = 2131427966;
    public static final int report_drawn = 2131427967;
    public static final int retreat = 2131427968;
    public static final int reverseSawtooth = 2131427969;
    public static final int rightToLeft = 2131427971;
    public static final int right_icon = 2131427972;
    public static final int right_side = 2131427973;
    public static final int rounded = 2131427974;
    public static final int row_index_key = 2131427975;
    public static final int save_non_transition_alpha = 2131427976;
    public static final int save_overlay_view = 2131427977;
    public static final int sawtooth = 2131427978;
    public static final int scale = 2131427979;
    public static final int screen = 2131427980;
    public static final int scrollIndicatorDown = 2131427982;
    public static final int scrollIndicatorUp = 2131427983;
    public static final int scrollView = 2131427984;
    public static final int scrollable = 2131427985;
    public static final int seekbar = 2131427996;
    public static final int seekbar_value = 2131427997;
    public static final int selected = 2131427999;
    public static final int selection_type = 2131428000;
    public static final int sharedValueSet = 2131428002;
    public static final int sharedValueUnset = 2131428003;
    public static final int sin = 2131428008;
    public static final int skipped = 2131428011;
    public static final int slide = 2131428012;
    public static final int snackbar_action = 2131428013;
    public static final int snackbar_text = 2131428014;
    public static final int south = 2131428017;
    public static final int spinner = 2131428020;
    public static final int spline = 2131428022;
    public static final int spread = 2131428024;
    public static final int spread_inside = 2131428025;
    public static final int square = 2131428027;
    public static final int src_atop = 2131428028;
    public static final int src_in = 2131428029;
    public static final int src_over = 2131428030;
    public static final int standard = 2131428031;
    public static final int start = 2131428032;
    public static final int startHorizontal = 2131428033;
    public static final int startToEnd = 2131428034;
    public static final int startVertical = 2131428035;
    public static final int start_center = 2131428036;
    public static final int staticLayout = 2131428037;
    public static final int staticPostLayout = 2131428038;
    public static final int stretch = 2131428041;
    /**
     * These two values, 2131428048 and 2131428049, sit just below the tag_accessibility_heading
     * and tag_accessibility_pane_title values declared earlier. The tag_ IDs form one numeric run
     * split across two places in the class.
     */
    public static final int tag_accessibility_actions = 2131428048;
    public static final int tag_accessibility_clickable_spans = 2131428049;
    public static final int tag_on_receive_content_listener = 2131428053;
    public static final int tag_on_receive_content_mime_types = 2131428054;
    public static final int textSpacerNoButtons = 2131428064;
    public static final int textSpacerNoTitle = 2131428065;
    public static final int textWatcher = 2131428068;
    public static final int top_center = 2131428091;
    public static final int touch_outside = 2131428093;
    public static final int transition_clip = 2131428096;
    public static final int transition_current_scene = 2131428097;
    public static final int transition_image_transform = 2131428098;
    public static final int transition_layout_save = 2131428099;
    public static final int transition_pause_alpha = 2131428100;
    public static final int transition_scene_layoutid_cache = 2131428102;
    public static final int transition_transform = 2131428103;
    public static final int unchecked = 2131428105;
    public static final int uniform = 2131428106;
    public static final int unlabeled = 2131428107;
    public static final int up = 2131428108;
    public static final int vertical = 2131428110;
    public static final int vertical_only = 2131428111;
    public static final int west = 2131428121;
    public static final int wide = 2131428122;
    public static final int withinBounds = 2131428125;
    public static final int wrap = 2131428126;
    public static final int wrap_content = 2131428127;
    public static final int wrap_content_constrained = 2131428128;
    public static final int x_left = 2131428129;
    /**
     * x_right, 2131428130, is the largest value in the class, and BOTTOM_END, 2131427329, the
     * smallest, so every constant lies in a span of 801. The top value is still 16055517 below
     * Integer.MAX_VALUE (2147483647), so every literal here fits a signed int, and all values are
     * positive.
     */
    public static final int x_right = 2131428130;
}
