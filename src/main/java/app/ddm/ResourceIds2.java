/*
 * Defines named int identifiers as public static final fields, so other code can refer to each
 * number by name instead of writing it out. Most fields get their value in the declaration and are
 * compile-time constants. A smaller set are blank finals whose values are set in the static
 * initializer at the end, so those values are read from this class while the program runs. In the
 * listed order each value is larger than the one before, with uppercase names first and some
 * numbers skipped. The class has no methods and no instance state.
 */
package app.ddm;

/**
 * The class is abstract but declares no abstract members, so it cannot be created with new. Every
 * field is static and is reached through the class name, so subclassing it would add nothing.
 */
public abstract class ResourceIds2 {

    /**
     * Each field that gets its value in its declaration, like this one, is a constant variable.
     * Java copies that value into every class that reads it, so a class compiled against an older
     * number keeps using that number until it is rebuilt. Such a name may also appear in switch
     * case labels and annotation values.
     */
    public final static  int BOTTOM_END = 2131427329;

    public final static  int BOTTOM_START = 2131427330;

    /**
     * The values jump from 2131427330 to 2131427334, so no field here takes the three numbers in
     * between. Never assume that names listed next to each other differ by exactly one.
     */
    public final static  int NO_DEBUG = 2131427334;

    public final static  int SHOW_ALL = 2131427336;

    public final static  int SHOW_PATH = 2131427337;

    public final static  int SHOW_PROGRESS = 2131427338;

    public final static  int TOP_END = 2131427340;

    public final static  int TOP_START = 2131427341;

    /**
     * The lowercase names start at 2131427342, one past TOP_START at 2131427341. This matches
     * character-code order, in which every uppercase letter sorts before any lowercase one, so all
     * the uppercase fields come first.
     */
    public final static  int above = 2131427342;

    public final static  int accelerate = 2131427343;

    public final static  int accessibility_action_clickable_span = 2131427344;

    /**
     * The 32 fields from _0 to _31 take the contiguous values 2131427345 to 2131427376, but in
     * text order rather than numeric order. For example, _0 + 2 gives 2131427347, which is _10,
     * not _2. Code that needs the nth action must name the field or look it up in a table; it must
     * not add n to _0.
     */
    public final static  int accessibility_custom_action_0 = 2131427345;

    public final static  int accessibility_custom_action_1 = 2131427346;

    public final static  int accessibility_custom_action_10 = 2131427347;

    public final static  int accessibility_custom_action_11 = 2131427348;

    public final static  int accessibility_custom_action_12 = 2131427349;

    public final static  int accessibility_custom_action_13 = 2131427350;

    public final static  int accessibility_custom_action_14 = 2131427351;

    public final static  int accessibility_custom_action_15 = 2131427352;

    public final static  int accessibility_custom_action_16 = 2131427353;

    public final static  int accessibility_custom_action_17 = 2131427354;

    public final static  int accessibility_custom_action_18 = 2131427355;

    public final static  int accessibility_custom_action_19 = 2131427356;

    /**
     * _2 lands at 2131427357, eleven past _1 at 2131427346, because _10 to _19 sort between them
     * as text and take 2131427347 to 2131427356.
     */
    public final static  int accessibility_custom_action_2 = 2131427357;

    /**
     * _20 follows _2 directly at 2131427358, and _21 to _29 continue from there, again in text
     * order.
     */
    public final static  int accessibility_custom_action_20 = 2131427358;

    public final static  int accessibility_custom_action_21 = 2131427359;

    public final static  int accessibility_custom_action_22 = 2131427360;

    public final static  int accessibility_custom_action_23 = 2131427361;

    public final static  int accessibility_custom_action_24 = 2131427362;

    public final static  int accessibility_custom_action_25 = 2131427363;

    public final static  int accessibility_custom_action_26 = 2131427364;

    public final static  int accessibility_custom_action_27 = 2131427365;

    public final static  int accessibility_custom_action_28 = 2131427366;

    public final static  int accessibility_custom_action_29 = 2131427367;

    /**
     * _3 comes right after _29 (2131427367) at 2131427368. Each single-digit suffix above 1
     * follows the two-digit run that shares its first digit.
     */
    public final static  int accessibility_custom_action_3 = 2131427368;

    public final static  int accessibility_custom_action_30 = 2131427369;

    public final static  int accessibility_custom_action_31 = 2131427370;

    public final static  int accessibility_custom_action_4 = 2131427371;

    public final static  int accessibility_custom_action_5 = 2131427372;

    public final static  int accessibility_custom_action_6 = 2131427373;

    public final static  int accessibility_custom_action_7 = 2131427374;

    public final static  int accessibility_custom_action_8 = 2131427375;

    /**
     * _9 closes the run at 2131427376, the largest value in the 32-field group, even though 31 is
     * the largest suffix.
     */
    public final static  int accessibility_custom_action_9 = 2131427376;

    /**
     * action0 at 2131427377 starts a separate run of names. Despite its trailing digit it is not
     * part of the 0 to 31 sequence above and sits outside that sequence's range.
     */
    public final static  int action0 = 2131427377;

    public final static  int actionDown = 2131427378;

    public final static  int actionDownUp = 2131427379;

    public final static  int actionUp = 2131427380;

    public final static  int action_bar = 2131427381;

    public final static  int action_bar_activity_content = 2131427382;

    public final static  int action_bar_container = 2131427383;

    public final static  int action_bar_root = 2131427384;

    public final static  int action_bar_spinner = 2131427385;

    public final static  int action_bar_subtitle = 2131427386;

    public final static  int action_bar_title = 2131427387;

    public final static  int action_container = 2131427388;

    public final static  int action_context_bar = 2131427389;

    public final static  int action_divider = 2131427390;

    public final static  int action_image = 2131427391;

