/*
 * Keeps an AppState snapshot for subclasses: it is loaded when the fragment is created, and
 * updateAppState reloads it and reports whether it changed. It registers itself as a lifecycle
 * observer on attach and drops that observer in its ON_CREATE handler.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import p2.model.AppState;

public class BaseFragment extends Fragment implements LifecycleObserver {

    public AppState appState;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Observe the activity until it is created.
        c0().m.a(this);
    }

    @Override
    public void H(Bundle savedInstanceState) {

        super.H(savedInstanceState);

        try {
            // Any exception is swallowed, leaving appState null until updateAppState succeeds.
            appState = y2.AppStateUtils.getAppState(u());
        } catch (Exception ignored) {
        }
    }

    public final boolean updateAppState() {

        if (u() == null) return false;

        AppState newAppState = y2.AppStateUtils.getAppState(u());
        // Compares references, so a new but equal AppState object still counts as a change and
        // returns true.
        if (appState == newAppState)
            return false;

        appState = newAppState;
        return true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        if (u() == null) return;
        u().m.c(this);
    }
}
