/*
 * Integer identifiers that share the upper half 0x7f10. Three of them are blank finals assigned in
 * the static initializer, so those three are not compile-time constants and cannot serve as switch
 * labels.
 */
package app.ddm;

public abstract class MiscIds
{
    public static final int activity_pdf_viewer = 0x7f100000;
    public static final int fragment_changes_history = 0x7f100001;
    public static final int fragment_ckeditor = 0x7f100002;
    public static final int fragment_condition;
    public static final int fragment_ddm;
    public static final int fragment_didgah_help = 0x7f100005;
    public static final int fragment_group_condition;
    public static final int multi_select_token_menu = 0x7f100008;

    static
    {
        fragment_condition = 0x7f100003;
        fragment_ddm = 0x7f100004;
        fragment_group_condition = 0x7f100006;
    }
}