    public final static  int action_menu_divider = 2131427392;

    public final static  int action_menu_presenter = 2131427393;

    public final static  int action_mode_bar = 2131427394;

    public final static  int action_mode_bar_stub = 2131427395;

    public final static  int action_mode_close_button = 2131427396;

    public final static  int action_text = 2131427397;

    public final static  int actions = 2131427398;

    /**
     * Names with a double underscore sort by the full text, so their position depends on the part
     * before the underscores as well as the part after.
     */
    public final static  int activity_changes_history__content = 2131427399;

    public final static  int activity_chooser_view_content = 2131427400;

    /**
     * This is a blank final, so it is not a constant variable. Its value, 2131427401, is set in
     * the static initializer. It cannot be used as a switch case label, and the first time another
     * class reads it, this class is initialized, which runs the static block.
     */
    public final static  int activity_ddm_search__fragment_container;

    /**
     * This is also a blank final, assigned 2131427402 in the static block. Together with the field
     * above it fills the two numbers between activity_chooser_view_content and the next inline
     * value.
     */
    public final static  int activity_ddm_search__progress_bar;

    /**
     * Back to an inline constant at 2131427403. The only numbers between here and 2131427400
     * belong to the two blank finals above, so no values are skipped in this stretch.
     */
    public final static  int activity_didgah_help__fragment = 2131427403;

    public final static  int activity_image_viewer = 2131427404;

    public final static  int activity_image_viewer__image_view = 2131427405;

    public final static  int activity_image_viewer__progress_bar = 2131427406;

    public final static  int activity_image_viewer__text_view = 2131427407;

    public final static  int activity_image_viewer__watermark_view = 2131427408;

    /**
     * The values jump from 2131427408 to 2131427415. No field in this class takes the six numbers
     * in between.
     */
    public final static  int activity_on_boarding__fragment_container = 2131427415;

    public final static  int activity_pdf_viewer__container = 2131427416;

    public final static  int activity_select_token__fragment_container = 2131427418;

    public final static  int activity_select_token__toolbar = 2131427419;

    public final static  int activity_settings__content = 2131427420;

    public final static  int activity_trial_on_boarding__fragment_container = 2131427423;

    public final static  int activity_voice_recorder__frame_layout_container = 2131427424;

    public final static  int add = 2131427425;

    public final static  int adjust_height = 2131427426;

    public final static  int adjust_width = 2131427427;

    public final static  int advance = 2131427428;

    public final static  int alertTitle = 2131427429;

    public final static  int alignBounds = 2131427430;

    public final static  int alignMargins = 2131427431;

    public final static  int aligned = 2131427432;

    /**
     * allStates sits at 2131427434, one past the gap after aligned at 2131427432. Small gaps like
     * this one also occur elsewhere in the list.
     */
    public final static  int allStates = 2131427434;

    public final static  int ampm_hitspace = 2131427436;

    public final static  int ampm_label = 2131427437;

    public final static  int animateToEnd = 2131427438;

    public final static  int animateToStart = 2131427439;

    public final static  int animator = 2131427440;

    public final static  int antiClockwise = 2131427441;

    public final static  int anticipate = 2131427442;

    public final static  int arc = 2131427443;

    public final static  int asConfigured = 2131427444;

    public final static  int async = 2131427445;

    public final static  int auto = 2131427446;

    public final static  int autoComplete = 2131427447;

    public final static  int autoCompleteToEnd = 2131427448;

    public final static  int autoCompleteToStart = 2131427449;

    public final static  int autoHide = 2131427450;

    public final static  int autoLimit = 2131427451;

    public final static  int availableSpace = 2131427452;

    public final static  int axisRelative = 2131427453;

    public final static  int baseline = 2131427455;

    public final static  int below = 2131427458;

    public final static  int bestChoice = 2131427459;

    public final static  int blocking = 2131427460;

    public final static  int bottom = 2131427461;

    public final static  int bottom_sheet_dialog_audio_player__image_button_forward = 2131427463;

    public final static  int bottom_sheet_dialog_audio_player__image_button_play = 2131427464;

    public final static  int bottom_sheet_dialog_audio_player__image_button_rewind = 2131427465;

    public final static  int bottom_sheet_dialog_audio_player__seekbar_player = 2131427466;

    public final static  int bottom_sheet_dialog_audio_player__text_view_time = 2131427467;

    public final static  int bounce = 2131427468;

    public final static  int buttonPanel = 2131427472;

    public final static  int callMeasure = 2131427474;

    public final static  int cancel = 2131427475;

    public final static  int cancel_action = 2131427476;

    public final static  int cancel_button = 2131427477;

    public final static  int carryVelocity = 2131427478;

    public final static  int center = 2131427479;

    public final static  int centerCrop = 2131427480;

    public final static  int centerInside = 2131427481;

    public final static  int center_view = 2131427484;

    public final static  int chain = 2131427485;

    /**
     * chain2 directly follows chain (2131427485 then 2131427486). The digit is part of the name
     * and does not come from arithmetic on chain.
     */
    public final static  int chain2 = 2131427486;

    public final static  int checkbox = 2131427488;

    public final static  int checked = 2131427489;

    public final static  int chronometer = 2131427490;

    public final static  int circle_center = 2131427491;

    public final static  int ckeditor_fragment__button_info = 2131427492;

    public final static  int ckeditor_fragment__progressBar = 2131427493;

    public final static  int ckeditor_fragment__switch_tooltip = 2131427494;

    public final static  int ckeditor_fragment__webview = 2131427495;

    public final static  int ckeditor_menu__done = 2131427496;

    public final static  int clear_text = 2131427497;

    public final static  int clockwise = 2131427500;

    public final static  int closest = 2131427501;

    public final static  int compress = 2131427503;

