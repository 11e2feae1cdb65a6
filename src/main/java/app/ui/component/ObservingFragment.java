package app.ui.component;

import android.content.Context;
import android.os.Bundle;

import calendar.CalendarType;
import app.config.CachedConfigProvider;

/**
 * Fragment that caches the calendar type and observes its host's lifecycle.
 */
public class ObservingFragment extends androidx.fragment.app.x_2 implements androidx.lifecycle.s_2 {

    public CalendarType accessConfiguration;

    @Override
    public void K(Context context) {
        super.K(context);
        // Registers as an observer of the host, and removes itself once the host reaches
        // ON_CREATE.
        c0().r.a(this);
    }

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        // Read failures leave the field null, so a later refresh reports a change.
        try {
            this.accessConfiguration = CachedConfigProvider.getCalendarType(u());
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when a context exists and the type differs from the cached one, which it
     * then stores.
     */
    public final boolean refreshAccessConfiguration() {
        if (u() != null) {
            CalendarType configuration = CachedConfigProvider.getCalendarType(u());
            if (this.accessConfiguration != configuration) {
                this.accessConfiguration = configuration;
                return true;
            }
        }
        return false;
    }

    @androidx.lifecycle.c0_2(androidx.lifecycle.n_2.ON_CREATE)
    public void onActivityCreated() {
        if(u() != null) {
            u().r.f(this);
        }
    }
}
