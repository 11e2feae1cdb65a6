/*
 * Hosts the task form. On a fresh start, it reads the task, staff id and mode from the intent and
 * builds a TaskFormFragment around a SafeLazy made from the task's form guid and business key. It
 * then adds that fragment tagged "tag_root", passing those values as arguments. The form content
 * is loaded separately, when onChecksPassed runs.
 */
package com.jaltetec.didgah.bpms.task.form;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import app.model.SafeLazy;
import app.task.Task;
import app.taskform.TaskFormFragment;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

public class TaskFormActivity extends BaseActivity
{
    /**
     * Set only on a fresh start and not looked up after re-creation, so in that case
     * onChecksPassed skips loading.
     */
    public TaskFormFragment taskFormFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_form);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        }

        if (savedInstanceState == null)
        {
            Task task = (Task) getIntent().getSerializableExtra("key_task_item");
            String staffId = getIntent().getStringExtra("key_staff_id");
            // When the intent lacks them, mode falls back to 0 and staffId to null.
            int activityMode = getIntent().getIntExtra("key_mode", 0);

            // Without a task, the fragment gets an empty SafeLazy instead of dereferencing null,
            // and the null task is still placed in the arguments.
            SafeLazy lazy = task != null ? new SafeLazy(task.formGuid, task.businessKey) : new SafeLazy();

            taskFormFragment = new TaskFormFragment(lazy);
            Bundle args = new Bundle();
            args.putSerializable("key_task_item", task);
            args.putString("key_staff_id", staffId);
            args.putInt("key_mode", activityMode);
            taskFormFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.activity_task_form__fragment_container, taskFormFragment, "tag_root").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChecksPassed()
    {
        if (taskFormFragment != null)
        {
            taskFormFragment.loadForm();
        }
    }
}
