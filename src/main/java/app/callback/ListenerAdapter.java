/*
 * Multiplexes several unrelated callback interfaces through one class: the int kind picks a
 * behaviour and the untyped target is cast to whatever each method needs. Kind 14 reads target as
 * a TrialOnBoardingBinding whose first is a ProcessesFragment and whose second is a
 * CustomRecyclerView. The other list paths read it as a TaskController with an owner
 * TaskListFragment and a container CustomRecyclerView. Other methods forward to a LordaRioView's
 * host, drive an Activity's action bar, or work on a RelationTokenView, SelectTokenFragment,
 * DdmSearchActivity, HashSet or CountDownLatch. A method called on an instance whose target has
 * another runtime type fails with ClassCastException, so callers must pair kind, target and
 * methods correctly.
 */
package app.callback;

import app.action.SelectionCallback;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;




import app.callbacks.ProcessItem;
import app.callbacks.ProcessViewHolder;
import app.callbacks.ProcessesFragment;

import app.model.TrialOnBoardingBinding;

import app.action.ClickActionListener;
import app.action.ItemViewHolder;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.task.DayHeader;
import app.task.DeadlineState;
import app.task.Task;
import app.task.TaskController;
import app.task.TaskHeaderViewHolder;
import app.task.TaskListFragment;
import app.task.TaskViewHolder;

import calendar.CalendarFormatException;
import calendar.CalendarFormatter;
import calendar.CalendarType;

import app.lordario.LordaRio;
import app.lordario.RelationLayoutItem;

import app.holder.AppLogger;

import app.log.FormResult;

import row.RowItem;


import app.ui.component.AlertDialogFragment;

import app.util.AppUtils;

