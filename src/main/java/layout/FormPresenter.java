package layout;

import androidx.fragment.app.Fragment;

import app.ddm.FormItemLoader;

import calendar.CalendarType;

import java.util.List;

/**
 * The host of a legacy LordaRioView: the screen that gives its fields the calendar and the fragment
 * that shows their pickers, and opens the row forms and file pickers they ask for. A nested row
 * form gets its parent form's FormContext as presenter, which passes every call on to the top host.
 */
public interface FormPresenter {

    /**
     * The calendar the form's dates are shown and picked in.
     */
    CalendarType getFormState();

    /**
     * The fragment that shows the form; the fields' pickers are shown for its activity.
     */
    Fragment getHostFragment();

    /**
     * A row form of the table field whose key is given, to be edited by the host.
     */
    void bindValue(FormItemLoader rowForm, String key);

    /**
     * Lets the user pick files for the file field whose key is given: only the allowed extensions
     * (all when null), and more than one file only when multiple is set.
     */
    void applyChanges(String fieldKey, List allowedExtensions, boolean multiple);
}
