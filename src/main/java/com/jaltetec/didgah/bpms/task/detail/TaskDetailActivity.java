/*
 * Hosts the task detail screen. On a fresh start, it copies the detail request and mode from the
 * intent into a new TaskDetailFragment tagged "tag_task_detail_fragment"; on re-creation, it looks
 * that fragment up again by the same tag. onChecksPassed then picks one of three actions from the
 * fragment's state. It fetches the detail if none is loaded, rebuilds the view if
 * refreshAccessConfiguration returns true, and otherwise only refreshes the label colors.
 */
package com.jaltetec.didgah.bpms.task.detail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.DdmCallTask;
import app.task.TaskCallbacks;
import app.taskdetail.TaskDetailFragment;
import app.taskdetail.TaskDetailRequest;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

public class TaskDetailActivity extends BaseActivity
{
    /**
     * Assigned both on a fresh start and on restore, so onChecksPassed can reach the fragment
     * either way; it is null only when no fragment was ever added.
     */
    public TaskDetailFragment taskDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_detail);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        setTitle(R.string.activity_task_detail__title);

        // Also requires extras, so a launch with no extras adds no fragment. The else branch then
        // finds none and the field stays null.
        if (savedInstanceState == null && getIntent().getExtras() != null)
        {
            // A missing request becomes null and is still passed to the fragment as its argument.
            TaskDetailRequest taskDetailRequest = (TaskDetailRequest) getIntent().getExtras().get("key_task_detail_request");
            // Mode defaults to 0 when the launcher sets none.
            int taskDetailActivityMode = getIntent().getIntExtra("key_mode", 0);

            taskDetailFragment = new TaskDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("key_task_detail_request", taskDetailRequest);
            args.putInt("key_mode", taskDetailActivityMode);
            taskDetailFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.activity_task_detail__fragment_container, taskDetailFragment, "tag_task_detail_fragment").commit();
        }
        else
        {
            // The tag must match the one used when adding, otherwise the lookup returns null and
            // onChecksPassed silently skips all work.
            taskDetailFragment = (TaskDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_task_detail_fragment");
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
        if (taskDetailFragment != null)
        {
            if (taskDetailFragment.taskDetail == null)
            {
                // Detail not loaded yet: request it
                if (taskDetailFragment.getActivity() != null)
                {
                    // The fragment's activity fills both of the first two arguments, and results
                    // are delivered to the fragment's favoriteCallback.
                    FragmentActivity activity = taskDetailFragment.getActivity();
                    TaskCallbacks taskCallbacks = taskDetailFragment.favoriteCallback;
                    TaskDetailRequest taskDetailRequest = taskDetailFragment.request;
                    // Builds the call from the fragment's own request, so the fetched detail
                    // matches the one the fragment was created for.
                    new DdmCallTask(activity, activity, taskDetailRequest, taskCallbacks, 3).updateAccountData();
                }
            }
            else if (taskDetailFragment.refreshAccessConfiguration())
            {
                // The loaded detail is kept, and only the view is rebuilt around it.
                taskDetailFragment.setupView();
            }
            else
            {
                // Posting to rootView runs updateLabelColors later on the UI thread, after the
                // view's already queued work, rather than during this call.
                taskDetailFragment.rootView.post(taskDetailFragment::updateLabelColors);
            }
        }
    }
}
