/*
 * Switches the container between an OnlineFragment and an OfflineFragment with the two tab
 * buttons, starting on the online list. shown holds the fragment now attached, and show() detaches
 * it before attaching the new one.
 */
package com.jalvomex.natkhat.india.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvomex.natkhat.india.fragment.OfflineFragment;
import com.jalvomex.natkhat.india.fragment.OnlineFragment;
import com.jalvomex.statuscreatorandownloaderv2.R;

/**
 * Picks a song for a video of the string extra "duration" (seconds): the server's songs or the
 * device's, one fragment at a time.
 */
public class MusicActivity extends AppCompatActivity {
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Each tap builds a new fragment, even when that tab is already shown, so the list starts
        // over.
        findViewById(R.id.online).setOnClickListener(v -> show(new OnlineFragment()));
        findViewById(R.id.offline).setOnClickListener(v -> show(new OfflineFragment()));
        show(new OnlineFragment());
    }

    private void show(Fragment fragment) {
        if (shown != null) {
            shown.detach();
        }
        shown = fragment;
        fragment.attach(this, (ViewGroup) findViewById(R.id.container));
    }
}