    public final static  int confirm_button = 2131427504;

    public final static  int constraint = 2131427505;

    public final static  int container = 2131427506;

    public final static  int content = 2131427507;

    public final static  int contentPanel = 2131427508;

    public final static  int contiguous = 2131427509;

    public final static  int continuousVelocity = 2131427510;

    public final static  int coordinator = 2131427511;

    public final static  int cos = 2131427512;

    public final static  int counterclockwise = 2131427513;

    public final static  int cradle = 2131427514;

    public final static  int currentState = 2131427515;

    public final static  int custom = 2131427516;

    public final static  int customPanel = 2131427517;

    public final static  int cut = 2131427518;

    public final static  int dark = 2131427519;

    public final static  int dataBinding = 2131427520;

    public final static  int date_picker_actions = 2131427521;

    public final static  int date_picker_day = 2131427522;

    public final static  int date_picker_footer = 2131427523;

    public final static  int date_picker_header = 2131427524;

    public final static  int date_picker_month = 2131427525;

    public final static  int date_picker_month_and_day = 2131427526;

    public final static  int date_picker_year = 2131427527;

    public final static  int day_picker_selected_date_layout = 2131427528;

    /**
     * This is a blank final, assigned 2131427529 in the static block. Reading it at run time gives
     * that value, but it cannot serve as a case label.
     */
    public final static  int ddm_form_view_end_guideline;

    /**
     * This is a blank final paired with the one above, assigned 2131427530 in the static block.
     * The end field gets the lower number because "end" sorts before "start".
     */
    public final static  int ddm_form_view_start_guideline;

    /**
     * decelerate at 2131427531 continues the sequence directly after the static-block value
     * 2131427530. The run is unbroken only when the inline and static-block values are read
     * together.
     */
    public final static  int decelerate = 2131427531;

    public final static  int decelerateAndComplete = 2131427532;

    public final static  int decor_content_parent = 2131427533;

    public final static  int default_activity_button = 2131427534;

    public final static  int deltaRelative = 2131427535;

    public final static  int design_bottom_sheet = 2131427537;

    public final static  int design_menu_item_action_area = 2131427538;

    public final static  int design_menu_item_action_area_stub = 2131427539;

    public final static  int design_menu_item_text = 2131427540;

    public final static  int design_navigation_view = 2131427541;

    public final static  int dialog_action_bottom_sheet__recycler_view_actions = 2131427542;

    public final static  int dialog_action_bottom_sheet__text_view_header = 2131427543;

    public final static  int dialog_app_update__spinner_downloads = 2131427544;

    public final static  int dialog_app_update__text_view_change_set = 2131427545;

    public final static  int dialog_app_update__text_view_title = 2131427546;

    public final static  int dialog_button = 2131427547;

    public final static  int dialog_fragment__trial_close_confirm__check_box = 2131427548;

    public final static  int dialog_input__edit_text_input = 2131427549;

    public final static  int dialog_input__text_input_layout = 2131427550;

    public final static  int didgah_file_list_item_file__image_view_download = 2131427551;

    public final static  int didgah_file_list_item_file__image_view_type = 2131427552;

    public final static  int didgah_file_list_item_file__text_view_name = 2131427553;

    public final static  int didgah_file_list_item_file__text_view_size = 2131427554;

    public final static  int disjoint = 2131427561;

    public final static  int done_background = 2131427562;

    public final static  int dragAnticlockwise = 2131427563;

    public final static  int dragClockwise = 2131427564;

    public final static  int dragDown = 2131427565;

    public final static  int dragEnd = 2131427566;

    public final static  int dragLeft = 2131427567;

    public final static  int dragRight = 2131427568;

    public final static  int dragStart = 2131427569;

    public final static  int dragUp = 2131427570;

    public final static  int dropdown_menu = 2131427571;

    public final static  int easeIn = 2131427572;

    public final static  int easeInOut = 2131427573;

    public final static  int easeOut = 2131427574;

    public final static  int east = 2131427575;

    public final static  int edge = 2131427576;

    public final static  int edit_query = 2131427577;

    public final static  int edit_text_id = 2131427578;

    public final static  int elastic = 2131427579;

    public final static  int embed = 2131427580;

    public final static  int empty_recycler_view__empty_text_view = 2131427581;

    public final static  int empty_recycler_view__recycler_view = 2131427582;

    public final static  int end = 2131427583;

    public final static  int endToStart = 2131427584;

    public final static  int end_padder = 2131427585;

    public final static  int entireSpace = 2131427588;

    public final static  int escape = 2131427589;

    public final static  int expand_activities_button = 2131427591;

    public final static  int expand_collapse = 2131427592;

    public final static  int expandable_text = 2131427593;

    public final static  int expandable_view__content = 2131427594;

    public final static  int expandable_view__icon = 2131427595;

    public final static  int expanded_menu = 2131427596;

    public final static  int fade = 2131427597;

    public final static  int fill = 2131427598;

    public final static  int filled = 2131427601;

    public final static  int fingerprint_description = 2131427602;

    public final static  int fingerprint_error = 2131427603;

    public final static  int fingerprint_icon = 2131427604;

    public final static  int fingerprint_subtitle = 2131427605;

    public final static  int fitCenter = 2131427606;

    public final static  int fitEnd = 2131427607;

    public final static  int fitStart = 2131427608;

    public final static  int fitXY = 2131427610;

    public final static  int fixed = 2131427611;

    public final static  int flip = 2131427612;

    public final static  int floating = 2131427613;

    public final static  int forever = 2131427614;

    public final static  int fragment_changes_history__custom_recycler_view_releases = 2131427615;

    /**
     * This field begins a run of nine blank finals whose values, 2131427616 to 2131427624, are all
     * set in the static block. A switch over these values must use if and else comparisons instead
     * of case labels.
     */
    public final static  int fragment_condition__button_select_date;

