/*
 * Shows the entries of the folder named by the filepath extra, sorted and one per line, under the
 * folder's own name.
 */
package com.jalvomex.natkhat.india.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.statuscreatorandownloaderv2.R;

import java.io.File;
import java.util.Arrays;

/** Shows the unzipped template in the extra filepath: its folder name and its files. */
public class VideoEditorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        File folder = new File(getIntent().getStringExtra("filepath"));
        ((TextView) findViewById(R.id.template_name)).setText(folder.getName());
        String[] names = folder.list();
        // File.list() returns null when the path is not a directory or can't be read, and then an
        // empty list is shown.
        if (names == null) {
            names = new String[0];
        }
        // Sorting uses String order, so upper-case names come before lower-case ones.
        Arrays.sort(names);
        ((TextView) findViewById(R.id.file_list)).setText(String.join("\n", names));
    }
}
