/*
 * A Runnable whose run() switches on the kind fixed at construction and treats first and second as
 * that case's two arguments, casting them to whatever types the case expects. The cases stamp view
 * tags, chain serial executor tasks, update a token text view, show a date-format error, notify
 * work and state listeners, deliver typefaces and background errors, load the CKEditor page into a
 * web view, enqueue network requests, fill providers, report a time-picker selection, set up
 * thread priority, complete a future and handle navigation-drawer choices. Pairing a kind with
 * arguments of the wrong types fails with ClassCastException inside run(). Nothing is shared
 * between cases beyond the objects passed in.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import app.network.NetworkHandler;
import app.network.QueuedRequest;
import app.ui.component.AlertFragmentBase;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import async.BackgroundTask;

import collection.IntSparseArray;

import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.bpms.MainActivity;
import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.bpms.preferences.BpmsSettingsActivity;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.chipsview.TokenAction;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.chipsview.TokenFilter;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.google.android.material.textfield.TextInputLayout;

import components.LazyValueSet;
import components.OneTimeProvider;

import constraints.StateListener;

import deferred.TaskCallback;

import editor.CkEditorFragment;
import editor.EditorChromeClient;
import editor.EditorContent;
import editor.EditorWebViewClient;

import executor.SerialTaskExecutor;

import fonts.TypefaceCallback;

import future.ResolvableFuture;

import inject.ValueProvider;

import observe.ValueHolder;

import processing.ExecutionObserver;
import processing.RunToken;
import processing.WorkProcessor;

import scheduling.WorkStopTask;

import tasks.ActivityTask;

import threads.PriorityThreadFactory;
import threads.TaskFuture;

import timepicker.OnValueSelectedListener;
import timepicker.TimePickerDialog;

import trackers.StateTracker;

import workmodel.WorkContext;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DispatchTask implements Runnable {

    /**
     * Values 0 to 22 select specific cases; any other value falls through to the navigation-drawer
     * handler in the default branch.
     */
    public final int kind;

    /**
     * The first argument of the selected case; its required type depends entirely on kind.
     */
    public final Object first;

    public final Object second;

    /**
     * Stores the values as given; no type checks happen until run() casts them.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Makes second the delegate of a OneTimeProvider and detaches its pending handler. The
     * NOT_PROVIDED check runs before the lock is taken. The handler swap and the delegate write
     * then happen together under the provider's monitor, so code synchronized on the same provider
     * sees both changes at once.
     */
    private final void provideOnce() {
        OneTimeProvider first = (OneTimeProvider) this.first;
        ValueProvider second = (ValueProvider) this.second;
        if (first.delegate != OneTimeProvider.NOT_PROVIDED) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        TaskCallback callback;
        synchronized (first) {
            callback = first.pendingHandler;
            first.pendingHandler = null;
            first.delegate = second;
        }
        // the pending handler must have been set
        callback.getClass();
    }

    /**
     * Under the set's monitor, while values is still null the provider itself is queued in
     * pendingProviders. Once values exists, second.get() is called at once, inside the lock, and
     * its result is added instead.
     */
    private final void addPending() {
        LazyValueSet first = (LazyValueSet) this.first;
        ValueProvider second = (ValueProvider) this.second;
        synchronized (first) {
            if (first.values == null) {
                first.pendingProviders.add(second);
            } else {
                first.values.add(second.get());
            }
        }
    }

    // Runs one of several small deferred tasks, selected by kind.
    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Stamps every view with the current nanoTime under setTagId and then clears
            // clearTagId; -1 skips either pass. If both ids are equal, the clearing pass runs
            // last, so that tag ends up null.
            case 0: {
                TagTransition transition = (TagTransition) this.first;
                View[] views = (View[]) this.second;
                if (transition.setTagId != -1) {
                    for (View view : views) {
                        view.setTag(transition.setTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.clearTagId != -1) {
                    for (View view : views) {
                        view.setTag(transition.clearTagId, null);
                    }
                }
                return;
            }
            // The finally block makes the executor start its next task even when this task throws,
            // while the exception still propagates to the caller.
            case 1: {
                SerialTaskExecutor executor = (SerialTaskExecutor) this.first;
                Runnable task = (Runnable) this.second;
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 2: {
                // Publishes the results against the constraint currently stored on the filter's
                // host, not against a constraint passed in with them.
                TokenFilter filter = (TokenFilter) this.first;
                Filter.FilterResults results = (Filter.FilterResults) this.second;
                filter.publishResults(filter.host.constraint, results);
                return;
            }
            case 3: {
                TokenCompleteTextView view = (TokenCompleteTextView) this.first;
                String text = (String) this.second;
                view.append(text);
                return;
            }
            // Reinserts each saved CharSequence at its stored offset, in the sparse array's index
            // order. Each insert shifts the text after it, so every later offset is applied to
            // text already changed by the earlier inserts.
            case 4: {
                TokenCompleteTextView view = (TokenCompleteTextView) this.first;
                IntSparseArray spans = (IntSparseArray) this.second;
                for (int i = 0; i < spans.size(); i++) {
                    view.getText().insert(spans.keyAt(i), (CharSequence) spans.get(spans.keyAt(i)));
                }
                return;
            }
            // Moves the cursor to the end of the given text. Any exception from setSelection, such
            // as an index past the view's current text length, is swallowed, and the cursor is
            // then left where it was.
            case 5: {
                TokenCompleteTextView view = (TokenCompleteTextView) this.first;
                Editable text = (Editable) this.second;
                try {
                    view.setSelection(text.length());
                } catch (Exception ignored) {
                }
                return;
            }
            // Posts one TokenAction per token, counting up from the current object count, until
            // the count equals tokenLimit or the tokens run out. For example, with 2 objects, a
            // limit of 4 and 5 tokens, two actions are posted (the count goes to 3, then 4). A
            // null list, or a view already at the limit, posts nothing. A limit the count never
            // equals lets every token be posted.
            case 6: {
                TokenCompleteTextView view = (TokenCompleteTextView) this.first;
                List tokens = (List) this.second;
                if (tokens != null && view.objects.size() != view.tokenLimit) {
                    int size = view.objects.size();
                    Iterator iterator = tokens.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        Token token = (Token) iterator.next();
                        view.post(new TokenAction(view, token, 0));
                        size++;
                    } while (size != view.tokenLimit);
                }
                return;
            }
            // Sets a three-line error on the input layout: the invalid-format message, the
            // expected pattern, and an example made by formatting the time from g0_2.h() with the
            // watcher's format q. Spaces in the pattern and the example become non-breaking spaces
            // so neither wraps in the middle. watcher.a() is called after the error is set.
            case 7: {
                com.google.android.material.datepicker.i_2 watcher = (com.google.android.material.datepicker.i_2) this.first;
                String pattern = (String) this.second;
                TextInputLayout layout = watcher.o;
                DateFormat format = watcher.q;
                Context context = layout.getContext();
                layout.setError(context.getString(com.jaltetec.didgah.bpms.R.string.mtrl_picker_invalid_format) + "\n"
                        + String.format(context.getString(com.jaltetec.didgah.bpms.R.string.mtrl_picker_invalid_format_use),
                        pattern.replace(' ', '\u00a0')) + "\n"
                        + String.format(context.getString(com.jaltetec.didgah.bpms.R.string.mtrl_picker_invalid_format_example),
                        format.format(new Date(com.google.android.material.datepicker.g0_2.h().getTimeInMillis()))
                        .replace(' ', '\u00a0')));
                watcher.a();
                return;
            }
            // Calls onExecuted(workContext, false) on each listener while holding processor.lock,
            // so code that takes the same lock cannot change the list during the pass; the size is
            // read once, before the loop.
            case 8: {
                WorkProcessor processor = (WorkProcessor) this.first;
                WorkContext workContext = (WorkContext) this.second;
                synchronized (processor.lock) {
                    ArrayList listeners = processor.executionListeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((ExecutionObserver) listener).onExecuted(workContext, false);
                    }
                }
                return;
            }
            // Hands the run token, with the value 3, to M on the task's launcher, which must be a
            // d_2 for the cast to succeed.
            case 9: {
                WorkStopTask task = (WorkStopTask) this.first;
                RunToken token = (RunToken) this.second;
                ((android.support.v4.media.d_2) task.launcher).M(token, 3);
                return;
            }
            // Same as kind 1, except the task is in first and the executor in second.
            case 10: {
                Runnable task = (Runnable) this.first;
                SerialTaskExecutor executor = (SerialTaskExecutor) this.second;
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 11:
                ((TypefaceCallback) this.first).onTypefaceLoaded((Typeface) this.second);
                return;
            case 12: {
                // The callback's leading argument is always 0 here.
                BackgroundTask task = (BackgroundTask) this.first;
                Exception exception = (Exception) this.second;
                // An AsyncOperationException is passed through unchanged; any other exception is
                // wrapped so the callback always receives an AsyncOperationException.
                task.callback.onExceptionOccurred(0, exception instanceof AsyncOperationException
                        ? (AsyncOperationException) exception : new AsyncOperationException(exception));
                return;
            }
            // Reads tracker.currentState afresh for each listener, so a change made by an earlier
            // listener is seen by the later ones.
            case 13: {
                List listeners = (List) this.first;
                StateTracker tracker = (StateTracker) this.second;
                for (StateListener listener : (Iterable<StateListener>) listeners) {
                    listener.onStateChanged(tracker.currentState);
                }
                return;
            }
            // Builds an HTML page that loads the editor script from the server and preloads the
            // content, then installs the chrome client, the page and the web-view client on the
            // fragment's web view.
            case 14: {
                CkEditorFragment fragment = (CkEditorFragment) this.first;
                String text = ((EditorContent) this.second).text;
                // Escapes the text for the single-quoted JavaScript string given to
                // editor.setData. Backslashes are handled first, so the backslashes added by later
                // replacements are not doubled. CR and LF become \r and \n, and quotes become \'.
                // "</" becomes "<\/" so the text cannot close the surrounding script element. For
                // example, a'b followed by a newline becomes a\'b\n, and null text gives an empty
                // editor.
                String escapedText = text != null
                        ? text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace("'", "\\'")
                        .replace("</", "<\\/")
                        : "";
                // The script URL is the server base URL plus the static-file path; the chrome
                // client is given the same URL.
                String editorScriptUrl = CommonUtils.appendTwo(new StringBuilder(), DidgahUrls.baseUrl,
                        "/kernel/core/staticfile/GetCKEditor");
                // The page creates the editor in #editor with smartEditorConfig and sets the
                // escaped data. Its getOutput function turns the editor's HTML into a DOCX blob
                // through htmlDocx, reads it as a base64 data URL and passes that to
                // window.bridge.onOutput.
                String html = "<html lang=\"en\">\n<head>\n    <meta charset=\"utf-8\">\n    <link rel=\"stylesheet\" href=\"file:///android_asset/styles.css\">\n</head>\n<body>\n    <div id=\"editor\">\n    </div>\n    \n    <script src=\""
                        + editorScriptUrl
                        + "\"></script>\n \n <script>\n var editor;\n ClassicEditor.create(document.querySelector('#editor'),{...ClassicEditor.smartEditorConfig})\n .then(newEditor => {\n          editor = newEditor;\n          editor.setData('"
                        + escapedText
                        + "')\n          }).catch(error => {console.error(error)});\n                \n    function blobToBase64(blob) {\n        return new Promise((resolve, _) => {\n            const reader = new FileReader();\n            reader.onloadend = () => resolve(reader.result);\n            reader.readAsDataURL(blob);\n        });\n    }\n                \n    function getOutput() {\n        const editorData = editor.getData();\n        const blob=window.htmlDocx.asBlob(editorData);\n        blobToBase64(blob).then(base64String => {window.bridge.onOutput(base64String)});\n    }\n</script>\n</body>\n</html>";
                new String(html.getBytes(), StandardCharsets.UTF_8).replaceAll("#", "#");
                ((CKEditorWebView) fragment.binding.webView).setWebChromeClient(new EditorChromeClient(fragment, editorScriptUrl));
                ((CKEditorWebView) fragment.binding.webView).loadDataWithBaseURL("", html, "text/html; charset=utf-8", null, null);
                ((CKEditorWebView) fragment.binding.webView).setWebViewClient(new EditorWebViewClient(0, fragment));
                return;
            }
            // put may wait and can throw InterruptedException. In that case the request is dropped
            // without a retry, and the thread's interrupt flag is restored so code further up the
            // stack can still see the interrupt.
            case 15: {
                NetworkHandler handler = (NetworkHandler) this.first;
                QueuedRequest request = (QueuedRequest) this.second;
                try {
                    handler.requestQueue.put(request);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            // The beforeUpdate hook always runs before the new value is stored through update.
            case 16: {
                ValueHolder holder = (ValueHolder) this.first;
                Object value = this.second;
                holder.beforeUpdate();
                holder.update(value);
                return;
            }
            // Shows the dialog through r0, using activity.i() and a fixed tag. Any exception
            // raised while showing it is swallowed, so the dialog then simply does not appear.
            case 17: {
                androidx.fragment.app.n_2 dialog = (AlertFragmentBase) this.first;
                FragmentActivity activity = (FragmentActivity) this.second;
                try {
                    dialog.r0(activity.i(), "server_error_handler_tag_error_dialog");
                } catch (Exception ignored) {
                }
                return;
            }
            case 18:
                provideOnce();
                return;
            case 19:
                addPending();
                return;
            // Marks the input as handled, then reselects at downDegrees using the inner-circle
            // flag. The flag is unboxed from innerCircle[0], so that element must not be null. The
            // result is stored as lastValueSelected and reported, together with the item currently
            // showing, to the listener, which must be a TimePickerDialog.
            case 20: {
                RadialPickerLayout layout = (RadialPickerLayout) this.first;
                Boolean[] innerCircle = (Boolean[]) this.second;
                layout.inputHandled = true;
                int value = layout.lastValueSelected = layout.reselectSelector(layout.downDegrees, innerCircle[0], false, true);
                OnValueSelectedListener listener = layout.listener;
                int currentItemShowing = layout.getCurrentItemShowing();
                ((TimePickerDialog) listener).onValueSelected(false, currentItemShowing, value);
                return;
            }
            // Applies the factory's priority, and its StrictMode policy when one is set, to the
            // current thread before running the task. Both settings stay on the thread after the
            // task returns.
            case 21: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                Runnable task = (Runnable) this.second;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            }
            // Completes the activity task's future with the callable's result, or with the
            // Exception it throws. An Error is not caught, and it leaves the future incomplete.
            case 22: {
                Callable callable = (Callable) this.first;
                ResolvableFuture future = (TaskFuture) ((ActivityTask) this.second).future;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            // For the four list items (0 my tasks, 1 all tasks, 2 favorites, 3 processes), the
            // section is switched only when it differs from selectedSection, and true is passed
            // only when restoredState is null. History, settings and help start their activity on
            // every tap, and any other id does nothing.
            default: {
                MainActivity activity = (MainActivity) this.first;
                MenuItem item = (MenuItem) this.second;
                if (item.getItemId() == R.id.menu_navigation_drawer__item_my_tasks) {
                    if (activity.selectedSection != 0) {
                        activity.showTasks(0, activity.restoredState == null);
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_all_tasks) {
                    if (activity.selectedSection != 1) {
                        activity.showTasks(1, activity.restoredState == null);
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_favorites) {
                    if (activity.selectedSection != 2) {
                        activity.showTasks(2, activity.restoredState == null);
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_processes) {
                    if (activity.selectedSection != 3) {
                        activity.showProcesses(3, activity.restoredState == null);
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_changes_history) {
                    activity.startActivity(new Intent(activity, ChangeHistoryActivity.class));
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_settings) {
                    activity.startActivity(new Intent(activity, BpmsSettingsActivity.class));
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_help) {
                    activity.startActivity(new Intent(activity, DidgahHelpActivity.class));
                }
                return;
            }
        }
    }
}