    /**
     * This is a blank final, assigned 2131427617 in the static block, one past the select_date
     * field above it.
     */
    public final static  int fragment_condition__button_select_time;

    /**
     * This is a blank final, assigned 2131427618 in the static block.
     */
    public final static  int fragment_condition__checkbox_value;

    /**
     * This is a blank final, assigned 2131427619 in the static block.
     */
    public final static  int fragment_condition__edit_text_value;

    /**
     * This is a blank final, assigned 2131427620 in the static block. The two spinner fields are
     * numbered in the text order of their suffixes, with columns before condition_types.
     */
    public final static  int fragment_condition__spinner_columns;

    /**
     * This is a blank final, assigned 2131427621 in the static block.
     */
    public final static  int fragment_condition__spinner_condition_types;

    /**
     * This is a blank final, assigned 2131427622 in the static block. It is the last field with
     * the fragment_condition__ prefix.
     */
    public final static  int fragment_condition__value_container;

    /**
     * This is a blank final, assigned 2131427623 in the static block.
     */
    public final static  int fragment_condition_group__button_add_condition;

    /**
     * This is a blank final, assigned 2131427624 in the static block. Its longer name sorts after
     * the add_condition field because it shares that field's text and then continues.
     */
    public final static  int fragment_condition_group__button_add_condition_group;

    /**
     * This field is an inline constant at 2131427625, placed between blank finals at 2131427624
     * and 2131427626. Whether a field is inline or blank does not follow its name prefix, so check
     * each declaration before using a field as a case label.
     */
    public final static  int fragment_condition_group__divider = 2131427625;

    /**
     * This is a blank final, assigned 2131427626 in the static block.
     */
    public final static  int fragment_condition_group__radio_button_and;

    /**
     * This is a blank final, assigned 2131427627 in the static block, right after the _and field.
     */
    public final static  int fragment_condition_group__radio_button_or;

    /**
     * This is a blank final, assigned 2131427628 in the static block.
     */
    public final static  int fragment_condition_group__radio_group_operation;

    /**
     * This is a blank final, assigned 2131427629 in the static block.
     */
    public final static  int fragment_condition_group__recycler_view_conditions;

    /**
     * Inline at 2131427630, directly after the blank final at 2131427629.
     */
    public final static  int fragment_condition_group__text_view_operation_label = 2131427630;

    public final static  int fragment_container_view_tag = 2131427631;

    /**
     * This starts three blank finals assigned 2131427632 to 2131427634 in the static block.
     * Reading any one of them from another class initializes this class first.
     */
    public final static  int fragment_ddm__container;

    /**
     * This is a blank final, assigned 2131427633 in the static block.
     */
    public final static  int fragment_ddm__ddm_form_view;

    /**
     * This is a blank final, assigned 2131427634 in the static block. The next inline value,
     * 2131427635, continues directly after it.
     */
    public final static  int fragment_ddm__progress_bar;

    public final static  int fragment_didgah_help__menu_item_home = 2131427635;

    public final static  int fragment_didgah_help__menu_item_refresh = 2131427636;

    public final static  int fragment_didgah_help__progress_bar = 2131427637;

    public final static  int fragment_didgah_help__web_view = 2131427638;

    public final static  int fragment_empty__image_view_icon = 2131427639;

    public final static  int fragment_empty__text_view_message = 2131427640;

    public final static  int fragment_on_boarding__continue_button = 2131427641;

    public final static  int fragment_on_boarding__items_recycler_view = 2131427642;

    public final static  int fragment_on_boarding__title_label_text_view = 2131427643;

    public final static  int fragment_pdf_viewer__container = 2131427644;

    public final static  int fragment_pdf_viewer__divider = 2131427645;

    public final static  int fragment_pdf_viewer__pdf_view_pager = 2131427646;

    public final static  int fragment_pdf_viewer__progressBar = 2131427647;

    public final static  int fragment_pdf_viewer__slider = 2131427648;

    public final static  int fragment_pdf_viewer__watermark_view = 2131427649;

    public final static  int fragment_select_token__empty_text_view = 2131427651;

    public final static  int fragment_select_token__list = 2131427652;

    public final static  int fragment_select_token__list_container = 2131427653;

    public final static  int fragment_select_token_container__search_view = 2131427654;

    public final static  int fragment_select_token_container__search_view_container = 2131427655;

    public final static  int fragment_select_token_container__tab_layout = 2131427656;

    public final static  int fragment_select_token_container__view_pager = 2131427657;

    /**
     * The values jump from 2131427657 to 2131427699, so no field in this class takes the 41
     * numbers in between.
     */
    public final static  int fragment_trial_on_boarding__button_close = 2131427699;

    public final static  int fragment_trial_on_boarding__button_register_trial = 2131427700;

    public final static  int fragment_trial_on_boarding__footer = 2131427701;

    public final static  int fragment_trial_on_boarding__recycler_view_features = 2131427702;

    public final static  int fragment_trial_on_boarding__text_view_description = 2131427703;

    public final static  int fragment_voice_recorder__button_record = 2131427704;

    public final static  int fragment_voice_recorder__chronometer = 2131427705;

    public final static  int frost = 2131427706;

    public final static  int fullscreen_header = 2131427707;

    public final static  int ghost_view = 2131427708;

    public final static  int ghost_view_holder = 2131427709;

    public final static  int gone = 2131427710;

    public final static  int group = 2131427713;

    public final static  int group_divider = 2131427714;

    public final static  int header_container = 2131427717;

    public final static  int header_title = 2131427718;

    public final static  int header_view = 2131427719;

    public final static  int hidden = 2131427720;

    public final static  int hide_ime_id = 2131427721;

    public final static  int home = 2131427723;

