/*
 * Reads the field when the keyboard's search action fires and passes the trimmed term on as the
 * tag_search extra. A blank term only shows a toast, and the screen stays open either way.
 */
package com.jalvomex.natkhat.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.statuscreatorandownloaderv2.R;

/** A search field; the keyboard's search action opens SearchActivity for the term. */
public class SearchViewActivity extends AppCompatActivity {
    private EditText searchField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        searchField = findViewById(R.id.search_field);
        searchField.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(actionId));
    }

    private boolean onSearchAction(int actionId) {
        // Other editor actions return false, so the field handles them as usual. Returning true
        // marks the search action as consumed, whether or not a search started.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Trimming makes a term of only spaces count as empty, so "  " becomes "" and gets the
        // toast.
        String term = searchField.getText().toString().trim();
        if (term.isEmpty()) {
            Toast.makeText(this, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, SearchActivity.class).putExtra("tag_search", term));
        }
        return true;
    }
}
