/*
 * Bundles many small UI jobs into one Runnable. The constructor stores an integer kind and a
 * payload, and run switches on kind, casts the payload to the type that branch expects and does
 * one job on it. The jobs include refreshing a sticky list header, dispatching lifecycle pause and
 * stop, recreating an activity in a way that depends on the API level, stepping spring animations
 * frame by frame and loading emoji font metadata. Both fields are final, so the same instance can
 * be posted again and again, as the spring branch does by re-posting the scheduler's frameRunnable
 * through the Choreographer.
 */
package app.action;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.f0_2;

import com.jaltetec.datetimepicker.time.AmPmCirclesView;
import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutCallback;
import com.jaltetec.didgah.ddm.refactore.view.FileLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.ViewCallbacks;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.box.ValueBox;
import app.callback.ListenerAdapter;
import app.collection.CompactMap;
import app.concurrent.CancellableTask;
import app.ddm.FormStrings;
import app.dragging.DragHelper;
import app.emoji.FontMetadataLoader;
import app.execution.PendingRunnable;
import app.execution.TaskRunner;
import app.fonts.FontResult;
import app.frame.FrameCallbackAdapter;
import app.holder.TypedHolder;
import app.ids.FileStrings;
import app.loader.ContentQuery;
import app.model.TrialOnBoardingBinding;
import app.motion.AnimationScheduler;
import app.motion.MotionState;
import app.motion.ScaleListener;
import app.motion.SpringModel;
import app.motion.SpringMotion;
import app.network.NetworkHandler;
import app.recreation.RecreateHelper;
import app.recreation.RecreationCallbacks;
import app.sheet.SettlingTracker;
import app.sticky.StickyHeaderHelper;
import app.taskdetail.TaskDetailFragment;
import app.tasks.DualArgRunnable;
import app.tracing.TraceHelper;
import app.typefaces.TypefaceLoader;
import app.ui.Dispatcher;
import app.util.ActionCallback;
import ddm.field.FormFieldBase;
import pdfviewer.PdfViewerFragment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Kinds 6 to 9, 22, 23 and anything above 27 have no case of their
     * own and fall to the default radial-picker branch.
     */
    public final int kind;
    /**
     * The object the job acts on. Its required type depends on kind and it is cast without a
     * check, so a mismatched payload throws ClassCastException only when run executes.
     */
    public final Object payload;

    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int messageResId;
        int kind = this.kind;
        int index = 0;
        switch (kind) {
            // With a null or empty item list the header view is removed. Otherwise, when a layout
            // manager is attached, it is cast to StickyLayoutManager and its sticky helper is
            // refreshed with the position the sticky state reports for index 0, plus an offset of
            // 0.
            case 0:
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.payload;
                if (customRecyclerView.getItems() == null || customRecyclerView.getItems().isEmpty()) {
                    customRecyclerView.removeHeaderView();
                    return;
                }
                if (customRecyclerView.recyclerView.getLayoutManager() != null) {
                    StickyLayoutManager stickyLayoutManager = (StickyLayoutManager) customRecyclerView.recyclerView.getLayoutManager();
                    stickyLayoutManager.stickyHelper.update(stickyLayoutManager.stickyState.positionAt(0), 0);
                    return;
                }
                return;
            case 1:
                SelectableAdapter selectableAdapter = (SelectableAdapter) this.payload;
                // Passes the last adapter index to j0. For 5 items that is 4; for an empty adapter
                // it is -1.
                selectableAdapter.recyclerView.getRecyclerView().j0(selectableAdapter.getItemCount() - 1);
                return;
            case 2:
                // Dispatches the delayed pause and stop events.
                f0_2 lifecycleOwner = (f0_2) this.payload;
                androidx.lifecycle.v_2 registry = lifecycleOwner.t;
                // ON_PAUSE is sent only while p is zero, and that step sets q. ON_STOP also needs
                // o to be zero and q already true, which the pause step above can set during the
                // same run.
                if (lifecycleOwner.p == 0) {
                    lifecycleOwner.q = true;
                    registry.d(androidx.lifecycle.n_2.ON_PAUSE);
                }
                if (lifecycleOwner.o == 0 && lifecycleOwner.q) {
                    registry.d(androidx.lifecycle.n_2.ON_STOP);
                    lifecycleOwner.r = true;
                }
                return;
            case 3:
                ((ComponentActivity) this.payload).invalidateOptionsMenu();
                return;
            case 4:
                PendingRunnable pendingRunnable = (PendingRunnable) this.payload;
                // The stored runnable runs once per assignment, because the field is cleared
                // afterwards; posting this job again does nothing until a new runnable is stored.
                // If the runnable throws, the field stays set.
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.runnable = null;
                    return;
                }
                return;
            case 5:
                TaskRunner.execute((TaskRunner) this.payload);
                return;
            case 10:
                MaterialButton.a((MaterialButton) this.payload);
                return;
            case 11:
                ((TypedHolder) this.payload).notifyVisibilityChanged(true);
                return;
            case 12:
                ((com.google.android.material.textfield.c_2) this.payload).s(true);
                return;
            case 13:
                com.google.android.material.textfield.i_2 dropdownDelegate = (com.google.android.material.textfield.i_2) this.payload;
                // The popup's current showing state is passed to s and also cached in m, so both
                // see the same value.
                boolean popupShowing = dropdownDelegate.h.isPopupShowing();
                dropdownDelegate.s(popupShowing);
                dropdownDelegate.m = popupShowing;
                return;
            case 14:
                ((TextInputLayout) this.payload).s.requestLayout();
                return;
            case 15:
                StickyHeaderHelper stickyHeaderHelper = (StickyHeaderHelper) this.payload;
                // An elevation of -1 or a missing header view turns this job into a no-op.
                if (stickyHeaderHelper.elevation == -1.0f || stickyHeaderHelper.headerView == null) {
                    return;
                }
                // The header counts as resting when its translation along the scroll axis is zero:
                // Y for orientation 1, X for orientation 0. A resting header is raised to
                // elevation and a moved one is lowered to 0. The tag records the raised state, so
                // for example repeated runs while the header rests start the z animation only on
                // the first run.
                if ((stickyHeaderHelper.orientation != 1 || stickyHeaderHelper.headerView.getTranslationY() != 0.0f) && (stickyHeaderHelper.orientation != 0 || stickyHeaderHelper.headerView.getTranslationX() != 0.0f)) {
                    if (stickyHeaderHelper.headerView.getTag() != null) {
                        stickyHeaderHelper.headerView.setTag(null);
                        stickyHeaderHelper.headerView.animate().z(0.0f);
                        return;
                    }
                    return;
                }
                if (stickyHeaderHelper.headerView.getTag() == null) {
                    stickyHeaderHelper.headerView.setTag(Boolean.TRUE);
                    stickyHeaderHelper.headerView.animate().z(stickyHeaderHelper.elevation);
                    return;
                }
                return;
            case 16:
                CancellableTask cancellableTask = (CancellableTask) this.payload;
                // A null task is skipped; cancel is called with a null argument.
                if (cancellableTask != null) {
                    cancellableTask.cancel(null);
                    return;
                }
                return;
            case 17:
                ((TaskDetailFragment) this.payload).updateLabelColors();
                return;
            case 18:
                SettlingTracker settlingTracker = (SettlingTracker) this.payload;
                // Cleared before anything else so that the tracker can be scheduled again.
                settlingTracker.scheduled = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.w;
                // While the drag helper is still settling, settling continues toward targetState.
                // Once it has stopped, x is called with targetState, but only when v equals 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settlingTracker.continueSettling(settlingTracker.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.v == 2) {
                        sideSheetBehavior.x(settlingTracker.targetState);
                        return;
                    }
                    return;
                }
            case 19:
                Activity activity = (Activity) this.payload;
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = RecreateHelper.mainHandler;
                Method method = RecreateHelper.relaunchMethod;
                int sdkInt = Build.VERSION.SDK_INT;
                // Plain recreate is used from API 28 on, on API 26 and 27 when the relaunch method
                // was not found, and on any level when neither stop-activity method was found.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                if ((sdkInt == 26 || sdkInt == 27) && method == null) {
                    activity.recreate();
                    return;
                }
                if (RecreateHelper.stopActivityMethod == null && RecreateHelper.stopActivityCompatMethod == null) {
                    activity.recreate();
                    return;
                }
                // The reflective path needs the activity token and its main-thread object. If
                // either is null, or any step throws, it falls back to activity.recreate.
                try {
                    Object token = RecreateHelper.tokenField.get(activity);
                    if (token != null) {
                        Object activityThread = RecreateHelper.mainThreadField.get(activity);
                        if (activityThread != null) {
                            Application application = activity.getApplication();
                            // The lifecycle callbacks are registered before the relaunch. The
                            // kind-8 job that carries them and the token is posted to the main
                            // handler, so it runs after this method returns.
                            RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                            application.registerActivityLifecycleCallbacks(callbacks);
                            DualArgRunnable tokenAction = new DualArgRunnable(8, callbacks, token);
                            handler.post(tokenAction);
                            // Only API 26 and 27 call the relaunch method directly. The method is
                            // non-null here, because the earlier check already returned on those
                            // levels when it was null.
                            boolean relaunch = sdkInt == 26 || sdkInt == 27;
                            try {
                                if (relaunch) {
                                    method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                                return;
                            } finally {
                                // The kind-9 cleanup job is posted on every exit from the inner
                                // try. That includes an invoke that throws, in which case the
                                // outer catch also calls recreate.
                                DualArgRunnable cleanupAction = new DualArgRunnable(9, application, callbacks);
                                handler.post(cleanupAction);
                            }
                        }
                        activity.recreate();
                        return;
                    }
                    activity.recreate();
                    return;
                } catch (Throwable unused) {
                    activity.recreate();
                    return;
                }
            case 20:
                ((ActionCallback) this.payload).onAction();
                return;
            case 21:
                ((CarouselLayoutManager) this.payload).Z0();
                return;
            case 24:
                // Advances every scheduled spring animation by one frame.
                AnimationScheduler scheduler = (AnimationScheduler) ((AnimationScheduler) this.payload).schedulerBox.value;
                // frameTime is the timestamp every animation steps to; currentTime is read
                // separately and only used to test delayed starts.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = scheduler.animations;
                long currentTime = SystemClock.uptimeMillis();
                // The size is read again on each pass. Finished animations are set to null instead
                // of being removed, so indices stay stable while the loop runs.
                for (int position = 0; position < animations.size(); position++) {
                    SpringMotion animation = (SpringMotion) animations.get(position);
                    if (animation != null) {
                        CompactMap delayedStarts = scheduler.delayedStartTimes;
                        Long startTime = (Long) delayedStarts.get(animation);
                        // A delayed animation is skipped while its start time is at or after now.
                        // Once the start time has passed, the entry is dropped and the animation
                        // steps normally.
                        if (startTime != null) {
                            if (startTime >= currentTime) {
                                continue;
                            }
                            delayedStarts.remove(animation);
                        }
                        long lastFrameTime = animation.lastFrameTime;
                        // On the first frame after a start, the code only records the time and
                        // applies the current value; stepping begins on the next frame.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = frameTime;
                            animation.applyValue(animation.value);
                        } else {
                            animation.lastFrameTime = frameTime;
                            float durationScale = SpringMotion.getScheduler().durationScale;
                            // Elapsed time is divided by the duration scale. For example, frames
                            // 16 ms apart with scale 0.5 give a delta of 32 ms. A scale of 0 takes
                            // Integer.MAX_VALUE instead of dividing by zero.
                            long deltaTime = durationScale == 0.0f ? Integer.MAX_VALUE : (long) ((frameTime - lastFrameTime) / durationScale);
                            boolean finished;
                            // A skip-to-end request jumps straight to the final position, taking a
                            // pending target first if one is set. It then ends the animation with
                            // zero velocity.
                            if (animation.skipToEndRequested) {
                                float pendingPosition = animation.pendingFinalPosition;
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition;
                                    animation.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0f;
                                animation.skipToEndRequested = false;
                                finished = true;
                            } else {
                                // Float.MAX_VALUE marks that no target is pending. When one is
                                // pending, the delta is split: the first half steps toward the old
                                // target, then the target is swapped and the second half continues
                                // from that state. A 33 ms delta gives 16 ms halves, because long
                                // division drops the odd millisecond.
                                if (animation.pendingFinalPosition != Float.MAX_VALUE) {
                                    SpringModel currentSpring = animation.spring;
                                    double currentValue = animation.value;
                                    float currentVelocity = animation.velocity;
                                    long halfDelta = deltaTime / 2L;
                                    MotionState halfState = currentSpring.update(currentValue, currentVelocity, halfDelta);
                                    SpringModel updatedSpring = animation.spring;
                                    updatedSpring.finalPosition = animation.pendingFinalPosition;
                                    animation.pendingFinalPosition = Float.MAX_VALUE;
                                    MotionState endState = updatedSpring.update(halfState.value, halfState.velocity, halfDelta);
                                    animation.value = endState.value;
                                    animation.velocity = endState.velocity;
                                } else {
                                    MotionState nextState = animation.spring.update(animation.value, animation.velocity, deltaTime);
                                    animation.value = nextState.value;
                                    animation.velocity = nextState.velocity;
                                }
                                // Clamps into the finite float range before the rest test.
                                animation.value = Math.max(animation.value, -3.4028235E38f);
                                animation.value = Math.min(animation.value, Float.MAX_VALUE);
                                float clampedValue = animation.value;
                                float velocity = animation.velocity;
                                SpringModel finalSpring = animation.spring;
                                // The animation finishes only when its speed is below
                                // velocityThreshold and its distance to finalPosition is below
                                // valueThreshold. In that case it snaps exactly to the target with
                                // zero velocity.
                                if (!(Math.abs(velocity) < finalSpring.velocityThreshold) || !(Math.abs(clampedValue - (float) finalSpring.finalPosition) < finalSpring.valueThreshold)) {
                                    finished = false;
                                } else {
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0f;
                                    finished = true;
                                }
                            }
                            animation.value = Math.min(animation.value, Float.MAX_VALUE);
                            animation.value = Math.max(animation.value, -3.4028235E38f);
                            animation.applyValue(animation.value);
                            // On finish the animation is detached. Its slot is set to null and
                            // listDirty is raised, so the list is compacted after the loop.
                            // lastFrameTime is reset to 0, so a later start takes the first-frame
                            // path again.
                            if (finished) {
                                ArrayList endListeners = animation.endListeners;
                                animation.running = false;
                                AnimationScheduler activeScheduler = SpringMotion.getScheduler();
                                activeScheduler.delayedStartTimes.remove(animation);
                                ArrayList scheduledAnimations = activeScheduler.animations;
                                int animationIndex = scheduledAnimations.indexOf(animation);
                                if (animationIndex >= 0) {
                                    scheduledAnimations.set(animationIndex, null);
                                    activeScheduler.listDirty = true;
                                }
                                animation.lastFrameTime = 0L;
                                animation.started = false;
                                for (int listenerIndex = 0; listenerIndex < endListeners.size(); listenerIndex++) {
                                    if (endListeners.get(listenerIndex) != null) {
                                        endListeners.get(listenerIndex).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                for (int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; listenerIndex--) {
                                    if (endListeners.get(listenerIndex) == null) {
                                        endListeners.remove(listenerIndex);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction happens once per frame, after the loop has finished. It walks
                // backwards so that removals do not shift slots that have not been checked yet.
                if (scheduler.listDirty) {
                    for (int slot = animations.size() - 1; slot >= 0; slot--) {
                        if (animations.get(slot) == null) {
                            animations.remove(slot);
                        }
                    }
                    // When no animations remain on API 33 and above, the duration-scale listener
                    // is unregistered and its box is cleared.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueBox scaleListenerBox = scheduler.scaleListenerBox;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleListener) scaleListenerBox.value);
                        scaleListenerBox.value = null;
                    }
                    scheduler.listDirty = false;
                }
                // While any animation remains, the scheduler's own frame runnable is posted for
                // the next Choreographer frame. The cycle therefore stops by itself once the list
                // is empty.
                if (animations.size() > 0) {
                    ValueBox choreographerBox = scheduler.choreographerBox;
                    ActionRunnable frameRunnable = scheduler.frameRunnable;
                    ((Choreographer) choreographerBox.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
                }
                return;
            case 25:
                FontMetadataLoader fontLoader = (FontMetadataLoader) this.payload;
                Object lock = fontLoader.lock;
                // Returns early when no callback is registered. The check is made under the lock
                // because the callback field is shared.
                synchronized (lock) {
                    if (fontLoader.loadCallback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = fontLoader.fetchFont();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        Object retryLock = fontLoader.lock;
                        synchronized (retryLock) {
                        }
                    }
                    // Any result code other than 0 throws here and reaches the failure callback
                    // through the outer catch.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    TrialOnBoardingBinding metadata;
                    try {
                        Method traceMethod = TraceHelper.traceMethod;
                        // Two trace sections are opened: one for building the typeface and one
                        // nested inside it for creating the metadata. Each catch closes its own
                        // section before rethrowing, so a failure closes both.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context loaderContext = fontLoader.context;
                        FontResult[] fontResults = {fontResult};
                        Typeface typeface = TypefaceLoader.impl.createFromFonts(loaderContext, fontResults, 0);
                        MappedByteBuffer buffer = d5_2.Q(fontLoader.context, fontResult.source);
                        // A missing buffer or typeface is treated as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new TrialOnBoardingBinding(typeface, y3_2.L(buffer));
                        } catch (Throwable innerError) {
                            Method innerTraceMethod = TraceHelper.traceMethod;
                            Trace.endSection();
                            throw innerError;
                        }
                        Trace.endSection();
                    } catch (Throwable outerError) {
                        Method outerTraceMethod = TraceHelper.traceMethod;
                        Trace.endSection();
                        throw outerError;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock before use, so a callback cleared
                    // during loading is not called. cleanUp runs after both success and failure.
                    synchronized (fontLoader.lock) {
                        ContentQuery loadCallback = fontLoader.loadCallback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(metadata);
                        }
                    }
                    fontLoader.cleanUp();
                } catch (Throwable error) {
                    synchronized (fontLoader.lock) {
                        ContentQuery failureCallback = fontLoader.loadCallback;
                        if (failureCallback != null) {
                            failureCallback.onFailed(error);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            case 26:
                NetworkHandler networkHandler = (NetworkHandler) ((Dispatcher) this.payload).target;
                Context context = (Context) networkHandler.p;
                // Account initialisation uses the application context and is skipped when p is
                // null; h is called either way.
                if (context != null) {
                    BaseApplication.initAccount((Application) context.getApplicationContext());
                }
                networkHandler.h();
                return;
            case 27:
                PdfViewerFragment pdfViewerFragment = (PdfViewerFragment) this.payload;
                ArrayList extensions = PdfViewerFragment.unsupportedExtensions;
                pdfViewerFragment.showSelectedFile();
                return;
            default:
                // Any kind without its own case ends up here and must carry a RadialPickerLayout.
                // The AM/PM view is given the layout's pressed state and then redrawn.
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.payload;
                AmPmCirclesView amPmCirclesView = radialPickerLayout.amPmCirclesView;
                amPmCirclesView.setAmOrPmPressed(radialPickerLayout.amOrPmPressed);
                amPmCirclesView.invalidate();
                return;
        }
    }
}