    public final static  int honorRequest = 2131427725;

    public final static  int horizontal = 2131427726;

    public final static  int horizontal_only = 2131427727;

    public final static  int hour_space = 2131427728;

    public final static  int hours = 2131427729;

    public final static  int icon = 2131427730;

    public final static  int icon_frame = 2131427731;

    public final static  int icon_group = 2131427732;

    public final static  int icon_only = 2131427733;

    public final static  int ignore = 2131427735;

    public final static  int ignoreRequest = 2131427736;

    public final static  int image = 2131427737;

    public final static  int imageView = 2131427738;

    public final static  int immediateStop = 2131427739;

    public final static  int included = 2131427740;

    public final static  int indeterminate = 2131427741;

    public final static  int info = 2131427742;

    public final static  int invisible = 2131427743;

    public final static  int inward = 2131427744;

    public final static  int italic = 2131427746;

    public final static  int item_touch_helper_previous_elevation = 2131427747;

    public final static  int jumpToEnd = 2131427748;

    public final static  int jumpToStart = 2131427749;

    public final static  int labeled = 2131427750;

    public final static  int layout = 2131427751;

    public final static  int left = 2131427752;

    public final static  int leftToRight = 2131427753;

    public final static  int legacy = 2131427754;

    public final static  int light = 2131427755;

    /**
     * line1 and line3 hold consecutive values, 2131427756 and 2131427757. No line2 field exists
     * between them, so the digits do not match the offsets.
     */
    public final static  int line1 = 2131427756;

    public final static  int line3 = 2131427757;

    public final static  int linear = 2131427758;

    public final static  int listMode = 2131427759;

    public final static  int list_item = 2131427760;

    public final static  int list_item_action__image_view_icon = 2131427761;

    public final static  int list_item_action__text_view_title = 2131427762;

    /**
     * This is a blank final, assigned 2131427763 in the static block. The inline container field
     * that follows holds 2131427764.
     */
    public final static  int list_item_ddm_search_condition__button_remove;

    /**
     * This field is inline, although the fields on both sides of it with the same prefix are blank
     * finals.
     */
    public final static  int list_item_ddm_search_condition__container = 2131427764;

    /**
     * This is a blank final, assigned 2131427765 in the static block.
     */
    public final static  int list_item_ddm_search_condition__text_view_description;

    /**
     * This is a blank final, assigned 2131427766 in the static block.
     */
    public final static  int list_item_grid__button_remove;

    /**
     * This is a blank final, assigned 2131427767 in the static block.
     */
    public final static  int list_item_grid__ddm_form_view;

    /**
     * This field returns to inline values at 2131427769. No field in this class takes 2131427768.
     */
    public final static  int list_item_on_boarding__description_label_textview = 2131427769;

    public final static  int list_item_on_boarding__imageview = 2131427770;

    public final static  int list_item_on_boarding__title_label_textview = 2131427771;

    /**
     * The values jump from 2131427771 to 2131427779, so no field here takes the seven numbers in
     * between.
     */
    public final static  int list_item_release_header__text_view_new_version_available = 2131427779;

    public final static  int list_item_release_header__text_view_release_date = 2131427780;

    public final static  int list_item_release_header__text_view_version_number = 2131427781;

    public final static  int list_item_select_token__checkbox = 2131427782;

    public final static  int list_item_select_token__expand_collapse_indicator = 2131427783;

    public final static  int list_item_select_token__icon = 2131427784;

    public final static  int list_item_select_token__receiver_name = 2131427785;

    /**
     * The values jump from 2131427785 to 2131427802, so no field here takes the 16 numbers in
     * between.
     */
    public final static  int list_item_trial_on_boarding__image_view_type = 2131427802;

    public final static  int list_item_trial_on_boarding__text_view_title = 2131427803;

    public final static  int list_item_trial_on_boarding_header__text_view_title = 2131427804;

    public final static  int list_item_trial_on_boarding_page_header__image_view_icon = 2131427805;

    public final static  int list_item_trial_on_boarding_page_header__text_view_slogan = 2131427806;

    public final static  int m3_side_sheet = 2131427807;

    public final static  int marquee = 2131427808;

    public final static  int masked = 2131427809;

    public final static  int match_constraint = 2131427810;

    public final static  int match_parent = 2131427811;

    public final static  int material_clock_display = 2131427812;

    public final static  int material_clock_display_and_toggle = 2131427813;

    public final static  int material_clock_face = 2131427814;

    public final static  int material_clock_hand = 2131427815;

    public final static  int material_clock_level = 2131427816;

    public final static  int material_clock_period_am_button = 2131427817;

    public final static  int material_clock_period_pm_button = 2131427818;

    public final static  int material_clock_period_toggle = 2131427819;

    public final static  int material_hour_text_input = 2131427820;

    public final static  int material_hour_tv = 2131427821;

    public final static  int material_label = 2131427822;

    public final static  int material_minute_text_input = 2131427823;

    public final static  int material_minute_tv = 2131427824;

    public final static  int material_textinput_timepicker = 2131427825;

    public final static  int material_timepicker_cancel_button = 2131427826;

    public final static  int material_timepicker_container = 2131427827;

    public final static  int material_timepicker_mode_button = 2131427828;

    public final static  int material_timepicker_ok_button = 2131427829;

    public final static  int material_timepicker_view = 2131427830;

    public final static  int material_value_index = 2131427831;

    public final static  int matrix = 2131427832;

    public final static  int mcab_toolbar = 2131427833;

    public final static  int media_actions = 2131427834;

    public final static  int menu_activity_pdf_viewer__edit_pdf_file = 2131427835;

    public final static  int menu_activity_pdf_viewer__item_download_pdf_file = 2131427836;

    public final static  int menu_fragment_changes_history__item_get_new_version = 2131427837;

