/*
 * Hosts the process start form. On a fresh start, onCreate reads the validate result and process
 * item from the launching intent. It builds a ProcessFormFragment around a SafeLazy made from the
 * start form, passes both extras on as fragment arguments, and adds the fragment under the tag
 * "tag_root". The form content is loaded separately, only when onChecksPassed runs, so creating
 * the fragment and loading it are two distinct steps.
 */
package com.jaltetec.didgah.bpms.process.form;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import app.callbacks.ProcessItem;
import app.callbacks.ProcessValidateResult;
import app.model.SafeLazy;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

public class ProcessFormActivity extends BaseActivity
{
    /**
     * Assigned only on a fresh start and never looked up again after re-creation, so in that case
     * it stays null and onChecksPassed does nothing.
     */
    public ProcessFormFragment processFormFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_process_form);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // A restored activity skips this because the fragment manager already holds the fragment
        // added earlier, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            // Either extra may be missing, in which case the cast yields null and that null is
            // still put into the fragment arguments.
            ProcessValidateResult startValidateResult = (ProcessValidateResult) getIntent().getSerializableExtra("key_process_validate_response");
            ProcessItem processItem = (ProcessItem) getIntent().getSerializableExtra("key_process_item");

            // Without a validate result or its start form the form is built with an empty
            // SafeLazy instead of reading a null start form.
            SafeLazy startForm = startValidateResult != null && startValidateResult.startForm != null ? new SafeLazy((String) startValidateResult.startForm.initializer, (String) startValidateResult.startForm.cachedValue) : new SafeLazy();

            processFormFragment = new ProcessFormFragment(startForm);
            Bundle args = new Bundle();
            args.putSerializable("key_process_validate_response", startValidateResult);
            args.putSerializable("key_process_item", processItem);
            processFormFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.activity_process_form__fragment_container, processFormFragment, "tag_root").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();

        // The up button, shown with a close icon, behaves exactly like back instead of navigating
        // to a parent screen.
        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the form only when the fragment was created by this instance of the activity.
     */
    @Override
    public void onChecksPassed()
    {
        if (processFormFragment != null)
        {
            processFormFragment.loadForm();
        }
    }
}