import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.task.form.TaskFormActivity;
import com.jaltetec.didgah.chipsview.ChipFilter;
import com.jaltetec.didgah.chipsview.SelectTokenAdapter;
import com.jaltetec.didgah.chipsview.SelectTokenFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ddm.refactore.search.DdmSearchActivity;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.PickerHost;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ListenerAdapter implements ActionBarDrawerToggle.Delegate, SelectionCallback, SearchView.OnQueryTextListener, DataCallback, PickerHost
{
    /**
     * Declared volatile so a reference written on one thread is seen by readers on other threads;
     * no method here reads or writes it.
     */
    public static volatile ListenerAdapter instance;
    /**
     * Selects the branch in the switching methods: 14 picks the process list, 17 picks the
     * search-activity error path, and 15 and 28 pick the target type in the one-argument
     * constructor.
     */
    public final int kind;
    /**
     * Its runtime type decides which methods can be called: each method casts it to the type it
     * needs.
     */
    public final Object target;

    /**
     * The caller supplies the target, so it must match the kind and the methods that will be
     * called.
     */
    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false tells SearchView the submit was not handled here, so its default action
        // runs.
        return false;
    }

    /**
     * Restarts the list at page 1 when a session or search is active; otherwise asks the main
     * activity to refresh its cache.
     */
    @Override
    public void onCabClosed() {
        switch (kind)
        {
            case 14:
                TrialOnBoardingBinding trialOnBoardingBinding = (TrialOnBoardingBinding) this.target;
                ProcessesFragment processesFragment = (ProcessesFragment) trialOnBoardingBinding.first;
                // A session means the list comes from a query, so the pager is rewound to 1 before
                // loading so its counter matches the page being fetched.
                if (processesFragment.getSession() != null) {
                    ((CustomRecyclerView) trialOnBoardingBinding.second).setPageNumber(1);
                    trialOnBoardingBinding.loadPage(1);
                } else if (processesFragment.getActivity() != null) {
                    ((MainActivity) processesFragment.getActivity()).refreshCache();
                }
                break;
            default:
                TaskController taskController = (TaskController) this.target;
                TaskListFragment taskListFragment = (TaskListFragment) taskController.owner;
                // The owner null check guards both branches; with no owner nothing happens.
                if (taskListFragment != null && taskListFragment.getSearchParams() != null) {
                    ((CustomRecyclerView) taskController.container).setPageNumber(1);
                    taskController.loadPage(1);
                } else if (taskListFragment != null && taskListFragment.getActivity() != null) {
                    ((MainActivity) taskListFragment.getActivity()).refreshCache();
                }
        }
    }




    /**
     * Only valid when target is a LordaRioView; the host does the work.
     */
    @Override
    public void setError(String errorMessage) {
        ((LordaRioView)this.target).host.setError(errorMessage);
    }

    /**
     * Fragment.getActivity returns null when the fragment is detached, so this can return null.
     */
    @Override
    public AppCompatActivity getActivity()
    {
        switch (kind){
            case 14:
                return (AppCompatActivity) ((ProcessesFragment)((TrialOnBoardingBinding)this.target).first).getActivity();
            default:
                return (AppCompatActivity) ((TaskListFragment)((TaskController)this.target).owner).getActivity();
        }

    }

    /**
     * Reaches the activity through the host's fragment, so it needs a LordaRioView target and an
     * attached fragment.
     */
    public FragmentActivity getActivity2() {
        return ((LordaRioView)this.target).host.getFragmentActivity().getActivity();
    }



    /**
     * Locking on the set only covers creating the wrapper; the result is a read-only view, so
     * later changes to the set show through it.
     */
    public Set getItemsSnapshot() {
        Set unmodifiableSet;
        synchronized (this.target) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }


    /**
     * Builds its own target: kind 15 gets a latch with count 1 for n(), kind 28 gets a counter
     * starting at 0, and any other kind, e.g. 14, gets the HashSet that getItemsSnapshot expects.
     */
    public ListenerAdapter(int kind) {
        this.kind = kind;
        if (kind == 15) {
            this.target = new CountDownLatch(1);
        } else if (kind != 28) {
            this.target = new HashSet();
        } else {
            this.target = new AtomicInteger(0);
        }
    }

    /**
     * Each row is set up with the field model's columns, the view's listener and its media holder
     * before the list reaches the adapter; a null list skips setup but is still passed on.
     */
    public void applyItems(String str, ArrayList arrayList) {
        RelationTokenView relationTokenView = (RelationTokenView) this.target;
        if (arrayList != null) {
            for (Object obj2 : arrayList) {
                ((RowItem) obj2).setup(((RelationLayoutItem) relationTokenView.fieldModel).columns, relationTokenView.listener, relationTokenView.mediaHolder);
            }
        }
        relationTokenView.itemsAdapter.setItems(str, arrayList);
    }



    /**
     * Kind 14 ignores tag and inflates a process row; otherwise tag 1 gives a day header and any
     * other tag a task row.
     */
    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int tag) {
        switch (kind)
        {
            case 14:
                // Passing parent with attachToRoot false gives the view the right layout params
                // while leaving attachment to the RecyclerView.
                return new ProcessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_process, parent, false));
            default:
                ItemViewHolder itemViewHolder;
                if (tag == 1) {
                    itemViewHolder = new TaskHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header_task, parent, false));
                } else {
                    TaskViewHolder taskViewHolder = new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_task, parent, false));
                    itemViewHolder = taskViewHolder;
                    // Only task rows get the controller as adapter; header holders are left
                    // without it.
                    taskViewHolder.adapter = (TaskController) this.target;
                }
                return itemViewHolder;
        }

    }

    /**
     * Fills a recycled holder from the list item at position; nothing is bound while the owning
     * fragment is detached.
     */
    @Override
    public void bindHolder(ItemViewHolder holder, int position, int tag) {
        switch (kind){
            case 14:
                TrialOnBoardingBinding trialOnBoardingBinding = (TrialOnBoardingBinding) this.target;
                if (((ProcessesFragment) trialOnBoardingBinding.first).getActivity() != null) {
                    ProcessViewHolder processViewHolder = (ProcessViewHolder) holder;
                    ProcessItem processItem = (ProcessItem) ((CustomRecyclerView) trialOnBoardingBinding.second).getItems().get(position);
                    processViewHolder.titleView.setText(processItem.processName);
                    processViewHolder.groupNameView.setText(processItem.groupName);
                    processViewHolder.descriptionView.setText(processItem.processDescription);
                    // A new listener is attached on each bind so the click refers to this holder's
                    // current row.
                    processViewHolder.startProcessButton.setOnClickListener(new ClickActionListener(1, this, holder));
                    return;
                }
                break;
            default:
                TaskController taskController = (TaskController) this.target;
                CustomRecyclerView musicRecyclerView = (CustomRecyclerView) taskController.container;
                TaskListFragment taskListFragment = (TaskListFragment) taskController.owner;
                if (taskListFragment.getActivity() != null) {
                    // Tag 3 binds a task row and tag 1 a day header; other tags are left as they
                    // are.
                    if (tag == 3) {
                        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                        Context context = getActivity();
                        Task task = (Task) musicRecyclerView.getItems().get(position);
                        CalendarType calendarType = taskListFragment.accessConfiguration;
                        // Modes 0 and 2 show the deadline, alert, favourite and colour views; any
                        // other mode hides all of them.
                        boolean myTasksOrFavourites = ((MainActivity) taskListFragment.getActivity()).mode == 0 || ((MainActivity) taskListFragment.getActivity()).mode == 2;
                        ImageView imageView = taskViewHolder.alertView;
                        ImageView imageView2 = taskViewHolder.favoriteView;
                        TextView textView = taskViewHolder.titleView;
                        View view = taskViewHolder.priorityView;
                        TextView textView2 = taskViewHolder.deadlineView;
                        ImageView imageView3 = taskViewHolder.deadlineIconView;
                        View view2 = taskViewHolder.itemView;
                        boolean active = task.active;
                        DeadlineState deadlineState = task.deadline;
                        // Inactive tasks get a different background, and setItemChecked also
                        // refuses to open them.
                        view2.setBackgroundResource(active ? R.drawable.background_list_item_selectable : R.drawable.background_inactive_task);
                        // A missing or malformed priority color falls back to opaque black
                        // instead of failing the bind.
                        try {
                            view.setBackgroundColor(Color.parseColor(task.priorityColor));
                        } catch (Exception e) {
                            view.setBackgroundColor(Color.BLACK);
                        }
                        textView.setText(task.name);
                        // Unviewed tasks are drawn bold, viewed ones normal.
                        textView.setTypeface(AppUtils.getPersianTypeface(context), !task.viewed ? Typeface.BOLD : Typeface.NORMAL);
                        taskViewHolder.processNameView.setText(task.process);
                        taskViewHolder.descriptionView.setText(task.description);
                        // Every view is set to visible or gone in both branches, because a
                        // recycled holder may carry the state of another task.
                        if (myTasksOrFavourites) {
                            if (deadlineState == DeadlineState.NONE) {
                                imageView3.setVisibility(View.GONE);
                                textView2.setVisibility(View.GONE);
                            } else {
                                imageView3.setVisibility(View.VISIBLE);
                                textView2.setVisibility(View.VISIBLE);
                                // A state other than NONE, PAST or NOT_PAST leaves the icon the
                                // recycled view already had.
                                if (deadlineState == DeadlineState.PAST) {
                                    imageView3.setImageResource(R.drawable.ic_deadline_past);
                                } else if (deadlineState == DeadlineState.NOT_PAST) {
                                    imageView3.setImageResource(R.drawable.ic_deadline_not_past);
                                }
                                try {
                                    CalendarFormatter formatter = CalendarFormatter.forType(calendarType);
                                    long deadlineDate = task.deadlineDate;
                                    // A deadlineDate of -1 clears the text; otherwise the date is
                                    // formatted for the fragment's calendar type and joined with
                                    // the time, in 24-hour or 12-hour form to match the device
                                    // setting, through one string resource.
                                    textView2.setText(deadlineDate != -1 ? DateFormat.is24HourFormat(context) ? context.getString(R.string.calendar_base__date_time, formatter.formatDate(deadlineDate), CalendarFormatter.formatTime24(deadlineDate)) : context.getString(R.string.calendar_base__date_time, formatter.formatDate(deadlineDate), CalendarFormatter.formatTime12(deadlineDate)) : null);
                                } catch (CalendarFormatException unused) {
                                }
                            }
                            imageView.setVisibility(task.alert ? View.VISIBLE : View.GONE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView2.setImageResource(task.starred ? R.drawable.ic_favorite_active_task_list : R.drawable.ic_favorite_inactive_task_list);
                            taskViewHolder.bindColors(task.colors);
                        } else {
                            imageView3.setVisibility(View.GONE);
                            textView2.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            imageView2.setVisibility(View.GONE);
                            // Passing null to bindColors lets the holder drop any colours left
                            // from an earlier bind.
                            taskViewHolder.bindColors(null);
                        }
                        // Set in every mode, including those where the favourite view is hidden.
                        imageView2.setOnClickListener(new ClickActionListener(2, this, holder));
                    } else if (tag == 1) {
                        TaskHeaderViewHolder taskHeaderViewHolder = (TaskHeaderViewHolder) holder;
                        DayHeader dayHeader = (DayHeader) musicRecyclerView.getItem(position);
                        CalendarType calendarType2 = taskListFragment.accessConfiguration;
                        TextView textView3 = taskHeaderViewHolder.titleView;
                        // Compares the header's day with now: today and yesterday get fixed
                        // labels, any other positive time is formatted for the calendar type, and
                        // zero or negative times leave the text unchanged.
                        Calendar instance = Calendar.getInstance();
                        Calendar instance2 = Calendar.getInstance();
                        instance2.setTimeInMillis(dayHeader.dayMillis);
                        if (DayHeader.isSameDay(instance, instance2)) {
                            textView3.setText(R.string.list_item_header__date_today);
                            return;
                        }
                        GregorianCalendar yesterday = new GregorianCalendar();
                        // Field 5 is Calendar.DATE; adding -1 rolls across month and year
                        // boundaries, so on 1 March yesterday is the last day of February.
                        yesterday.add(5, -1);
                        Calendar instance3 = Calendar.getInstance();
                        instance3.setTimeInMillis(dayHeader.dayMillis);
                        if (DayHeader.isSameDay(yesterday, instance3)) {
                            textView3.setText(R.string.list_item_header__date_yesterday);
                            return;
                        } else if (dayHeader.dayMillis > 0) {
                            try {
                                textView3.setText(CalendarFormatter.forType(calendarType2).formatDayHeader(dayHeader.dayMillis));
                            } catch (CalendarFormatException unused2) {
                            }
                        }
                    }
                }
                break;
        }
    }







    @Override
    public void showPicker(LordaRio form, String str) {
        ((LordaRioView) this.target).host.showPicker(form, str);
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads homeAsUpIndicator as styled by actionBarStyle in the action bar's themed context;
        // the TypedArray must be recycled once the drawable is taken.
        TypedArray obtainStyledAttributes = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        return drawable;
    }

    @Override
    public void setActionBarUpIndicator(Drawable indicator, int description) {
        // Needs an Activity target; with no action bar the call does nothing.
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
            actionBar.setHomeActionContentDescription(description);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        // Bit 4 is ActionBar.DISPLAY_HOME_AS_UP, so options of 14 (8+4+2) give true and options of
        // 10 (8+2) give false.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public void setActionBarDescription(int resId) {
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(resId);
        }
    }


    /**
     * Uses the action bar's themed context when there is one, else the activity itself, so theme
     * lookups still have a context.
     */
    @Override
    public Context getActionBarThemedContext() {
        ActionBar actionBar = ((Activity) this.target).getActionBar();
        if (actionBar != null) {
            return actionBar.getThemedContext();
        }
        return (Activity) this.target;
    }

    @Override
    public void onReset() {
        ((LordaRioView) this.target).host.onReset();
    }

    @Override
    public Fragment getFragmentActivity() {
        return ((LordaRioView)this.target).host.getFragmentActivity();
    }

    /**
     * The latch starts at 1, so the first call releases every waiter; further calls have no
     * effect.
     */
    public void n() {
        ((CountDownLatch) this.target).countDown();
    }


    /**
     * Kind 17 shows the failure to the user through the search activity's data request; every
     * other kind only logs it under the relation view's tag.
     */
    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result) {
        if (this.kind != 17)
        {
            AppLogger.getInstance().logException(RelationTokenView.TAG.concat("$RelationCallback.onExceptionOccurred()"), result);
        } else {
            DdmSearchActivity ddmSearchActivity = (DdmSearchActivity) this.target;
            ddmSearchActivity.dataRequest.showError(ddmSearchActivity, result, "DdmSearchActivity.getSearchColumns()");
        }
    }


    @Override
    public void setValueListener(AsyncOperationException result) {
        ((LordaRioView) this.target).host.setValueListener(result);
    }


    /**
     * Loads the requested page through the list's owner object, chosen by kind.
     */
    @Override
    public void onItemSelected(int page) {
        switch (this.kind) {
            case 14:
                ((TrialOnBoardingBinding) this.target).loadPage(page);
                break;
            default:
                ((TaskController) this.target).loadPage(page);
                break;
        }
    }

    /**
     * Kind 14 ignores selection; for other kinds only an unchecked event with a position inside
     * the list opens a task, which closes the drawer first.
     */
    @Override
    public void setItemChecked(int position, boolean checked) {
        switch (this.kind) {
            case 14:
                break;
            default:
                if (!checked) {
                    TaskListFragment taskListFragment = (TaskListFragment) ((TaskController) this.target).owner;
                    if (taskListFragment.getActivity() != null && position >= 0) {
                        // The bounds check keeps a stale position from a shrunk list from reaching
                        // getItem.
                        if (position < taskListFragment.recyclerView.getItems().size()) {
                            ((MainActivity) taskListFragment.getActivity()).drawerController.close();
                            Task task = (Task) taskListFragment.recyclerView.getItem(position);
                            // An inactive task shows a dismissable dialog instead of opening the
                            // form.
                            if (!task.active) {
                                if (taskListFragment.getActivity() != null) {
                                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                    alertDialogFragment.messageResId = R.string.fragment_tasks__error_inactive_task;
                                    alertDialogFragment.message = null;
                                    alertDialogFragment.positiveButtonText = taskListFragment.getString(R.string.dialog__negative_button_title_return);
                                    alertDialogFragment.positiveListener = null;
                                    alertDialogFragment.cancelableOnTouchOutside = true;
                                    alertDialogFragment.show(taskListFragment.getActivity().getSupportFragmentManager(), "tag_dialog_inactive_task");
                                    return;
                                }
                                return;
                            }
                            // Records which row opened the form before the activity starts, so it
                            // is set before any result returns.
                            taskListFragment.pendingRequestCode = position;
                            Intent intent = new Intent(taskListFragment.getActivity(), TaskFormActivity.class);
                            intent.putExtra("key_task_item", task);
                            intent.putExtra("key_staff_id", ((MainActivity) taskListFragment.getActivity()).currentStaff.encId);
                            intent.putExtra("key_mode", ((MainActivity) taskListFragment.getActivity()).mode);
                            // Request code 3 is what the fragment's result handling must match;
                            // the task, staff id and mode travel as extras.
                            taskListFragment.startActivityForResult(intent, 3);
                        }
                    }
                }

                break;
        }
    }



    /**
     * Fragment.getString needs an attached fragment, so a detached one returns an empty title.
     */
    @Override
    public String getTitle() {
        switch (kind)
        {
            case 14:
                ProcessesFragment processesFragment = (ProcessesFragment) ((TrialOnBoardingBinding)this.target).first;
                return processesFragment.getActivity() == null ? "" : processesFragment.getString(R.string.fragment_processes__empty_title);
            default:
                TaskListFragment taskListFragment = (TaskListFragment) ((TaskController)this.target).owner;
                return taskListFragment.getActivity() == null ? "" : taskListFragment.getString(R.string.fragment_tasks__empty_title);
        }
    }

    @Override
    public CalendarType getCalendarType()
    {
        return ((LordaRioView)this.target).host.getCalendarType();
    }

    @Override
    public boolean onQueryTextChange(String str)
    {
        // The query is stored on the adapter before filtering so the adapter keeps the current
        // text.
        SelectTokenAdapter chipsAdapter = ((SelectTokenFragment)this.target).singleAdapter;
        chipsAdapter.query = str;
        new ChipFilter(chipsAdapter).filter(str);
        // Returning true tells SearchView the change was handled here.
        return true;
    }

    /**
     * Forwards the form result to the LordaRioView's host.
     */
    @Override
    public void setDataSource(FormResult formResult)
    {
        ((LordaRioView)this.target).host.setDataSource(formResult);
    }


}