    /**
     * This is a blank final, assigned 2131427838 in the static block. It can be compared with if
     * but cannot be a case label.
     */
    public final static  int menu_fragment_condition_item_add_condition;

    /**
     * This is a blank final, assigned 2131427839 in the static block.
     */
    public final static  int menu_fragment_ddm_item_done;

    /**
     * This is a blank final, assigned 2131427840 in the static block.
     */
    public final static  int menu_fragment_group_condition_item_add_group_condition;

    /**
     * Inline at 2131427841, right after the three blank finals above. A switch could use this
     * field as a case label but not its three neighbours.
     */
    public final static  int menu_fragment_multi_select_token__item_done = 2131427841;

    /**
     * The values jump from 2131427841 to 2131427847, so no field here takes the five numbers in
     * between.
     */
    public final static  int menu_navigation_drawer__item_changes_history = 2131427847;

    /**
     * The values jump again, from 2131427847 to 2131427853, leaving five more numbers unused by
     * this class.
     */
    public final static  int message = 2131427853;

    public final static  int middle = 2131427854;

    public final static  int mini = 2131427855;

    public final static  int minutes = 2131427856;

    public final static  int minutes_space = 2131427857;

    public final static  int month_grid = 2131427858;

    public final static  int month_navigation_bar = 2131427859;

    public final static  int month_navigation_fragment_toggle = 2131427860;

    public final static  int month_navigation_next = 2131427861;

    public final static  int month_navigation_previous = 2131427862;

    public final static  int month_text_view = 2131427863;

    public final static  int month_title = 2131427864;

    public final static  int motion_base = 2131427865;

    public final static  int mtrl_calendar_day_selector_frame = 2131427866;

    public final static  int mtrl_calendar_days_of_week = 2131427867;

    public final static  int mtrl_calendar_frame = 2131427868;

    public final static  int mtrl_calendar_main_pane = 2131427869;

    public final static  int mtrl_calendar_months = 2131427870;

    public final static  int mtrl_calendar_selection_frame = 2131427871;

    public final static  int mtrl_calendar_text_input_frame = 2131427872;

    public final static  int mtrl_calendar_year_selector_frame = 2131427873;

    public final static  int mtrl_card_checked_layer_id = 2131427874;

    public final static  int mtrl_child_content_container = 2131427875;

    public final static  int mtrl_internal_children_alpha_tag = 2131427876;

    public final static  int mtrl_motion_snapshot_view = 2131427877;

    public final static  int mtrl_picker_fullscreen = 2131427878;

    public final static  int mtrl_picker_header = 2131427879;

    public final static  int mtrl_picker_header_selection_text = 2131427880;

    public final static  int mtrl_picker_header_title_and_selection = 2131427881;

    public final static  int mtrl_picker_header_toggle = 2131427882;

    public final static  int mtrl_picker_text_input_date = 2131427883;

    public final static  int mtrl_picker_text_input_range_end = 2131427884;

    public final static  int mtrl_picker_text_input_range_start = 2131427885;

    public final static  int mtrl_picker_title_text = 2131427886;

    public final static  int mtrl_view_tag_bottom_padding = 2131427887;

    public final static  int multiply = 2131427888;

    public final static  int name = 2131427889;

    public final static  int navigation_bar_item_active_indicator_view = 2131427890;

    public final static  int navigation_bar_item_content_container = 2131427891;

    public final static  int navigation_bar_item_icon_container = 2131427892;

    public final static  int navigation_bar_item_icon_view = 2131427893;

    public final static  int navigation_bar_item_inner_content_container = 2131427894;

    public final static  int navigation_bar_item_labels_group = 2131427895;

    public final static  int navigation_bar_item_large_label_view = 2131427896;

    public final static  int navigation_bar_item_small_label_view = 2131427897;

    public final static  int navigation_drawer_header__text_view_avatar = 2131427898;

    public final static  int navigation_drawer_header__text_view_staff_title = 2131427899;

    public final static  int navigation_drawer_header__text_view_user_title = 2131427900;

    public final static  int navigation_header_container = 2131427901;

    public final static  int navigation_menu_subheader_label = 2131427902;

    public final static  int navigation_view_container = 2131427903;

    public final static  int navigation_view_divider = 2131427904;

    public final static  int neverCompleteToEnd = 2131427906;

    public final static  int neverCompleteToStart = 2131427907;

    public final static  int noState = 2131427909;

    public final static  int none = 2131427910;

    public final static  int normal = 2131427911;

    public final static  int north = 2131427912;

    public final static  int notification_background = 2131427913;

    public final static  int notification_main_column = 2131427914;

    public final static  int notification_main_column_container = 2131427915;

    public final static  int off = 2131427916;

    public final static  int ok = 2131427917;

    public final static  int on = 2131427918;

    public final static  int onAttachStateChangeListener = 2131427919;

    public final static  int onDateChanged = 2131427920;

    public final static  int open_search_bar_placeholder_text_view = 2131427922;

    public final static  int open_search_bar_text_view = 2131427923;

    public final static  int open_search_bar_text_view_container = 2131427924;

    public final static  int open_search_view_background = 2131427925;

    public final static  int open_search_view_clear_button = 2131427926;

    public final static  int open_search_view_content_container = 2131427927;

    public final static  int open_search_view_divider = 2131427928;

    public final static  int open_search_view_dummy_toolbar = 2131427929;

    public final static  int open_search_view_edit_text = 2131427930;

    public final static  int open_search_view_header_container = 2131427931;

    public final static  int open_search_view_root = 2131427932;

    public final static  int open_search_view_scrim = 2131427933;

    public final static  int open_search_view_search_prefix = 2131427934;

    public final static  int open_search_view_status_bar_spacer = 2131427935;

