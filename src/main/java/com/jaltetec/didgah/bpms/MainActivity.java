/*
 * Hosts the main screen: a navigation drawer that switches between four list sections (my tasks,
 * all tasks, favorites, processes) or opens change history, settings and help, plus a search box
 * over the shown list. The field mode holds the current section and decides which of two
 * fragments, a task list or a process list, fills the content area; the show methods swap the
 * fragment and null the other reference. toggleStaffList can turn the drawer menu into a staff
 * picker whose item ids index staffList, and picking a staff refilters the shown list. Mode,
 * configuration and chosen staff survive recreation through the saved instance state, and
 * onChecksPassed either applies a known configuration or refreshes the cache to obtain one.
 */
package com.jaltetec.didgah.bpms;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;
import com.jaltetec.didgah.common.ui.KeyboardListenerFrameLayout;
import com.google.android.material.navigation.NavigationView;

import app.task.TaskListFragment;

import core.DrawableRes;
import core.ViewIds;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.callbacks.ProcessListRequest;
import app.callbacks.ProcessesFragment;

import app.onboarding.ConfigurationCallback;

import app.cache.CacheValidationCallback;
import app.cache.CachedDataKeys;

import config.BpmsConfiguration;

import drawer.DrawerController;
import drawer.DrawerControllerImpl;

import app.main.listener.ActionClickListener;
import app.main.listener.ActionLongClickListener;
import app.main.listener.NavigationHeaderInit;
import app.main.listener.SearchQueryHandler;

import shared.ActivityTask;

import ui.OnKeyboardVisibilityChangeListener;

import app.error.ServerErrorMessages;

import app.util.AppUtils;

