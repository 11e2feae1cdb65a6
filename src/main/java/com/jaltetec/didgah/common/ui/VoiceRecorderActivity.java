/*
 * Hosts a VoiceRecorderFragment inside a toolbar screen whose Up indicator is a close icon. The
 * fragment is created only on first launch, and a window-insets listener is set on the content
 * view on every creation.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import callbacks.TaskCallback;

import com.jaltetec.didgah.common.R;

import app.ui.component.VoiceRecorderFragment;

public class VoiceRecorderActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_recorder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The Up setup is skipped if the toolbar did not become the action bar.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_page_close);
        }

        setTitle(R.string.activity_voice_recorder__title);

        // After recreation, the fragment manager restores the earlier fragment; adding again would
        // stack a second recorder in the container.
        if (savedInstanceState == null)
        {
            VoiceRecorderFragment voiceRecorderFragment = new VoiceRecorderFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_voice_recorder__frame_layout_container, voiceRecorderFragment, "tag_fragment_voice_recorder")
                    .commit();
        }
        // Runs outside the savedInstanceState check, so the listener is attached again after every
        // recreation.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new TaskCallback(26));
    }
}