    public final static  int open_search_view_text_container = 2131427936;

    public final static  int open_search_view_toolbar = 2131427937;

    public final static  int open_search_view_toolbar_container = 2131427938;

    public final static  int outline = 2131427939;

    public final static  int outward = 2131427940;

    public final static  int overshoot = 2131427941;

    public final static  int packed = 2131427942;

    public final static  int parallax = 2131427943;

    public final static  int parent = 2131427944;

    public final static  int parentPanel = 2131427945;

    public final static  int parentRelative = 2131427946;

    public final static  int parent_matrix = 2131427947;

    public final static  int password_toggle = 2131427948;

    public final static  int path = 2131427949;

    public final static  int pathRelative = 2131427950;

    public final static  int pdf_page_container = 2131427951;

    public final static  int percent = 2131427953;

    public final static  int pin = 2131427954;

    public final static  int player_sheet = 2131427955;

    public final static  int position = 2131427957;

    public final static  int postLayout = 2131427958;

    public final static  int pressed = 2131427959;

    public final static  int progress_circular = 2131427960;

    public final static  int progress_horizontal = 2131427961;

    public final static  int progressbar = 2131427962;

    public final static  int radio = 2131427963;

    public final static  int rectangles = 2131427965;

    public final static  int recycler_view = 2131427966;

    public final static  int report_drawn = 2131427967;

    public final static  int retreat = 2131427968;

    public final static  int reverseSawtooth = 2131427969;

    public final static  int right = 2131427970;

    public final static  int rightToLeft = 2131427971;

    public final static  int right_icon = 2131427972;

    public final static  int right_side = 2131427973;

    public final static  int rounded = 2131427974;

    public final static  int row_index_key = 2131427975;

    public final static  int save_non_transition_alpha = 2131427976;

    public final static  int save_overlay_view = 2131427977;

    public final static  int sawtooth = 2131427978;

    public final static  int scale = 2131427979;

    public final static  int screen = 2131427980;

    public final static  int scrollIndicatorDown = 2131427982;

    public final static  int scrollIndicatorUp = 2131427983;

    public final static  int scrollView = 2131427984;

    public final static  int scrollable = 2131427985;

    public final static  int search_badge = 2131427986;

    public final static  int search_bar = 2131427987;

    public final static  int search_button = 2131427988;

    public final static  int search_close_btn = 2131427989;

    public final static  int search_edit_frame = 2131427990;

    public final static  int search_go_btn = 2131427991;

    public final static  int search_mag_icon = 2131427992;

    public final static  int search_plate = 2131427993;

    public final static  int search_src_text = 2131427994;

    public final static  int search_voice_btn = 2131427995;

    public final static  int seekbar = 2131427996;

    public final static  int seekbar_value = 2131427997;

    public final static  int select_dialog_listview = 2131427998;

    public final static  int selected = 2131427999;

    public final static  int selection_type = 2131428000;

    public final static  int separator = 2131428001;

    public final static  int sharedValueSet = 2131428002;

    public final static  int sharedValueUnset = 2131428003;

    public final static  int shortcut = 2131428004;

    public final static  int sin = 2131428008;

    public final static  int single = 2131428009;

    public final static  int skipped = 2131428011;

    public final static  int slide = 2131428012;

    public final static  int snackbar_action = 2131428013;

    public final static  int snackbar_text = 2131428014;

    public final static  int south = 2131428017;

    public final static  int spacer = 2131428018;

    public final static  int special_effects_controller_view_tag = 2131428019;

    public final static  int spinner = 2131428020;

    public final static  int splashscreen_icon_view = 2131428021;

    public final static  int spline = 2131428022;

    public final static  int split_action_bar = 2131428023;

    public final static  int spread = 2131428024;

    public final static  int spread_inside = 2131428025;

    public final static  int spring = 2131428026;

    public final static  int square = 2131428027;

    public final static  int src_atop = 2131428028;

    public final static  int src_in = 2131428029;

    public final static  int src_over = 2131428030;

    public final static  int standard = 2131428031;

    public final static  int start = 2131428032;

    public final static  int startHorizontal = 2131428033;

    public final static  int startToEnd = 2131428034;

    public final static  int startVertical = 2131428035;

    public final static  int start_center = 2131428036;

    public final static  int staticLayout = 2131428037;

    public final static  int staticPostLayout = 2131428038;

    public final static  int status_bar_latest_event_content = 2131428039;

    public final static  int stop = 2131428040;

    public final static  int stretch = 2131428041;

    public final static  int submenuarrow = 2131428042;

    public final static  int submit_area = 2131428043;

    public final static  int subsamplingImageView = 2131428044;

    public final static  int switchWidget = 2131428046;

    public final static  int tabMode = 2131428047;

    public final static  int tag_accessibility_actions = 2131428048;

    public final static  int tag_accessibility_clickable_spans = 2131428049;

    public final static  int tag_accessibility_heading = 2131428050;

    public final static  int tag_accessibility_pane_title = 2131428051;

    public final static  int tag_on_apply_window_listener = 2131428052;

    public final static  int tag_on_receive_content_listener = 2131428053;

    public final static  int tag_on_receive_content_mime_types = 2131428054;

    public final static  int tag_screen_reader_focusable = 2131428055;

    public final static  int tag_state_description = 2131428056;

    public final static  int tag_transition_group = 2131428057;

    public final static  int tag_unhandled_key_event_manager = 2131428058;

    public final static  int tag_unhandled_key_listeners = 2131428059;

    public final static  int tag_window_insets_animation_callback = 2131428060;

    public final static  int text = 2131428061;

    public final static  int text2 = 2131428062;

    public final static  int textSpacerNoButtons = 2131428064;

    public final static  int textSpacerNoTitle = 2131428065;

    public final static  int textWatcher = 2131428068;