import account.AccountUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, OnKeyboardVisibilityChangeListener {

    static {
        // Section used when a saved state has no KEY_MODE; the mode field also starts at 0, so a
        // fresh start shows My Tasks.
        DEFAULT_MODE = MainActivity.DRAWER_ITEM_ID_MY_TASKS;
    }

    public final static int INITIAL_VALUE = 0;
    private final static String KEY_MODE = "key_mode";
    private final static String KEY_CONFIGURATION = "key_configuration";
    private final static String KEY_CURRENT_STAFF = "key_current_staff";
    /**
     * Section ids 0 to 3; mode always holds one of them, and the switches in onCreate,
     * applyConfiguration and updateNavigationMenu handle only these four.
     */
    private final static int DRAWER_ITEM_ID_MY_TASKS = 0;
    private final static int DRAWER_ITEM_ID_ALL_TASKS = 1;
    private final static int DRAWER_ITEM_ID_FAVORITES = 2;
    private final static int DRAWER_ITEM_ID_PROCESSES = 3;
    private static final int DEFAULT_MODE;
    /**
     * Tags let onCreate find the fragment the FragmentManager restored after recreation instead of
     * adding a second one.
     */
    private final static String TAG_FRAGMENT_PROCESSES = "tag_fragment_processes";
    private final static String TAG_FRAGMENT_TASKS = "tag_fragment_tasks";
    public final ServerErrorMessages keyboardHelper = new ServerErrorMessages();
    /**
     * Runs on the main thread; a posted Runnable, such as the delayed drawer action, runs itself,
     * while plain messages go to SearchQueryHandler.
     */
    public final android.os.Handler handler = new Handler(Looper.getMainLooper(), new SearchQueryHandler(this));
    public View headerView;
    public NavigationView navigationView;
    public DrawerController drawerController;
    public TaskListFragment tasksFragment;
    public ProcessesFragment processesFragment;
    public SearchView searchView;
    public TextView titleText;
    public TextView userNameText;
    public TextView initialsText;
    public View titleContainer;
    /**
     * Staffs from the configuration, with an "all staffs" entry at index 0 when there are two or
     * more; item ids in the staff picker index this list.
     */
    public ArrayList<Staff> staffList;
    public BpmsConfiguration configuration;
    public Staff currentStaff;
    /**
     * Current section id, 0 to 3; set by the show methods, restored in onCreate and saved under
     * KEY_MODE.
     */
    public int mode;
    /**
     * True while the drawer menu lists staffs instead of sections.
     */
    public boolean staffListExpanded;
    /**
     * Last reported keyboard state, kept so only the change from shown to hidden acts.
     */
    public boolean keyboardVisible;

    /**
     * Wires the header once the views and staffList are ready: the drop-down arrow and title click
     * handlers are set only when staffList is non-empty. currentStaff must be non-null, since its
     * title is shown; the drawer menu is then rebuilt for the current mode.
     */
    public static void setupViews(MainActivity activity) {
        if (!AppUtils.isNullOrEmpty(activity.staffList)) {
            activity.titleContainer.setOnClickListener(new ActionClickListener(activity, DRAWER_ITEM_ID_MY_TASKS));
        }

        if (activity.titleText != null) {
            final int drawableId = !AppUtils.isNullOrEmpty(activity.staffList) ? R.drawable.ic_navigation_arrow_drop_down : 0;
            final int drawableStartId = 0;
            final int drawableTopId = 0;
            final int drawableBottomId = 0;

            activity.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStartId, drawableTopId, drawableId, drawableBottomId);

            activity.titleText.setOnLongClickListener(new ActionLongClickListener(activity, 0));

            if (!AppUtils.isNullOrEmpty(activity.staffList)) {
                activity.titleText.setOnClickListener(new ActionClickListener(activity, DRAWER_ITEM_ID_ALL_TASKS));
            }
        }

        if (activity.userNameText != null) {
            activity.userNameText.setOnLongClickListener(new ActionLongClickListener(activity, 1));
        }

        activity.setUserName(activity.currentStaff.title);

        activity.updateNavigationMenu();
    }

    /**
     * Takes the first letter of the first and last space-separated words: "one two three" gives
     * "o.t", "one" gives "o", and null, "" or only spaces give "". A leading space makes the first
     * word empty, so " one two" gives ".t".
     */
    private static String getNameInitials(String userName) {
        if (userName != null) {
            final String[] names = userName.split(" ");

            if (names.length != 0) {
                if (names.length == 1) {
                    final String firstName = names[0];
                    return TextUtils.isEmpty(firstName) ? "" : firstName.substring(0, 1);
                } else {
                    final String firstName = names[0];
                    final String lastName = names[names.length - 1];
                    return (TextUtils.isEmpty(firstName) ? "" : firstName.substring(0, 1))
                            + "." + (TextUtils.isEmpty(lastName) ? "" : lastName.substring(0, 1));
                }
            }
        }

        return "";
    }

    /**
     * Flips the drawer menu between sections and staff picker, pointing the title arrow up while
     * the picker is open. Opening adds one item per staff whose item id equals its staffList
     * index, which onNavigationItemSelected relies on; closing re-inflates the section menu.
     */
    public final void toggleStaffList() {
        if (staffListExpanded) {
            staffListExpanded = false;

            final int drawableId = R.drawable.ic_navigation_arrow_drop_down;
            final int drawableStartId = 0;
            final int drawableTopId = 0;
            final int drawableBottomId = 0;

            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStartId, drawableTopId, drawableId, drawableBottomId);

            updateNavigationMenu();
        } else {
            staffListExpanded = true;

            final int drawableId = R.drawable.ic_navigation_arrow_drop_up;
            final int drawableStartId = 0;
            final int drawableTopId = 0;
            final int drawableBottomId = 0;

            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStartId, drawableTopId, drawableId, drawableBottomId);

            navigationView.getMenu().clear();

            for (int i = 0; i < staffList.size(); i++) {
                final Staff staff = staffList.get(i);
                final MenuItem item = navigationView.getMenu().add(Menu.NONE, i, Menu.NONE, staff.title);
                item.setIcon(R.drawable.ic_account);
            }
        }
    }

    /**
     * Asks the shared cache to validate the keys in CachedDataKeys.cacheKeys; the outcome comes
     * back through CacheValidationCallback, which also holds a configuration callback bound to
     * this activity.
     */
    public final void refreshCache() {
        final Application application = getApplication();
        final ConfigurationCallback configurationCallback = new ConfigurationCallback(2, this);
        ClientCachedData.validateCache(0, application, new CacheValidationCallback(this,
                        application, configurationCallback),
                CachedDataKeys.cacheKeys);
    }

    /**
     * Copies the configuration's staffs into a new list, so inserting the extra entry leaves the
     * configuration's list untouched; with no configuration and no list yet, an empty list is
     * made. Example: three staffs give four entries, with "all staffs" at index 0, while a single
     * staff gets no extra entry.
     */
    public final void loadStaffList() {
        if (configuration != null) {
            staffList = new ArrayList<>(configuration.staffs);
        }

        if (staffList == null) {
            staffList = new ArrayList<>();
        }

        if (staffList.size() > 1) {
            staffList.add(0, new Staff(getString(R.string.staff_item_all_staffs)));
        }
    }

    /**
     * Hands a configuration to the fragment the current mode shows: the three task modes share the
     * task fragment, processes uses the process fragment, and a null reference makes this a no-op.
     */
    public final void applyConfiguration(BpmsConfiguration configuration) {
        // After a recreation the fragment was looked up by tag and may be missing.
        switch (mode) {
            case DRAWER_ITEM_ID_MY_TASKS:
            case DRAWER_ITEM_ID_ALL_TASKS: {
                if (tasksFragment != null) {
                    tasksFragment.loadTasks(configuration);
                }
                break;
            }
            case DRAWER_ITEM_ID_FAVORITES: {
                if (tasksFragment != null) {
                    tasksFragment.loadTasks(configuration);
                }
                break;
            }
            case DRAWER_ITEM_ID_PROCESSES: {
                if (processesFragment != null) {
                    processesFragment.loadProcesses(configuration);
                }
                break;
            }
        }
    }

    /**
     * Back goes to the drawer controller first; the activity's default Back runs only when the
     * controller does not handle it.
     */
    @Override
    public final void onBackPressed() {
        if (!drawerController.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_main);

        navigationView = findViewById(R.id.activity_main__nav_view);

        navigationView.post(new NavigationHeaderInit(this, 1));

        final KeyboardListenerFrameLayout content = (KeyboardListenerFrameLayout) findViewById(R.id.activity_main__content);
        content.setOnKeyboardVisibilityChangeListener(this);

        // Phone and tablet get differently set up drawer controllers, chosen by the
        // device_is_tablet resource.
        drawerController = !getResources().getBoolean(R.bool.device_is_tablet) ? new DrawerControllerImpl(this, 0) :
                new DrawerControllerImpl(this, 1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        if (toolbar != null) {
            // Stretch the toolbar title over the full width and let it follow the locale's direction.
            try {
                final Field field = Toolbar.class.getDeclaredField("mTitleTextView");
                field.setAccessible(true);
                final TextView textView = (TextView) field.get(toolbar);

                if (textView != null) {
                    final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.setLayoutParams(layoutParams);
                    textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                    textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                }
            } catch (Exception ignored) {
            }
        }

        // State is restored before the header and fragment steps below, which read configuration
        // and mode; loadStaffList rebuilds the staff entries from the restored configuration.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt(KEY_MODE, DEFAULT_MODE);
            configuration = (BpmsConfiguration) savedInstanceState.getSerializable(KEY_CONFIGURATION);
            currentStaff = (Staff) savedInstanceState.getSerializable(KEY_CURRENT_STAFF);
            loadStaffList();
        }

        drawerController.setup(toolbar);

        navigationView.setNavigationItemSelectedListener(this);

        // The header is filled only when a configuration is known, on a later pass of the main
        // thread.
        if (configuration != null) {
            navigationView.post(new NavigationHeaderInit(this, 0));
        }

        searchView = (SearchView) findViewById(R.id.activity_main__search_view);

        // On a fresh start the fragment for the mode is created with key_should_wait_for_init set.
        // After recreation the FragmentManager has already restored the fragment, so only the
        // reference is looked up by tag; adding another would stack a duplicate.
        if (savedInstanceState == null) {
            switch (mode) {
                case DRAWER_ITEM_ID_MY_TASKS:
                case DRAWER_ITEM_ID_ALL_TASKS:
                case DRAWER_ITEM_ID_FAVORITES: {
                    showTasksFragment(mode, true);
                    break;
                }
                case DRAWER_ITEM_ID_PROCESSES: {
                    showProcessesFragment(mode, true);
                    break;
                }
            }
        } else {
            switch (mode) {
                case DRAWER_ITEM_ID_MY_TASKS:
                case DRAWER_ITEM_ID_ALL_TASKS:
                case DRAWER_ITEM_ID_FAVORITES: {
                    tasksFragment = (TaskListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_TASKS);
                    break;
                }
                case DRAWER_ITEM_ID_PROCESSES: {
                    processesFragment = (ProcessesFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_PROCESSES);
                    break;
                }
            }
        }

        // The search field stays expanded rather than collapsing to an icon, and query text events
        // go to ActivityTask.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new ActivityTask(10, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens or closes the drawer; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            drawerController.toggle();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Mode, configuration and chosen staff are stored for onCreate to restore; both object
        // types are Serializable, as putSerializable requires.
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MODE, mode);
        outState.putSerializable(KEY_CONFIGURATION, configuration);
        outState.putSerializable(KEY_CURRENT_STAFF, currentStaff);
    }

    /**
     * Replaces the menu with the section menu and checks the item for the current mode, then
     * updates the new-version marker on the change history item.
     */
    public final void updateNavigationMenu() {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.navigation_drawer);

        switch (mode) {
            case DRAWER_ITEM_ID_MY_TASKS: {
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_tasks).setChecked(true);
                break;
            }
            case DRAWER_ITEM_ID_ALL_TASKS: {
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_all_tasks).setChecked(true);
                break;
            }
            case DRAWER_ITEM_ID_FAVORITES: {
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_favorites).setChecked(true);
                break;
            }
            case DRAWER_ITEM_ID_PROCESSES: {
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_processes).setChecked(true);
                break;
            }
        }

        if (navigationView != null) {
            final Menu menu = navigationView.getMenu();

            if (menu != null) {
                // Mark the changes-history item when a newer version than the installed one is known.
                final SharedPreferences preferences = (TextUtils.isEmpty("client_config") ?
                        PreferenceManager.getDefaultSharedPreferences(this) :
                        getSharedPreferences("client_config", Context.MODE_PRIVATE));
                // A stored code of 0 or less skips the comparison and hides the marker. Example:
                // stored 120 with installed 118 shows it, and stored 118 hides it.
                final int serverLatestVersionCode = preferences.getInt("key_latest_version", 0);
                boolean hasUpdate = false;

                try {
                    if (serverLatestVersionCode > 0) {
                        final int currentVersionCode = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionCode;
                        hasUpdate = serverLatestVersionCode > currentVersionCode;
                    }

                    final MenuItem changeLogMenuItem = menu.findItem(ViewIds.menu_navigation_drawer__item_changes_history);

                    if (changeLogMenuItem != null) {
                        final ImageView item = (ImageView) changeLogMenuItem.getActionView();

                        if (item != null) {
                            item.setImageResource(DrawableRes.ic_new_version_available);
                            // INVISIBLE rather than GONE, so the action view keeps its space
                            // either way.
                            item.setVisibility(hasUpdate ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * Shows the name in the header title with its initials, and fills userNameText with the
     * displayName user data of the stored account, or clears it when no account name is stored.
     * titleText and initialsText must already be bound; the drawer controller is refreshed last.
     */
    public final void setUserName(String userName) {
        titleText.setText(userName);

        initialsText.setText(getNameInitials(userName));

        if (userNameText != null) {
            final String accountName = AccountUtils.getAccountName(this);
            String displayName;

            if (accountName == null) {
                displayName = null;
            } else {
                final Account account = new Account(accountName, "ir.jaltetec.didgah");
                displayName = AccountManager.get(this).getUserData(account, "displayName");
            }

            userNameText.setText(displayName);
        }

        drawerController.refresh();
    }

    /**
     * Fades the header texts with alpha but scales the initials instead: alpha 0 gives scale about
     * 0.714, 0.5 about 0.857 and 1 gives 1.0. Null views are skipped.
     */
    public final void setHeaderAlpha(float alpha) {
        if (userNameText != null) {
            userNameText.setAlpha(alpha);
        }

        if (titleText != null) {
            titleText.setAlpha(alpha);
        }

        if (initialsText != null) {
            final float scale = 0.71428573F + 0.28571427F * alpha;
            initialsText.setScaleX(scale);
            initialsText.setScaleY(scale);
        }
    }

    /**
     * Always builds a new process fragment: the whole back stack is popped, the fragment replaces
     * the content under its tag, and tasksFragment is nulled so the null checks elsewhere skip the
     * removed list. The search box is emptied without submitting.
     */
    public final void showProcessesFragment(int mode, boolean shouldWaitForInit) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        processesFragment = new ProcessesFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        processesFragment.setArguments(args);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main__content, processesFragment, TAG_FRAGMENT_PROCESSES);
        transaction.commit();
        tasksFragment = null;
        this.mode = mode;

        searchView.setQuery("", false);
        searchView.clearFocus();
    }

    /**
     * Reuses the task fragment when one exists and the current mode is not processes, only
     * switching mode and clearing its search text, with no reload. Example: mode 0 to 1 keeps the
     * fragment, while mode 3 to 0 builds a new one the same way showProcessesFragment does.
     */
    public final void showTasksFragment(int mode, boolean shouldWaitForInit) {
        // Cleared first so the reuse path also starts with an empty query.
        searchView.setQuery("", false);
        searchView.clearFocus();

        if (this.mode != DRAWER_ITEM_ID_PROCESSES && (mode == DRAWER_ITEM_ID_MY_TASKS ||
                mode == DRAWER_ITEM_ID_ALL_TASKS || mode == DRAWER_ITEM_ID_FAVORITES ||
                mode == DRAWER_ITEM_ID_PROCESSES) && tasksFragment != null) {
            this.mode = mode;
            tasksFragment.setSearchText(null);
            return;
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        tasksFragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        tasksFragment.setArguments(args);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main__content, tasksFragment, TAG_FRAGMENT_TASKS);
        transaction.commit();
        processesFragment = null;
        this.mode = mode;
    }

    @Override
    public final void onChecksPassed() {
        if (configuration == null) {
            refreshCache();
        } else {
            applyConfiguration(configuration);
        }
    }

    /**
     * With the staff list open, the tapped item id indexes staffList: choosing another staff
     * clears the search and reloads the shown list for it. Otherwise the item is checked at once
     * and shown 700 ms later, so the drawer can close first; a checked item only closes it.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity mainActivity = this;
        if (mainActivity.staffListExpanded) {
            mainActivity.staffListExpanded = false;
            Staff staff = mainActivity.currentStaff;
            // No chosen staff or a different one triggers a reload; tapping the current staff only
            // closes the picker.
            if (staff == null || !staff.equals(mainActivity.staffList.get(menuItem.getItemId()))) {
                Staff staff2 = (Staff) mainActivity.staffList.get(menuItem.getItemId());
                mainActivity.currentStaff = staff2;
                mainActivity.searchView.setQuery("", false);
                mainActivity.searchView.clearFocus();
                int i4 = mainActivity.mode;
                TaskListFragment taskListFragment;
                // Task modes rebuild the filter from the staff's encId and force a reload; process
                // mode swaps in a new request for that staff. Both skip a fragment not attached to
                // an activity.
                if ((i4 == 0 || i4 == 1 || i4 == 2) && (taskListFragment = mainActivity.tasksFragment) != null) {
                    Staff staff3 = mainActivity.currentStaff;
                    if (taskListFragment.getActivity() != null) {
                        taskListFragment.createFilter(staff3.encId);
                        taskListFragment.isLoaded = false;
                        taskListFragment.loadTasks(taskListFragment.getSearchParams());
                    }
                } else if (i4 == 3 && mainActivity.processesFragment != null) {
                    ProcessesFragment processesFragment = mainActivity.processesFragment;
                    Staff staff4 = mainActivity.currentStaff;
                    if (processesFragment.getActivity() != null) {
                        ProcessesFragment processesFragment2 = processesFragment;
                        processesFragment2.listRequest = new ProcessListRequest(staff4.encId, 1);
                        processesFragment2.loadRequested = false;
                        processesFragment.loadProcesses(processesFragment.getSession());
                    }
                }
            }
            // Either way the picker closes: the arrow points down again, the header shows the
            // current staff and the section menu returns.
            mainActivity.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_navigation_arrow_drop_down, 0);
            mainActivity.setUserName(mainActivity.currentStaff.title);
            mainActivity.updateNavigationMenu();
        } else if (!menuItem.isChecked()) {
            if (menuItem.isCheckable()) {
                menuItem.setChecked(true);
            }
            handler.postDelayed(() -> showDrawerItem(menuItem), 700);
        }
        // The drawer closes for every selection, and returning true marks the item as handled.
        mainActivity.drawerController.close();
        return true;
    }

    /**
     * Sections 0 to 3 are shown only when they differ from the current one; the other items open
     * their screens. A new list waits for the configuration while it is still loading.
     */
    public final void showDrawerItem(MenuItem item) {
        MainActivity activity = this;
        if (item.getItemId() == R.id.menu_navigation_drawer__item_my_tasks) {
            if (activity.mode != 0) {
                activity.showTasksFragment(0, activity.configuration == null);
            }
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_all_tasks) {
            if (activity.mode != 1) {
                activity.showTasksFragment(1, activity.configuration == null);
            }
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_favorites) {
            if (activity.mode != 2) {
                activity.showTasksFragment(2, activity.configuration == null);
            }
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_processes) {
            if (activity.mode != 3) {
                activity.showProcessesFragment(3, activity.configuration == null);
            }
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_changes_history) {
            // The remaining items start separate activities and leave mode unchanged.
            activity.startActivity(new Intent(activity, ChangeHistoryActivity.class));
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_settings) {
            activity.startActivity(new Intent(activity, BpmsSettingsActivity.class));
        } else if (item.getItemId() == R.id.menu_navigation_drawer__item_help) {
            activity.startActivity(new Intent(activity, DidgahHelpActivity.class));
        }
    }

    /**
     * When the keyboard goes away, the search box is left, so Back goes to the drawer and the
     * screen again. Called on every measure pass, so only the change from shown to hidden acts.
     */
    @Override
    public final void onKeyboardVisibilityChange(boolean visible, int heightDiff) {
        if (keyboardVisible && !visible && searchView != null) {
            searchView.clearFocus();
        }
        keyboardVisible = visible;
    }
}
