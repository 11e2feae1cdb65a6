package app.ddm.layout;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.ddm.view.LordaRioView;

import app.ddm.FormItemLoader;

import calendar.CalendarType;
import layout.FormPresenter;

import java.util.List;

/**
 * What a legacy form's fields hold of their form: the LordaRioView that shows them, whether the
 * form is read-only, and its presenter, to which the presenter calls are passed on.
 */
public final class FormContext implements FormPresenter {

    public final LordaRioView target;

    /**
     * target must be non-null, with its lordaRio and formPresenter set, since every method reads
     * through it.
     */
    public FormContext(LordaRioView target) {
        this.target = target;
    }

    /**
     * True for a read-only (compact) form: fields show their values, not their editors.
     */
    public boolean isEnabled() {
        return target.lordaRio.isReadOnly;
    }

    /**
     * The presenter calls only pass through; target.formPresenter is read on each call, so a later
     * replacement is seen.
     */
    @Override
    public CalendarType getFormState() {
        return target.formPresenter.getFormState();
    }

    @Override
    public Fragment getHostFragment() {
        return target.formPresenter.getHostFragment();
    }

    @Override
    public void bindValue(FormItemLoader rowForm, String key) {
        target.formPresenter.bindValue(rowForm, key);
    }

    @Override
    public void applyChanges(String fieldKey, List allowedExtensions, boolean multiple) {
        target.formPresenter.applyChanges(fieldKey, allowedExtensions, multiple);
    }
}
