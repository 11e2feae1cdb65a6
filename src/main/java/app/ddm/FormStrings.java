package app.ddm;

/**
 * Integer ids of string resources. They come from the generated resource table.
 */
public abstract class FormStrings {

    public static final int comma_space = com.jaltetec.didgah.bpms.R.string.comma_space;
    public static final int ddm_layout_item_date_time_picker_remove = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_date_time_picker_remove;
    public static final int ddm_layout_item_file_add_file = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_file_add_file;
    public static final int ddm_layout_item_grid_add = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_grid_add;
    public static final int ddm_layout_item_guid_hint = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_guid_hint;
    public static final int ddm_layout_item_picker_error_no_item = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_picker_error_no_item;
    public static final int ddm_layout_item_signature_show_file = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_signature_show_file;
    public static final int ddm_layout_item_signature_title = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_signature_title;
    public static final int ddm_layout_item_signature_title_unsigned = com.jaltetec.didgah.bpms.R.string.ddm_layout_item_signature_title_unsigned;
    public static final int ddm_search_condition_type_contains = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_contains;
    public static final int ddm_search_condition_type_ends_with = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_ends_with;
    public static final int ddm_search_condition_type_equals = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_equals;
    public static final int ddm_search_condition_type_greater = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_greater;
    public static final int ddm_search_condition_type_greater_equals = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_greater_equals;
    public static final int ddm_search_condition_type_has_not_value = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_has_not_value;
    public static final int ddm_search_condition_type_has_value = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_has_value;
    public static final int ddm_search_condition_type_lower = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_lower;
    public static final int ddm_search_condition_type_lower_equals = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_lower_equals;
    public static final int ddm_search_condition_type_not_contains = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_not_contains;
    public static final int ddm_search_condition_type_not_equals = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_not_equals;
    public static final int ddm_search_condition_type_starts_with = com.jaltetec.didgah.bpms.R.string.ddm_search_condition_type_starts_with;
    public static final int ddm_search_operation_type__and = com.jaltetec.didgah.bpms.R.string.ddm_search_operation_type__and;
    public static final int ddm_search_operation_type__or = com.jaltetec.didgah.bpms.R.string.ddm_search_operation_type__or;
    public static final int ddm_validation_rule_column_type_error_message = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_column_type_error_message;
    public static final int ddm_validation_rule_date_range_error_message_bigger = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_date_range_error_message_bigger;
    public static final int ddm_validation_rule_date_range_error_message_range = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_date_range_error_message_range;
    public static final int ddm_validation_rule_date_range_error_message_smaller = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_date_range_error_message_smaller;
    public static final int ddm_validation_rule_decimal_digit_count_error_message_fraction = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_decimal_digit_count_error_message_fraction;
    public static final int ddm_validation_rule_decimal_digit_count_error_message_integer = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_decimal_digit_count_error_message_integer;
    public static final int ddm_validation_rule_file_count_error_message = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_file_count_error_message;
    public static final int ddm_validation_rule_file_upload_error_message = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_file_upload_error_message;
    public static final int ddm_validation_rule_number_range_error_message_bigger = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_number_range_error_message_bigger;
    public static final int ddm_validation_rule_number_range_error_message_range = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_number_range_error_message_range;
    public static final int ddm_validation_rule_number_range_error_message_smaller = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_number_range_error_message_smaller;
    public static final int ddm_validation_rule_regex_error_message = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_regex_error_message;
    public static final int ddm_validation_rule_required_field_error_message = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_required_field_error_message;
    public static final int ddm_validation_rule_string_range_error_message_bigger_ = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_string_range_error_message_bigger_;
    public static final int ddm_validation_rule_string_range_error_message_range = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_string_range_error_message_range;
    public static final int ddm_validation_rule_string_range_error_message_smaller = com.jaltetec.didgah.bpms.R.string.ddm_validation_rule_string_range_error_message_smaller;
    public static final int dialog_date_picker__button_negative = com.jaltetec.didgah.bpms.R.string.dialog_date_picker__button_negative;
    public static final int dialog_date_picker__button_positive = com.jaltetec.didgah.bpms.R.string.dialog_date_picker__button_positive;
    public static final int empty_content = com.jaltetec.didgah.bpms.R.string.empty_content;
    public static final int file_appropriate_app_not_installed = com.jaltetec.didgah.bpms.R.string.file_appropriate_app_not_installed;
    public static final int fragment_condition__boolean_off = com.jaltetec.didgah.bpms.R.string.fragment_condition__boolean_off;
    public static final int fragment_condition__boolean_on = com.jaltetec.didgah.bpms.R.string.fragment_condition__boolean_on;
    public static final int fragment_condition__error_empty_value = com.jaltetec.didgah.bpms.R.string.fragment_condition__error_empty_value;
    public static final int fragment_condition__error_invalid_value = com.jaltetec.didgah.bpms.R.string.fragment_condition__error_invalid_value;
    public static final int fragment_condition__select_date_title = com.jaltetec.didgah.bpms.R.string.fragment_condition__select_date_title;
    public static final int fragment_condition__select_time_title = com.jaltetec.didgah.bpms.R.string.fragment_condition__select_time_title;
    public static final int fragment_condition__title = com.jaltetec.didgah.bpms.R.string.fragment_condition__title;
    public static final int fragment_condition_group__error_empty_condition = com.jaltetec.didgah.bpms.R.string.fragment_condition_group__error_empty_condition;
    public static final int fragment_condition_group__title_add_condition_group = com.jaltetec.didgah.bpms.R.string.fragment_condition_group__title_add_condition_group;
    public static final int fragment_condition_group__title_root = com.jaltetec.didgah.bpms.R.string.fragment_condition_group__title_root;
    public static final int fragment_group_condition__menu_item_add_group_condition__title = com.jaltetec.didgah.bpms.R.string.fragment_group_condition__menu_item_add_group_condition__title;
    public static final int fragment_group_condition__menu_item_add_group_condition__title_root = com.jaltetec.didgah.bpms.R.string.fragment_group_condition__menu_item_add_group_condition__title_root;
    public static final int not_selected = com.jaltetec.didgah.bpms.R.string.not_selected;
    public static final int search_filter_item_none = com.jaltetec.didgah.bpms.R.string.search_filter_item_none;
}
