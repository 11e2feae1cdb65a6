/*
 * Hosts SelectTokenFragment on its own screen. It reads options from the launching intent and
 * styles the toolbar title. On first creation it packs those options, plus the static allTokens
 * list, into the fragment's arguments. allTokens is read only through that static field, so it
 * must be assigned before the activity starts, and it is cast to Serializable. The fragment is
 * added only when there is no saved state, so on recreation the restored fragment is kept instead
 * of a second one being stacked. The toolbar's up button is routed to back handling.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;

import java.io.Serializable;
import java.util.List;
import java.util.WeakHashMap;

import app.task.TaskCallback;

public class SelectTokenActivity extends AppCompatActivity {

    /**
     * Shared between the launching code and this activity; onCreate reads it only when
     * savedInstanceState is null.
     */
    public static List allTokens;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_token);
        // Defaults to -1 when the intent has no view_id; it is passed to the fragment unchanged.
        final int viewId = getIntent().getIntExtra("view_id", -1);
        final String pageTitle = getIntent().getStringExtra("page_title");

        Toolbar toolbar = findViewById(ViewIds.activity_select_token__toolbar);
        this.setSupportActionBar(toolbar);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_chips_view_back);
        }
        Typeface typeface = TokenFontSpan.sharedTypeface;
        SpannableString title;
        // With no page_title extra the activity title is set to null.
        if (pageTitle == null) {
            title = null;
        } else {
            title = new SpannableString(pageTitle);
            // Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the font span covers the whole
            // title and does not grow into text inserted at either edge.
            title.setSpan(new TokenFontSpan(this), 0, title.length(), 33);
        }
        this.setTitle(title);

        if (savedInstanceState == null) {
            List allTokens = SelectTokenActivity.allTokens;
            final String singleTabTitle = getIntent().getStringExtra("single_tab_title");
            final String groupTabTitle = getIntent().getStringExtra("group_tab_title");
            final SelectMode selectMode = (SelectMode) getIntent().getSerializableExtra("select_mode");
            // Defaults to -1, the value TokenInputFilter and TokenRemovalRunnable treat as no
            // token limit.
            final int tokenLimit = getIntent().getIntExtra("token_limit", -1);

            final Fragment fragment = new SelectTokenFragment();

            final Bundle bundle = new Bundle();
            bundle.putSerializable("all_tokens", (Serializable) allTokens);
            bundle.putInt("view_id", viewId);
            bundle.putString("single_tab_title", singleTabTitle);
            bundle.putString("group_tab_title", groupTabTitle);
            bundle.putSerializable("select_mode", selectMode);
            bundle.putInt("token_limit", tokenLimit);
            fragment.setArguments(bundle);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(ViewIds.activity_select_token__fragment_container, fragment, null);
            fragmentTransaction.commit();
        }

        View contentView = findViewById(android.R.id.content);
        TaskCallback insetsChanger = new TaskCallback(1);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsChanger);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled above; it is handled as a back press and
        // consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            // Back button pressed
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
