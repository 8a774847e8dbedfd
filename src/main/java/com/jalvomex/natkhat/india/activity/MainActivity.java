/*
 * Sets up the launcher screen in a fixed order. It builds a PermissionHelper around this activity,
 * calls the static PermissionHelper.requestPermissions, and only then attaches a MakerFragment to
 * the container view.
 */
package com.jalvomex.natkhat.india.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.natkhat.india.fragment.MakerFragment;
import com.jalvomex.natkhat.india.util.PermissionHelper;
import com.jalvomex.statuscreatorandownloaderv2.R;

/** The launcher: asks for the storage permissions not yet granted and shows the templates. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new PermissionHelper(this);
        PermissionHelper.requestPermissions();
        new MakerFragment().attach(this, findViewById(R.id.container));
    }
}