    public final static  int text_input_end_icon = 2131428069;

    public final static  int text_input_error_icon = 2131428070;

    public final static  int text_input_start_icon = 2131428071;

    public final static  int textinput_counter = 2131428072;

    public final static  int textinput_error = 2131428073;

    public final static  int textinput_helper_text = 2131428074;

    public final static  int textinput_placeholder = 2131428075;

    public final static  int textinput_prefix_text = 2131428076;

    public final static  int textinput_suffix_text = 2131428077;

    public final static  int time = 2131428078;

    public final static  int time_display = 2131428079;

    public final static  int time_display_background = 2131428080;

    public final static  int time_picker = 2131428081;

    public final static  int time_picker_dialog = 2131428082;

    public final static  int time_picker_header = 2131428083;

    public final static  int title = 2131428084;

    public final static  int titleDividerNoCustom = 2131428085;

    public final static  int title_template = 2131428086;

    /**
     * This is the last blank final, assigned 2131428088 in the static block. Between
     * title_template at 2131428086 and this field, no field takes 2131428087.
     */
    public final static  int toolbar;

    /**
     * top continues at 2131428089, directly after toolbar's value from the static block.
     */
    public final static  int top = 2131428089;

    public final static  int topPanel = 2131428090;

    public final static  int top_center = 2131428091;

    public final static  int touch_outside = 2131428093;

    public final static  int transition_clip = 2131428096;

    public final static  int transition_current_scene = 2131428097;

    public final static  int transition_image_transform = 2131428098;

    public final static  int transition_layout_save = 2131428099;

    public final static  int transition_pause_alpha = 2131428100;

    public final static  int transition_position = 2131428101;

    public final static  int transition_scene_layoutid_cache = 2131428102;

    public final static  int transition_transform = 2131428103;

    public final static  int triangle = 2131428104;

    public final static  int unchecked = 2131428105;

    public final static  int uniform = 2131428106;

    public final static  int unlabeled = 2131428107;

    public final static  int up = 2131428108;

    public final static  int vertical = 2131428110;

    public final static  int vertical_only = 2131428111;

    public final static  int view_offset_helper = 2131428112;

    public final static  int view_transition = 2131428113;

    public final static  int view_tree_lifecycle_owner = 2131428115;

    public final static  int view_tree_on_back_pressed_dispatcher_owner = 2131428116;

    public final static  int view_tree_saved_state_registry_owner = 2131428117;

    public final static  int view_tree_view_model_store_owner = 2131428118;

    public final static  int visible = 2131428119;

    public final static  int visible_removing_fragment_view_tag = 2131428120;

    public final static  int west = 2131428121;

    public final static  int wide = 2131428122;

    public final static  int with_icon = 2131428124;

    public final static  int withinBounds = 2131428125;

    public final static  int wrap = 2131428126;

    public final static  int wrap_content = 2131428127;

    public final static  int wrap_content_constrained = 2131428128;

    /**
     * x_left and x_right end the list with the two highest values.
     */
    public final static  int x_left = 2131428129;

    /**
     * At 2131428130 this is the largest value in the class, so every identifier here lies between
     * 2131427329 and this number.
     */
    public final static  int x_right = 2131428130;

    static {
        // The block runs once, when the class is initialized. It gives every blank final declared
        // above its only value. Java requires each of them to be assigned exactly once here, so
        // deleting or repeating a line stops the class from compiling. Nothing reads these fields
        // inside the block, so the order of the assignments does not affect the results.
        activity_ddm_search__fragment_container = 2131427401;
        activity_ddm_search__progress_bar = 2131427402;
        // The two guideline fields are assigned consecutive values here, with end before start,
        // matching their declaration order.
        ddm_form_view_end_guideline = 2131427529;
        ddm_form_view_start_guideline = 2131427530;
        // The seven fragment_condition__ values run contiguously from 2131427616 to 2131427622.
        fragment_condition__button_select_date = 2131427616;
        fragment_condition__button_select_time = 2131427617;
        fragment_condition__checkbox_value = 2131427618;
        fragment_condition__edit_text_value = 2131427619;
        fragment_condition__spinner_columns = 2131427620;
        fragment_condition__spinner_condition_types = 2131427621;
        fragment_condition__value_container = 2131427622;
        // The fragment_condition_group__ assignments skip 2131427625 between the second and third
        // lines because the divider field holds that value inline.
        fragment_condition_group__button_add_condition = 2131427623;
        fragment_condition_group__button_add_condition_group = 2131427624;
        fragment_condition_group__radio_button_and = 2131427626;
        fragment_condition_group__radio_button_or = 2131427627;
        fragment_condition_group__radio_group_operation = 2131427628;
        fragment_condition_group__recycler_view_conditions = 2131427629;
        // The three fragment_ddm__ fields get 2131427632 to 2131427634, continuing after the
        // inline 2131427630 and 2131427631.
        fragment_ddm__container = 2131427632;
        fragment_ddm__ddm_form_view = 2131427633;
        fragment_ddm__progress_bar = 2131427634;
        // These list_item assignments skip 2131427764, which the inline container field holds.
        list_item_ddm_search_condition__button_remove = 2131427763;
        list_item_ddm_search_condition__text_view_description = 2131427765;
        list_item_grid__button_remove = 2131427766;
        list_item_grid__ddm_form_view = 2131427767;
        // The three menu fields take 2131427838 to 2131427840. The inline multi_select_token value
        // 2131427841 follows them.
        menu_fragment_condition_item_add_condition = 2131427838;
        menu_fragment_ddm_item_done = 2131427839;
        menu_fragment_group_condition_item_add_group_condition = 2131427840;
        // toolbar gets 2131428088, the only static-block value above 2131427840.
        toolbar = 2131428088;
    }

}
