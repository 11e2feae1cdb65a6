/*
 * Multiplexes many unrelated callback interfaces onto one class: the int kind, fixed at
 * construction, chooses which behaviour an instance provides, and the untyped target holds the
 * object that behaviour acts on. Most methods cast target to the type they need, so calling a
 * method that does not match the instance's kind fails with a ClassCastException. Several
 * constructors pair a fixed kind with a target they build themselves (an OverScroller, a
 * HandlerExecutor, text and edit-text helpers, an AtomicBoolean, an open helper); the others take
 * both from the caller. Most methods delegate to or update the target, while construct and
 * dismissPanel also switch on kind.
 */
package app.ui;

import app.accessibility.ViewAction;
import app.action.ActionRunnable;
import account.AuthListener;
import app.behavior.DismissListener;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import app.callback.DataCallback;
import app.checks.Preconditions;
import app.common.StringResources;
import app.concurrent.HandlerExecutor;
import app.connection.SupportConnection;
import app.ddm.FormItem;
import app.delivery.DeliveryRunnable;
import app.dispatch.DispatchTask;
import app.driver.DatabaseConnection;
import app.driver.DatabaseDriver;
import json.JsonException;
import app.flow.DataFlow;
import app.form.FormState;
import app.function.Transform;
import app.graphics.InsetValues;
import app.holder.AppLogger;
import app.json.EditTextHelper;
import app.json.ObjectFactory;
import app.listener.ResultListener;
import app.log.ContextHelper;
import app.menu.CascadingPopup;
import app.menu.MenuEntry;
import app.menu.MenuModel;
import app.menu.PopupInfo;
import app.network.ApiClient;
import app.network.NetworkHandler;
import app.network.ServerInfo;
import app.profile.ProfileCallback;
import app.request.NetworkRequest;
import app.response.RequestResult;
import app.sheet.BottomSheetDialog;
import app.sheet.InsetsDecorator;
import app.sqlite.OpenHelper;
import app.store.Store;
import app.store.StoreUpdate;
import app.text.TextViewHelper;
import app.util.AppUtils;
import app.view.InsetsListener;
import app.view.WindowInsetsData;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.g0_2;
import androidx.appcompat.widget.a2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.x_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Dispatcher implements
        ProfileCallback,
        ViewAction,
        Store,
        InsetsListener,
        ObjectFactory,
        DatabaseDriver,
        ResultListener,
        DataCallback,
        a2_2,
        k0_2,
        AuthListener {

    // Selects which behaviour this instance provides; target's type depends on it.
    public final int kind;
    /**
     * Public and not final, so it can be replaced after construction; the int-only constructor
     * leaves it null until it is assigned.
     */
    public Object target;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The target passed here must be of the type that the methods later called on this instance
     * cast it to, such as a Constructor for kind 12.
     */
    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Dispatcher(Context context) {
        this.kind = 29;
        this.target = new OverScroller(context);
    }

    public Dispatcher(Handler handler) {
        this.kind = 26;
        this.target = new HandlerExecutor(2, handler);
    }

    public Dispatcher(TextView textView) {
        this.kind = 23;
        this.target = new TextViewHelper(textView);
    }

    public Dispatcher(EditText editText) {
        this.kind = 22;
        this.target = new EditTextHelper(editText);
    }

    public Dispatcher(boolean value) {
        this.kind = 7;
        this.target = new AtomicBoolean(value);
    }

    /**
     * The helper is checked before it is stored, so openFile can rely on a non-null helper.
     */
    public Dispatcher(OpenHelper openHelper) {
        this.kind = 15;
        Preconditions.checkParameter("openHelper", openHelper);
        this.target = openHelper;
    }

    @Override
    public Object construct() {
        // Kind 12 builds an object through a stored no-argument Constructor; every other kind
        // treats target as a Type and builds an empty EnumSet from it.
        switch (kind) {
            case 12: {
                Constructor constructor = (Constructor) target;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                } catch (InvocationTargetException e) {
                    // Rethrows with the exception raised inside the constructor as the cause, not
                    // the reflection wrapper around it.
                    Throwable targetException = e.getTargetException();
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", targetException);
                } catch (IllegalAccessException e) {
                    // Access failures surface as an AssertionError, not as a RuntimeException like
                    // the two cases above.
                    throw new AssertionError(e);
                }
            }
            default: {
                Type type = (Type) target;
                // Example: for EnumSet<Color> the first type argument is Color.class, giving
                // EnumSet.noneOf(Color.class); a raw EnumSet, or an argument that is a wildcard or
                // type variable, reaches the JsonException.
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Type elementType = parameterizedType.getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        return EnumSet.noneOf((Class) elementType);
                    }
                }
                throw new JsonException("Invalid EnumSet type: " + type.toString());
            }
        }
    }

    @Override
    public void o(MenuModel menu, MenuItem item) {
        // Cancels any delayed runnable that e posted with this menu as its token, so the pending
        // runnable for that menu does not run.
        CascadingPopup scheduler = (CascadingPopup) target;
        scheduler.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void e(MenuModel menu, MenuEntry item) {
        CascadingPopup scheduler = (CascadingPopup) target;

        // A null token clears every pending callback on the popup's handler, whatever it was
        // posted with, before a new one is scheduled.
        scheduler.handler.removeCallbacksAndMessages(null);

        int index = -1;
        List tasks = scheduler.showingMenus;
        for (int i = 0; i < tasks.size(); i++) {
            PopupInfo task = (PopupInfo) tasks.get(i);
            if (menu == task.menu) {
                index = i;
                break;
            }
        }
        // A menu that is not among the showing popups schedules nothing.
        if (index == -1) {
            return;
        }

        // next is the popup listed right after this menu, or null when this menu is the last
        // entry.
        int nextIndex = index + 1;
        PopupInfo next = nextIndex < tasks.size()
                ? (PopupInfo) tasks.get(nextIndex)
                : null;

        // Posting with menu as the token is what lets o cancel it; it runs 200 ms from now on the
        // uptime clock, which does not advance during deep sleep.
        scheduler.handler.postAtTime(
                new androidx.media.h(this, next, item, menu, 1),
                menu,
                SystemClock.uptimeMillis() + 200L
        );
    }

    @Override
    public Object collectFlow(Transform transform, StoreUpdate continuation) {
        // Wraps the transform in a new StoreUpdate with a null second argument and hands it, with
        // the caller's continuation, to the wrapped Store.
        return ((Store) target).collectFlow(new StoreUpdate(transform, null), continuation);
    }

    @Override
    public DataFlow getContext() {
        return ((Store) target).getContext();
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int resultCode, Object resultData) {
        // Codes not listed in the switch, such as 0 or 9, leave the message empty, and it is still
        // logged.
        String logMessage;
        logMessage = "";
        switch (resultCode) {
            case 1:
                logMessage = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                logMessage = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                logMessage = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                logMessage = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                logMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                logMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                logMessage = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                logMessage = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                logMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                logMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 go to the error log with resultData cast to Throwable, so for those
        // codes the caller must pass a Throwable or null; every other code goes to the debug log
        // and resultData is ignored.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", logMessage);
        } else {
            Log.e("ProfileInstaller", logMessage, (Throwable) resultData);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public DatabaseConnection openFile(String path) {
        // Only the name is validated; the returned connection wraps the database of the OpenHelper
        // given at construction.
        Preconditions.checkParameter("fileName", path);
        return new SupportConnection(((OpenHelper) target).getDatabase());
    }

    @Override
    public boolean dismissPanel(View panel) {
        // The default branch serves DrawerLayout targets and case 5 serves SwipeDismissBehavior
        // targets; placing default first does not change which branch a kind reaches.
        switch (kind) {
            default: {
                DrawerLayout drawerLayout = (DrawerLayout) target;
                // Returns false without acting when the static check on the panel fails or the
                // layout reports 2 for it; otherwise calls c with true and reports success.
                if (!DrawerLayout.n(panel)
                        || drawerLayout.i(panel) == 2) {
                    return false;
                }
                drawerLayout.c(panel, true);
                return true;
            }
            case 5: {
                SwipeDismissBehavior behavior =
                        (SwipeDismissBehavior) target;
                // Nothing moves unless the behaviour's check accepts the panel.
                if (!behavior.w(panel)) {
                    return false;
                }
                // Layout direction 1 is right-to-left. Example: width 300, left-to-right,
                // swipeDirection 0: isStartToEnd is false and the panel moves by +300; the same
                // case in right-to-left moves it by -300. Any direction other than 0 or 1 always
                // moves it by +width.
                boolean isRtl = panel.getLayoutDirection() == 1;
                int swipeDirection = behavior.s;
                boolean isStartToEnd;
                if (swipeDirection == 0) {
                    isStartToEnd = isRtl;
                } else if (swipeDirection == 1) {
                    isStartToEnd = !isRtl;
                } else {
                    isStartToEnd = false;
                }
                int offset;
                if (isStartToEnd) {
                    offset = -panel.getWidth();
                } else {
                    offset = panel.getWidth();
                }
                // The panel is shifted a full width sideways and made fully transparent at once,
                // with no animation, before the listener hears of it.
                panel.offsetLeftAndRight(offset);
                panel.setAlpha(0.0F);
                DismissListener listener = behavior.p;
                if (listener != null) {
                    listener.onDismiss(panel);
                }
                return true;
            }
        }
    }

    @Override
    public void onError(AsyncOperationException result) {
        // Error type 2000 is not passed to the handler: an ActionRunnable (action 26, wrapping
        // this) is posted to the main looper to run after 10 000 ms, and the method returns.
        NetworkHandler handler = (NetworkHandler) target;
        if (result.exceptionType == 2000) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ActionRunnable(26, this),
                    10000L);
            AppLogger
                    .getInstance()
                    .logDebug("NetworkHandlerAsync.onExceptionOccurred()", 
                            "Login is in progress. Wait for 10 seconds.");
            return;
        }

        // Only errors whose server error carries the fixed GUID constant, compared ignoring case,
        // get the code-specific handling below; a null server error or any other GUID goes
        // straight to handleError.
        AsyncOperationException.ServerError serverError = result.serverError;
        if (!(serverError != null
                && AppUtils.isSameIgnoreCase(serverError.referenceSoftwareGuid,
                          "00000000-0000-0000-0000-000000000000"))) {
            handler.handleError(result);
        } else {
            // Reference codes 23 and 10 to 14 hide the progress and call removeAccountData(2);
            // code 25 does the same with 0; any other code falls back to handleError. Example:
            // code 12 hits the case group, code 15 reaches default.
            int referenceCode = result.serverError.referenceCode;
            if (referenceCode != 23) {
                if (referenceCode != 25) {
                    switch (referenceCode) {
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            handler.hideProgress();
                            handler.removeAccountData(2);
                            break;
                        default:
                            handler.handleError(result);
                            break;
                    }
                } else {
                    handler.hideProgress();
                    handler.removeAccountData(0);
                }
            } else {
                handler.hideProgress();
                handler.removeAccountData(2);
            }
        }
    }

    @Override
    public void onExceptionOccurred(int errorId, AsyncOperationException result) {
    }

    @Override
    public void onSuccess() {
        NetworkHandler handler = (NetworkHandler) target;

        // The stored context may be null, which skips account setup, version paths and analytics
        // but still reaches the handler's h call below.
        Context context = (Context) handler.p;
        if (context != null) {
            BaseApplication.initAccount((Application) context.getApplicationContext());
        }
        // Application and Activity contexts both resolve to the application for loading version
        // paths and enabling analytics; any other context type skips both steps.
        if (context instanceof Application) {
            com.jaltetec.didgah.common.version.DidgahUrls.loadVersionPaths(
                    (Application) context);
            ((BaseApplication) (Application) context).initAnalytics(true);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            com.jaltetec.didgah.common.version.DidgahUrls.loadVersionPaths(
                    activity.getApplication());
            ((BaseApplication) activity.getApplication()).
                    initAnalytics(true);
        }

        // A BaseActivity calls h only when its modules are available; every other context,
        // including null, calls it unconditionally.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.checkModulesAvailable()) {
                handler.h();
            }
        } else {
            handler.h();
        }
    }

    // The form-related methods below delegate to the form view's own dispatcher.
    public FormState getFormState() {
        return ((Dispatcher) ((LordaRioView) target).callbacks).getFormState();
    }

    public x_2 getFragmentManager() {
        return ((Dispatcher) ((LordaRioView) target).callbacks).getFragmentManager();
    }

    /**
     * Unlike the surrounding methods, this reads the enabled flag from the form view's options
     * directly instead of delegating.
     */
    public boolean isEnabled() {
        return ((LordaRioView) target).options.enabled;
    }

    public void bindValue(FormItem formItem, String value) {
        ((Dispatcher) ((LordaRioView) target).callbacks)
                .bindValue(formItem, value);
    }

    public void applyChanges(String ddmKey, List changedKeys, boolean isGlobalChange) {
        ((Dispatcher) ((LordaRioView) target).callbacks)
                .applyChanges(ddmKey, changedKeys, isGlobalChange);
    }

    public void enqueueRequest(NetworkRequest request, RequestResult response, DispatchTask task) {
        // Setting delivered while holding the request's own lock makes the flag visible to other
        // threads that read it under the same lock.
        synchronized (request.lock) {
            request.delivered = true;
        }
        // The marker is added before the delivery runnable, built with request, response, task and
        // the value 1, is handed to the HandlerExecutor held in target.
        request.addMarker("post-response");
        ((HandlerExecutor) target).execute(
                new DeliveryRunnable(
                        request,
                        response,
                        task,
                        1));
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        // Any decorator from an earlier insets pass is removed from the behaviour's list first, so
        // replacing it leaves no earlier decorator from this method registered.
        InsetsDecorator prev =
                ((BottomSheetDialog) target).A;
        if (prev != null) {
            BottomSheetBehavior behavior =
                    ((BottomSheetDialog) target).t;
            behavior.o0.remove(prev);
        }
        // Each call builds a fresh decorator from the dialog's w field and the new insets, stores
        // it on the dialog and applies it to the dialog's window.
        InsetsDecorator insetsDecorator =
                new InsetsDecorator(
                        ((BottomSheetDialog) target).w, insets);
        ((BottomSheetDialog) target).A = insetsDecorator;
        Window window = ((BottomSheetDialog) target).getWindow();
        insetsDecorator.applyToWindow(window);
        BottomSheetBehavior behavior =
                ((BottomSheetDialog) target).t;
        InsetsDecorator current = ((BottomSheetDialog) target).A;
        ArrayList callbacks = behavior.o0;
        // The contains check keeps the same decorator from being added to the list twice.
        if (!callbacks.contains(current)) {
            callbacks.add(current);
        }
        // The insets are returned as received.
        return insets;
    }

    @Override
    public WindowInsetsData l(View view, WindowInsetsData insets, l0_2 initialPadding) {
        DockedToolbarLayout layout = (DockedToolbarLayout) target;
        // Each flag is tri-state: null leaves the padding to fitsSystemWindows and the layout
        // check, true forces the inset, false forces zero.
        Boolean paddingBottomSystemWindowInsets = layout.p;
        Boolean paddingTopSystemWindowInsets = layout.o;

        // When both flags are explicitly false, neither edge gets padding, so the view is left
        // untouched.
        if (paddingTopSystemWindowInsets != null && paddingBottomSystemWindowInsets != null
        && !paddingTopSystemWindowInsets && !paddingBottomSystemWindowInsets) {
            return insets;
        }

        // Top and bottom inset values both come from the insets for type mask 143.
        InsetValues insetsCompat =
                insets.impl.getInsets(143);
        int insetBottom = insetsCompat.bottom;
        int insetTop = insetsCompat.top;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int paddingTop = 0;
        // Without an explicit flag, the top inset is used only if the layout check with 48 accepts
        // this child's params and the layout fits system windows; the bottom follows the same rule
        // with 80.
        if (DockedToolbarLayout.a(layout, layoutParams, 48)
                && paddingTopSystemWindowInsets == null 
                && layout.getFitsSystemWindows()) {
            paddingTop = insetTop;
        }

        int paddingBottom = 0;
        if (DockedToolbarLayout.a(layout, layoutParams, 80) 
                && paddingBottomSystemWindowInsets == null 
                && layout.getFitsSystemWindows()) {
            paddingBottom = insetBottom;
        }

        // Explicit flags override the values computed above. Example: top flag true, bottom flag
        // null, fitsSystemWindows false, insetTop 24: paddingTop becomes 24 and paddingBottom
        // stays 0.
        if (paddingBottomSystemWindowInsets != null) {
            paddingBottom = paddingBottomSystemWindowInsets ? insetBottom : 0;
        }

        if (paddingTopSystemWindowInsets != null) {
            paddingTop = paddingTopSystemWindowInsets ? insetTop : 0;
        }

        // The passed padding object is changed in place, so the added insets remain in it after
        // the call; its four values are then applied as start, top, end and bottom padding.
        initialPadding.b += paddingTop;
        initialPadding.d += paddingBottom;

        view.setPaddingRelative(
                initialPadding.a,
                initialPadding.b,
                initialPadding.c,
                initialPadding.d);

        return insets;
    }
}
