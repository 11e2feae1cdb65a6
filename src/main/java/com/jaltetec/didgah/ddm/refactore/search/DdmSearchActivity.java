/*
 * Search screen for one data model whose conditions live in a SearchConditionViewModel. onCreate
 * takes the view model, seeds its root condition group from the intent's SearchResult or a new
 * empty group, and sets up the toolbar with a close icon as the up button. When the view model has
 * no condition builder yet, it sets the root title and starts a DdmCallTask for the data model
 * GUID from the intent. Otherwise the existing builder is reused and only the progress indicator
 * is hidden.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.callback.ListenerAdapter;
import app.callbacks.DdmCallTask;
import ddm.DrawableIds;
import app.ddm.FormStrings;
import app.ddm.LayoutIds;
import app.ddm.ResourceIds2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.error.ErrorMessageProvider;

public class DdmSearchActivity extends BaseActivity
{
    public CircularProgressIndicator progressIndicator;

    public SearchConditionViewModel viewModel;

    public final ErrorMessageProvider dataRequest = new ErrorMessageProvider();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ddm_search);

        // The same SearchConditionViewModel instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(SearchConditionViewModel.class);

        // for do not reset condition group on every screen orientation rotation
        SearchResult searchResult = (SearchResult) this.getIntent().getSerializableExtra("key_data_model_search");
        ConditionGroup rootConditionGroup = null;
        if (searchResult != null)
        {
            rootConditionGroup = searchResult.conditionGroup;
        }

        // The intent's group is used if present, else an empty ConditionGroup; a root that is
        // already set is left untouched.
        if (this.viewModel.rootConditionGroup == null)
        {
            this.viewModel.rootConditionGroup = rootConditionGroup != null ? rootConditionGroup :
                    new ConditionGroup();
        }

        Toolbar toolbar = this.findViewById(ResourceIds2.toolbar);
        this.setSupportActionBar(toolbar);

        progressIndicator = this.findViewById(ResourceIds2.activity_ddm_search__progress_bar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_ddm_form_close);
        }

        // A null conditionBuilder leads to the root title and a DdmCallTask; a builder that is
        // already present skips the request entirely.
        if (this.viewModel.conditionBuilder == null)
        {
            this.setTitle(FormStrings.fragment_condition_group__title_root);

            String dataModelGuid = this.getIntent().getStringExtra("key_data_model_guid");
            if (TextUtils.isEmpty(dataModelGuid))
            {
                // With no data model GUID nothing is requested, and the progress indicator is left
                // as it is.
                return;
            }
            ListenerAdapter l = new ListenerAdapter(17, this);
            new DdmCallTask(this, this, dataModelGuid, l, 1).updateAccountData();
        }
        else
        {
            this.progressIndicator.hide();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button, shown as a close icon, behaves like back, so the screen closes the same
        // way as with the system back key.
        if (item.getItemId() == android.R.id.home)
        {
            this.onBackPressed();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
