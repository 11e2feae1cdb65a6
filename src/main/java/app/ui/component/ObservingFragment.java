/*
 * Reads the CalendarType from CachedConfigProvider when created and can later report whether it
 * has changed. The fragment registers as an observer of its activity's lifecycle on attach and
 * removes itself on the activity's ON_CREATE event, so that callback runs at most once per attach.
 */
package app.ui.component;

import android.content.Context;
import android.os.Bundle;

import calendar.CalendarType;
import provider.CachedConfigProvider;

public class ObservingFragment extends androidx.fragment.app.Fragment implements androidx.lifecycle.LifecycleObserver {

    public CalendarType accessConfiguration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requireActivity().getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure is swallowed, which leaves accessConfiguration null.
            this.accessConfiguration = CachedConfigProvider.getCalendarType(getActivity());
        } catch (Exception e) {
        }
    }

    public final boolean refreshAccessConfiguration() {
        if (getActivity() != null) {
            CalendarType configuration = CachedConfigProvider.getCalendarType(getActivity());
            // Returns true only when the newly read value differs from the cached one under !=;
            // when detached, nothing is read.
            if (this.accessConfiguration != configuration) {
                this.accessConfiguration = configuration;
                return true;
            }
        }
        return false;
    }

    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        if(getActivity() != null) {
            getActivity().getLifecycle().removeObserver(this);
        }
    }
}
