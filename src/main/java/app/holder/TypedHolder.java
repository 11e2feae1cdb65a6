/*
 * Bundles many unrelated roles into one class: the kind number set by each constructor decides
 * what the untyped slots first, second and third hold, and each method casts those slots to the
 * types its role expects. The roles include a styled-attribute reader over a Context and
 * TypedArray, a Toolbar navigation-icon helper, upload-result callbacks, a work-request builder, a
 * reflective instance allocator, an emoji sequence walker, constraint-layout measuring helpers and
 * a key-to-slot array remapper. A method must be called on an instance built by the matching
 * constructor; a mismatched kind fails with ClassCastException on the casts. Some roles keep state
 * in the slots between calls, such as the pending lifecycle dispatch, the last telemetry time and
 * the current work spec.
 */
package app.holder;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LogPrinter;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.v0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.o0_2;
import androidx.appcompat.widget.x_2;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleService;

import c7.i_2;
import c7.j_2;

import com.jaltetec.didgah.ddm.refactore.model.DataModelModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutItemModel;
import com.jaltetec.didgah.ddm.refactore.model.LayoutModel;
import com.jaltetec.didgah.ddm.refactore.model.RowModel;
import com.jaltetec.didgah.ddm.refactore.model.WidgetSettingModel;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ddmbuilder.LayoutItemFactory;
import ddmerror.DdmException;
import app.lordario.FormMode;
import app.lordario.LayoutItem;
import app.lordario.LayoutItemType;
import app.lordario.ArchiveMode;
import app.lordario.PlatformType;

import app.log.b0_2;
import app.log.i0_2;
import app.log.j0_2;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import k0.e_2;

import k9.n_2;
import k9.q_2;
import k9.s_2;

import m3.p_2;

import n1.g_2;
import n1.o_2;
import n1.r_2;
import n1.u_2;
import n1.v_2;

import t7.h;

import w9.k_2;

import x0.f_2;

import z6.b4_2;
import z6.c4_2;
import z6.h3_2;
import z6.k1_2;
import z6.l2_2;
import z6.n2_2;
import z6.p0_2;
import z6.r0_2;
import z6.r2_2;
import z6.t0_2;
import z6.z_2;

/**
 * Implements several callback interfaces at once; only the methods that belong to the role picked
 * by kind give meaningful results, and the others either cast a slot to the wrong type or return a
 * fixed value.
 */
public final class TypedHolder implements androidx.appcompat.app.b_2, n_2, h, f_2, n2_2, r0_2 {

    public static TypedHolder sharedInstance;
    public static boolean debugEnabled;
    public static TypedHolder instance;
    public static TypedHolder fallbackInstance;
    // Selects which role this instance plays and how first/second/third are interpreted.
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind; for example kind 3 keeps the Context in first
     * and the TypedArray in second, while kind 1 keeps the Toolbar, its original navigation icon
     * and its original content description.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves all three slots null, so the caller must fill whatever slots the chosen kind reads
     * before calling its methods.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
    }

    public TypedHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The service goes to third and the app id to second; the first argument is read by b() as a
     * c4_2 queue entry in the default branch and as an ArrayList when kind is 24.
     */
    public TypedHolder(b4_2 service, String appId, Object first, int kind) {
        this.kind = kind;
        this.second = appId;
        this.first = first;
        this.third = service;
    }

    /**
     * Starts kind 5 with two fresh events built from an empty name and a zero value, plus an empty
     * list that clone() copies item by item.
     */
    public TypedHolder() {
        this.kind = 5;
        this.first = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        this.second = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        this.third = new ArrayList<>();
    }

    /**
     * The AtomicLong in third starts at -1, which sendUploadTelemetry treats as nothing having
     * been sent yet, so the first call always sends.
     */
    public TypedHolder(Context context, k1_2 multiple) {
        this.kind = 22;
        this.third = new AtomicLong(-1L);
        g6.h apiOptions = new g6.h("measurement:api");
        this.second = new i6.c_2(context, i6.c_2.i, apiOptions, d6.c_2.b);
        this.first = multiple;
    }

    /**
     * The optional-API map is the empty map, so its iterator has no element and the throw is not
     * reached; first ends up as an unmodifiable copy of the scopes, empty when set is null.
     */
    public TypedHolder(Set set, String packageName, String className) {
        this.kind = 9;
        Set scopeSet = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map optionalApis = Collections.EMPTY_MAP;
        this.second = className;
        this.third = a7.a_2.a;
        HashSet allScopes = new HashSet<>(scopeSet);
        Iterator iterator = optionalApis.values().iterator();
        if (iterator.hasNext()) {
            throw a0.d_2.f(iterator);
        }
        this.first = Collections.unmodifiableSet(allScopes);
    }

    /**
     * first keeps the caller's event itself, while second gets an independent clone of it.
     */
    public TypedHolder(com.google.android.gms.internal.measurement.b_2 event) {
        this.kind = 5;
        this.first = event;
        this.second = event.clone();
        this.third = new ArrayList<>();
    }

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so this constructor must
     * run on a thread that has one; postLifecycleRunnable posts to that thread.
     */
    public TypedHolder(LifecycleService lifecycleService) {
        this.kind = 4;
        this.first = new androidx.lifecycle.v_2(lifecycleService);
        this.second = new Handler();
    }

    public TypedHolder(y7.b_2 backCallback, View view) {
        this.kind = 20;
        int sdkInt = Build.VERSION.SDK_INT;
        // API 34 and up gets y7.e_2, API 33 gets y7.c_2, and anything older gets null, which makes
        // notifyDetached and notifyVisibilityChanged do nothing.
        this.first = sdkInt >= 34 ? new y7.e_2() : sdkInt >= 33 ? new y7.c_2() : null;
        this.second = backCallback;
        this.third = view;
    }

    /**
     * Each builder gets a random id, a p_2 spec carrying that id as a string and the worker class
     * name, and an ordered tag set whose only tag is that same class name.
     */
    public TypedHolder(Class workerClass) {
        this.kind = 6;
        UUID randomUUID = UUID.randomUUID();
        this.first = randomUUID;
        String uuid = ((UUID) this.first).toString();
        String name = workerClass.getName();
        this.second = new p_2(uuid, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null,
                0, 0L, 0, 0, null, null, 33554426);
        String[] tags = {workerClass.getName()};
        int capacity = w9.u_2.O(1);
        Collection tagSet = new LinkedHashSet<>(capacity);
        tagSet.add(tags[0]);
        this.third = tagSet;
    }

    public TypedHolder(Runnable runnable) {
        this.kind = 14;
        this.second = new CopyOnWriteArrayList<>();
        this.third = new HashMap<>();
        this.first = runnable;
    }

    /**
     * Pairs a Context with a TypedArray for attribute reads; recycleAttributes must be called once
     * reading is done.
     */
    public TypedHolder(Context context, TypedArray typedArray) {
        this.kind = 3;
        this.first = context;
        this.second = typedArray;
    }

    public TypedHolder(Context context, LocationManager locationManager) {
        this.kind = 2;
        this.third = new v0_2();
        this.first = context;
        this.second = locationManager;
    }

    /**
     * first collects match-constraint widgets, second is one measure object reused by every
     * measureConstraintWidget call, and third is the root container that layoutConstraintWidget
     * lays out.
     */
    public TypedHolder(w.h container) {
        this.kind = 18;
        this.first = new ArrayList<>();
        this.second = new x.b_2();
        this.third = container;
    }

    /**
     * The slots are assigned before the loop because processEmojiText reads second; each excluded
     * sequence is walked once with a limit of one emoji and replaceAll true, so its callback runs
     * whether or not a glyph exists.
     */
    public TypedHolder(a4.a_2 metadataRepo, g6.g_2 spanFactory, n1.d_2 glyphChecker, Set set) {
        this.kind = 13;
        this.first = spanFactory;
        this.second = metadataRepo;
        this.third = glyphChecker;
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                String emoji = new String(codePoints, 0, codePoints.length);
                e5.d_2 exclusionCallback = new e5.d_2(emoji, 1);
                processEmojiText(emoji, 0, emoji.length(), 1, true, exclusionCallback);
            }
        }
    }

    /**
     * first and third start as the same node object; toString walks the chain from first, so
     * entries linked after it are what get printed.
     */
    public TypedHolder(String className) {
        this.kind = 12;
        this.third = this.first = new k9.e_2(5, false);
        this.second = className;
    }

    /**
     * Picks an allocator that builds instances without calling a constructor, trying Unsafe, then
     * ObjectStreamClass, then ObjectInputStream; any exception at one step moves to the next, and
     * s_2 is used when all three fail.
     */
    public TypedHolder(Class rawType, Type type) {
        this.kind = 10;
        this.second = rawType;
        this.third = type;
        k9.d_2 allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new k9.p_2(method, unsafe);
        } catch (Exception unsafeError) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The constructor id of Object is looked up once here and stored in the allocator
                // for every later newInstance call.
                int intValue = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class
                        .getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                allocator = new q_2(intValue, newInstanceMethod);
            } catch (Exception objectStreamError) {
                try {
                    Method declaredMethod = ObjectInputStream.class
                            .getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod.setAccessible(true);
                    allocator = new k9.r_2(declaredMethod);
                } catch (Exception objectInputError) {
                    allocator = new s_2();
                }
            }
        }
        this.first = allocator;
    }

    public TypedHolder(ExtendedFloatingActionButton button, k9.e_2 size, t7.d_2 wrapContentSize) {
        this.kind = 15;
        this.third = button;
        this.first = size;
        this.second = wrapContentSize;
    }

    /**
     * Saves the toolbar's current icon and content description at construction so r(0) can put the
     * original description back later.
     */
    public TypedHolder(Toolbar toolbar) {
        this.kind = 1;
        this.first = toolbar;
        this.second = toolbar.getNavigationIcon();
        this.third = toolbar.getNavigationContentDescription();
    }

    /**
     * Gives each distinct key a dense index in first-seen order; keys [a, b, a, c] give indices
     * [0, 1, 0, 2] and second becomes [a, b, c], while values [1, 2, 3, 4] become [3, 2, 4]
     * because a later value for a repeated key overwrites the earlier one.
     */
    public TypedHolder(Object[] keys, Object[] values) {
        this.kind = 17;
        int length = keys.length;
        int[] indices = new int[length];
        HashMap indexByKey = new HashMap<>();
        for (int i = 0; i < length; i++) {
            Object key = keys[i];
            Integer index = (Integer) indexByKey.get(key);
            if (index == null) {
                index = indexByKey.size();
                indexByKey.put(key, index);
            }
            indices[i] = index;
        }
        this.first = indices;
        this.second = remapArray(keys, indices);
        this.third = remapArray(values, indices);
    }

    public static TypedHolder obtainStyled(Context ctx, AttributeSet attrs, int[] attrIds) {
        return new TypedHolder(ctx, ctx.obtainStyledAttributes(attrs, attrIds));
    }

    /**
     * Same as obtainStyled but also applies defStyleAttr from the theme, with no default style
     * resource.
     */
    public static TypedHolder obtainStyledWithDefault(Context ctx, AttributeSet attrs, int[] attrIds, int defStyleAttr) {
        return new TypedHolder(ctx, ctx.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0));
    }

    // Places each element of src at the slot given by groupingIndices.
    public static Object[] remapArray(Object[] src, int[] groupingIndices) {
        int length = src.length;
        Class<?> componentType = src.getClass().getComponentType();
        LogPrinter logPrinter = GridLayout.w;
        // The result length is the largest index plus one, so an empty index array gives an empty
        // result; groupingIndices needs at least src.length entries, and a later element that
        // shares a slot overwrites an earlier one.
        int maxIndex = -1;
        int i = 0;
        for (int index : groupingIndices) {
            maxIndex = Math.max(maxIndex, index);
        }
        int size = maxIndex + 1;
        Object[] result = (Object[]) Array.newInstance(componentType, size);
        while (i < length) {
            result[groupingIndices[i]] = src[i];
            i++;
        }
        return result;
    }

    /**
     * Removes a whole v_2 span with one key press; it acts only when no modifier keys are held and
     * the cursor is collapsed, and returns true just when a span was deleted.
     */
    public static boolean deleteSpanOnKey(Editable text, KeyEvent keyEvent, boolean isBackspace) {
        v_2[] spans;
        boolean metaStateHasNoModifiers = KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState());
        if (metaStateHasNoModifiers) {
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd && (spans = text.getSpans(selectionStart, selectionEnd, v_2.class)) != null && spans.length > 0) {
                for (v_2 span : spans) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // Matches a backspace when the span starts at the cursor, a forward delete
                    // when it ends there, and either key when the cursor sits strictly inside;
                    // only the first matching span is deleted, and the loop stops there.
                    if (isBackspace && spanStart == selectionStart || !isBackspace && spanEnd == selectionStart || (selectionStart > spanStart && selectionStart < spanEnd)) {
                        text.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ClipDescription a() {
        return (ClipDescription) this.second;
    }

    @Override
    public void b(String str, int status, Throwable th, byte[] bArr, Map map) {
        Object error = th;
        switch (this.kind) {
            case 24:
                ((b4_2) this.third).y(true, status, th, bArr, (String) this.second, (ArrayList) this.first);
                return;
            default: {
                long queueRowId = ((c4_2) this.first).a;
                b4_2 service = (b4_2) this.third;
                String appId = (String) this.second;
                service.b().k();
                service.k0();
                try {
                    // A null body becomes empty so the failure branch can still decode it without
                    // a null check.
                    if (bArr == null) {
                        bArr = new byte[0];
                    }
                    // Only 200 or 204 with no exception count as success; any other status, or any
                    // exception, takes the retry path below.
                    if ((status == 200 || status == 204) && th == null) {
                        z6.j_2 store = service.q;
                        b4_2.T(store);
                        store.r(queueRowId);
                        service.a().B.c(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                        t0_2 network = service.p;
                        b4_2.T(network);
                        // When the network check passes and the store reports more pending for
                        // this app, t(appId) runs and N() is skipped; in every other success case
                        // N() runs instead.
                        if (network.E()) {
                            z6.j_2 pendingStore = service.q;
                            b4_2.T(pendingStore);
                            if (pendingStore.q(appId)) {
                                service.t(appId);
                                return;
                            }
                        }
                        service.N();
                        return;
                    }
                    String body = new String(bArr, StandardCharsets.UTF_8);
                    // At most the first 32 characters of the body are logged, so a 100-character
                    // body logs 32; when an exception was passed, it is logged instead of the
                    // body.
                    String bodyPrefix = body.substring(0, Math.min(32, body.length()));
                    service.a().y.d("Network upload failed. Will retry later. appId, status, error", appId, status,
                            th == null ? bodyPrefix : error);
                    z6.j_2 store = service.q;
                    b4_2.T(store);
                    store.w(queueRowId);
                    service.N();
                } finally {
                    service.I = false;
                    service.O();
                }
                return;
            }
        }
    }

    @Override
    public int c() {
        int i = ((ExtendedFloatingActionButton) this.third).q0;
        if (i == -1) {
            return ((k9.e_2) this.first).c();
        }
        return (i == 0 || i == -2) ? ((t7.d_2) this.second).p.getMeasuredHeight() : i;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        int i = this.kind;
        if (i != 5) {
            return super.clone();
        }
        TypedHolder typedHolder = new TypedHolder(((com.google.android.gms.internal.measurement.b_2) this.first).clone());
        Iterator it = ((ArrayList) this.third).iterator();
        while (it.hasNext()) {
            ((ArrayList) typedHolder.third).add(((com.google.android.gms.internal.measurement.b_2) it.next()).clone());
        }
        return typedHolder;
    }

    @Override
    public int d() {
        return ((ExtendedFloatingActionButton) this.third).j0;
    }

    @Override
    public int e() {
        return ((ExtendedFloatingActionButton) this.third).i0;
    }

    @Override
    public Object f() {
        return null;
    }

    @Override
    public Uri g() {
        return (Uri) this.first;
    }

    @Override
    public void h() {
    }

    @Override
    public Uri i() {
        return (Uri) this.third;
    }

    @Override
    public void j(i.g_2 drawable, int i) {
        ((Toolbar) this.first).setNavigationIcon(drawable);
        r(i);
    }

    @Override
    public int k() {
        // Mirrors c() for width: -1 defers to the size in first, 0 or -2 uses second's own k(),
        // and other values are fixed pixel widths.
        int i = ((ExtendedFloatingActionButton) this.third).p0;
        if (i == -1) {
            return ((k9.e_2) this.first).k();
        }
        return (i == 0 || i == -2) ? ((t7.d_2) this.second).k() : i;
    }

    @Override
    public boolean l() {
        return true;
    }

    @Override
    public ViewGroup.LayoutParams m() {
        // A stored 0 for either dimension becomes -2, WRAP_CONTENT, so the params never ask for a
        // zero size.
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.third;
        int i = extendedFloatingActionButton.p0;
        if (i == 0) {
            i = -2;
        }
        int i2 = extendedFloatingActionButton.q0;
        return new ViewGroup.LayoutParams(i, i2 != 0 ? i2 : -2);
    }

    @Override
    public void n(int status, Throwable th, byte[] bArr) {
        l2_2 client = (l2_2) this.first;
        client.k();
        zzom upload = (zzom) this.third;
        r2_2 result;
        // Here 304 also counts as success, unlike b(), but only when no exception came with it.
        if ((status == 200 || status == 204 || status == 304) && th == null) {
            p0_2 log = ((k1_2) client.o).t;
            k1_2.l(log);
            log.B.b("[sgtm] Upload succeeded for row_id", upload.o);
            result = r2_2.SUCCESS;
        } else {
            p0_2 log = ((k1_2) client.o).t;
            k1_2.l(log);
            log.w.d("[sgtm] Upload failed for row_id. response, exception", upload.o, status, th);
            // Any other status is matched as text against the comma-separated list read from
            // z_2.u; if that list were "429,503", status 503 would give BACKOFF and 500 would give
            // FAILURE.
            if (Arrays.asList(((String) z_2.u.a(null)).split(",")).contains(String.valueOf(status))) {
                result = r2_2.BACKOFF;
            } else {
                result = r2_2.FAILURE;
            }
        }
        AtomicReference atomicReference = (AtomicReference) this.second;
        h3_2 serviceClient = ((k1_2) client.o).o();
        long rowId = upload.o;
        // The record carries the row id, the numeric code of the result and upload.t, and is
        // handed to the service client to store.
        zzaf statusRecord = new zzaf(rowId, result.zza(), upload.t);
        serviceClient.k();
        serviceClient.l();
        zzr serviceParcel = serviceClient.A(true);
        serviceClient.y(new p0.j_2(serviceClient, serviceParcel, statusRecord, 11));
        p0_2 log = ((k1_2) client.o).t;
        k1_2.l(log);
        log.B.c(rowId, result, "[sgtm] Updated status for row_id");
        // The result is set and waiters are woken while holding the reference's monitor, so a
        // thread blocked in wait() on it wakes up and sees the new value.
        synchronized (atomicReference) {
            atomicReference.set(result);
            atomicReference.notifyAll();
        }
    }

    /**
     * The request is built from the current id, spec and tags before the checks run, so an
     * exception below discards it; the trace tag set later lands on the same spec object the
     * request holds.
     */
    public b0_2 createWorkRequest() {
        b0_2 workRequest = new b0_2((UUID) this.first, (p_2) this.second, (LinkedHashSet) this.third);
        e3.e_2 constraints = ((p_2) this.second).j;
        // True when the constraints need any of b() (only counted on API 24 and up), e, c or d; an
        // expedited spec with any of them is rejected, as is one with a positive g.
        boolean z2 = (Build.VERSION.SDK_INT >= 24 && constraints.b()) || constraints.e || constraints.c || constraints.d;
        p_2 workSpec = (p_2) this.second;
        if (workSpec.q) {
            if (z2) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            if (workSpec.g > 0) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        // With no trace tag set, one is derived from the worker class name by splitting on dots;
        // for "a.b.C" the loop below adds "a", then "b", then the remainder "C".
        String traceTag = workSpec.x;
        if (traceTag == null) {
            String workerClassName = workSpec.c;
            String[] delimiters = {"."};
            String delimiter = delimiters[0];
            List parts;
            if (delimiter.length() == 0) {
                List delimiterList = w9.h.z(delimiters);
                qa.n_2 nextMatch = new qa.n_2(0, delimiterList);
                qa.c_2 rangesSequence = new qa.c_2(workerClassName, nextMatch);
                pa.g_2 ranges = new pa.g_2(rangesSequence);
                int capacity = k_2.a0(ranges, 10);
                ArrayList pieces = new ArrayList<>(capacity);
                parts = pieces;
                Iterator iterator = ranges.iterator();
                while (iterator.hasNext()) {
                    na.a_2 range = (na.c_2) iterator.next();
                    pieces.add(workerClassName.subSequence(range.o, range.p + 1).toString());
                }
            } else {
                int matchIndex = qa.e_2.g0(workerClassName, delimiter, 0, false);
                if (matchIndex != -1) {
                    ArrayList pieces = new ArrayList<>(10);
                    int pieceStart = 0;
                    do {
                        pieces.add(workerClassName.subSequence(pieceStart, matchIndex).toString());
                        pieceStart = delimiter.length() + matchIndex;
                        matchIndex = qa.e_2.g0(workerClassName, delimiter, pieceStart, false);
                    } while (matchIndex != -1);
                    pieces.add(workerClassName.subSequence(pieceStart, workerClassName.length()).toString());
                    parts = pieces;
                } else {
                    parts = q6.a_2.y(workerClassName.toString());
                }
            }
            String simpleName;
            // A single piece is used as it is; for several pieces w9.i_2.h0 picks the value, and
            // any result over 127 characters passes through qa.e_2.m0 before it is stored.
            if (parts.size() == 1) {
                simpleName = (String) parts.get(0);
            } else {
                simpleName = (String) w9.i_2.h0(parts);
            }
            workSpec.x = simpleName.length() > 127 ? qa.e_2.m0(simpleName) : simpleName;
        } else if (traceTag.length() > 127) {
            ((p_2) this.second).x = qa.e_2.m0(traceTag);
        }
        // After building, the holder gets a new id and a copied spec so a later call yields a
        // request with its own id and spec object, leaving the returned request unchanged.
        UUID randomUUID = UUID.randomUUID();
        this.first = randomUUID;
        String uuid = randomUUID.toString();
        p_2 other = (p_2) this.second;
        String workerClass = other.c;
        i0_2 state = other.b;
        String inputMergerClass = other.d;
        Object emptyData = e3.j_2.b;
        Object noConstraints = e3.e_2.j;
        this.second = new p_2(uuid, state, workerClass, inputMergerClass, new e3.j_2(other.e), new e3.j_2(other.f), other.g, other.h_2, other.i, new e3.e_2(other.j), other.k, other.l, other.m, other.n, other.o, other.p, other.q, other.r, other.s, other.u, other.v, other.w, other.x, other.y, 524288);
        return workRequest;
    }

    @Override
    public Object p() {
        try {
            return ((k9.d_2) this.first).i((Class) this.second);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + ((Type) this.third) + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    @Override
    public Drawable q() {
        return (Drawable) this.second;
    }

    @Override
    public void r(int i) {
        Toolbar toolbar = (Toolbar) this.first;
        if (i == 0) {
            toolbar.setNavigationContentDescription((CharSequence) this.third);
        } else {
            toolbar.setNavigationContentDescription(i);
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        if (i != 12) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(32);
        sb.append((String) this.second);
        sb.append('{');
        String str = "";
        k9.e_2 entry = ((k9.e_2) ((k9.e_2) this.first).q);
        while (entry != null) {
            Object obj = entry.p;
            sb.append(str);
            if (obj == null || !obj.getClass().isArray()) {
                sb.append(obj);
            } else {
                // Wrapping the array in a one-element array lets deepToString print it, nested
                // arrays included, then the outer brackets are cut; int[]{2, 3} gives "[[2, 3]]",
                // trimmed to "[2, 3]".
                String deepToString = Arrays.deepToString(new Object[]{obj});
                sb.append((CharSequence) deepToString, 1, deepToString.length() - 1);
            }
            entry = (k9.e_2) entry.q;
            str = ", ";
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Looks up a resource-backed colour list through j0_2.u first, and falls back to the
     * TypedArray's own getColorStateList when the attribute is absent, has no resource id, or that
     * lookup returns null.
     */
    public ColorStateList getColorStateList(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        int resourceId;
        ColorStateList colorStateList;
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0 && (colorStateList = j0_2.u((Context) this.first, resourceId)) != null) {
            return colorStateList;
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Resource-backed drawables are loaded through a.a_2.m with the stored Context; inline values
     * such as plain colours fall back to the TypedArray's own getDrawable.
     */
    public Drawable getDrawableAttr(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        int resourceId;
        if (typedArray.hasValue(i) && (resourceId = typedArray.getResourceId(i, 0)) != 0) {
            return a.a_2.m((Context) this.first, resourceId);
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Unlike getDrawableAttr, returns null for an absent or non-resource attribute, and loads
     * resources through the shared x_2 manager while holding its lock.
     */
    public Drawable getCachedDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.second;
        int resourceId;
        Drawable drawable;
        if (typedArray.hasValue(i) && (resourceId = ((TypedArray) this.second).getResourceId(i, 0)) != 0) {
            x_2 drawableManager = x_2.a();
            Context context = (Context) this.first;
            synchronized (drawableManager) {
                drawable = drawableManager.a.g(context, resourceId, true);
            }
        } else {
            drawable = null;
        }
        return drawable;
    }

    @Override
    public Context x() {
        return ((Toolbar) this.first).getContext();
    }

    /**
     * Creates one TypedValue in third on first use and reuses it for later calls; returns null
     * when the attribute has no font resource or the context is restricted.
     */
    public Typeface getCachedTypeface(int i, int i2, o0_2 fontCallback) {
        int resourceId = ((TypedArray) this.second).getResourceId(i, 0);
        if (resourceId != 0) {
            if (((TypedValue) this.third) == null) {
                this.third = new TypedValue();
            }
            Context context = (Context) this.first;
            TypedValue typedValue = (TypedValue) this.third;
            ThreadLocal threadLocal = j0.n_2.a;
            if (!context.isRestricted()) {
                return j0.n_2.b(context, resourceId, typedValue, i2, fontCallback, true, false);
            }
        }
        return null;
    }

    /**
     * After this the TypedArray must not be read again, so every other attribute getter on this
     * holder fails once it runs.
     */
    public void recycleAttributes() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * Caches the glyph check in the low two bits of metadata.c: 0 means unchecked, 1 no glyph and
     * 2 glyph present, while bit 4 is kept; the paint test runs only while the bits are 0, and the
     * method returns true only for 2.
     */
    public boolean isEmojiSupported(CharSequence charSequence, int start, int end, u_2 metadata) {
        if ((metadata.c & 3) == 0) {
            g_2 glyphChecker = (g_2) this.third;
            o1.c_2 metadataItem = metadata.b();
            int offset = metadataItem.a(8);
            if (offset != 0) {
                ((ByteBuffer) metadataItem.r).getShort(offset + metadataItem.o);
            }
            n1.d_2 defaultChecker = (n1.d_2) glyphChecker;
            ThreadLocal builderHolder = n1.d_2.b;
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            // The per-thread builder is cleared and then filled with the characters from start up
            // to end, so each thread reuses one buffer without leaking text between calls.
            StringBuilder builder = (StringBuilder) builderHolder.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(charSequence.charAt(start));
            }
            TextPaint paint = defaultChecker.a;
            String text = builder.toString();
            int paintCompatState = e_2.a;
            boolean hasGlyph = k0.d_2.a(paint, text);
            int exclusionFlag = metadata.c & 4;
            metadata.c = hasGlyph ? exclusionFlag | 2 : exclusionFlag | 1;
        }
        return (metadata.c & 3) == 2;
    }

    // Sends the telemetry at most once every 30 minutes.
    public synchronized void sendUploadTelemetry(int statusCode, int latencyMillis, long startTimeMillis, long endTimeMillis) {
        // Uses elapsedRealtime, which keeps counting through deep sleep and is not affected by
        // wall-clock changes; this method reads the stored time but does not write it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastSent = (AtomicLong) this.third;
        if (lastSent.get() == -1L || elapsedRealtime - lastSent.get() > 1800000L) {
            i6.c_2 telemetryClient = (i6.c_2) this.second;
            List list = Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, statusCode, 0, startTimeMillis,
                    endTimeMillis, null, null, 0, latencyMillis)});
            // The task gets a failure listener built from this holder and the time of this
            // attempt, and is then started.
            j_2 task = telemetryClient.a(new TelemetryData(0, list));
            androidx.recyclerview.widget.b_2 failureListener = new androidx.recyclerview.widget.b_2(this, elapsedRealtime);
            i_2 executor = c7.d_2.a;
            c7.f_2 listenerEntry = new c7.f_2(executor, failureListener);
            task.b.d(listenerEntry);
            task.g();
        }
    }

    /**
     * Rebuilds the list in first from scratch with each child that is match-constraint
     * horizontally or vertically, then sets the flag b on the container's w0.
     */
    public void collectMatchConstraints(w.h container) {
        ArrayList widgets = (ArrayList) this.first;
        widgets.clear();
        int size = container.u0.size();
        for (int i = 0; i < size; i++) {
            w.g_2 widget = (w.g_2) container.u0.get(i);
            w.f_2[] behaviours = widget.U;
            w.f_2 horizontal = behaviours[0];
            w.f_2 matchConstraint = w.f_2.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget);
            }
        }
        container.w0.b = true;
    }

    /**
     * Copies the widget's behaviours and current size into the reused measure object, asks the
     * measurer to fill it, writes measure.e, f, h and g back onto the widget, and returns
     * measure.i.
     */
    public boolean measureConstraintWidget(int measureStrategy, w.g_2 widget, x.c_2 measurer) {
        x.b_2 measure = (x.b_2) this.second;
        w.f_2[] behaviours = widget.U;
        int[] resolvedMatchConstraint = widget.t;
        measure.a = behaviours[0];
        measure.b = behaviours[1];
        measure.c = widget.r();
        measure.d = widget.l();
        measure.i = false;
        measure.j = measureStrategy;
        w.f_2 matchConstraint = w.f_2.MATCH_CONSTRAINT;
        boolean horizontalMatch = measure.a == matchConstraint;
        boolean verticalMatch = measure.b == matchConstraint;
        boolean horizontalUsesRatio = horizontalMatch && widget.Y > 0.0F;
        boolean verticalUsesRatio = verticalMatch && widget.Y > 0.0F;
        // A match-constraint side that uses a ratio (Y above 0) with resolved mode 4 is passed to
        // the measurer as FIXED instead, for each axis separately.
        if (horizontalUsesRatio && resolvedMatchConstraint[0] == 4) {
            measure.a = w.f_2.FIXED;
        }
        if (verticalUsesRatio && resolvedMatchConstraint[1] == 4) {
            measure.b = w.f_2.FIXED;
        }
        ((androidx.constraintlayout.widget.b_2) measurer).b(widget, measure);
        widget.P(measure.e);
        widget.M(measure.f);
        widget.E = measure.h;
        widget.J(measure.g);
        // The strategy is reset to 0 so a stale value does not carry into the next call that
        // shares this measure object.
        measure.j = 0;
        return measure.i;
    }

    public void layoutConstraintWidget(w.h constraintWidgetContainer, int pass, int width, int height) {
        int minWidth = constraintWidgetContainer.d0;
        int minHeight = constraintWidgetContainer.e0;
        // The container's d0 and e0 are zeroed while P and M set the new size and then restored,
        // with a negative saved value restored as 0.
        constraintWidgetContainer.d0 = 0;
        constraintWidgetContainer.e0 = 0;
        constraintWidgetContainer.P(width);
        constraintWidgetContainer.M(height);
        if (minWidth < 0) {
            constraintWidgetContainer.d0 = 0;
        } else {
            constraintWidgetContainer.d0 = minWidth;
        }
        if (minHeight < 0) {
            constraintWidgetContainer.e0 = 0;
        } else {
            constraintWidgetContainer.e0 = minHeight;
        }
        // The pass is applied to the root held in third, which need not be the container passed
        // in, before V() runs on it.
        w.h root = (w.h) this.third;
        root.x0 = pass;
        root.V();
    }

    /**
     * Does nothing when no delegate was created for the running API level.
     */
    public void notifyDetached() {
        y7.c_2 backDelegate = (y7.c_2) this.first;
        if (backDelegate != null) {
            backDelegate.c((View) this.third);
        }
    }

    public void notifyVisibilityChanged(boolean z) {
        y7.c_2 backDelegate = (y7.c_2) this.first;
        if (backDelegate != null) {
            backDelegate.b((y7.b_2) this.second, (View) this.third, z);
        }
    }

    /**
     * Walks the code points from start up to end through the trie of second's q, reporting each
     * found sequence to the callback until maxEmojiCount is reached or the callback returns false;
     * start must be a valid index, since the first code point is read before any bounds check.
     */
    public Object processEmojiText(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean replaceAll, n1.n_2 callback) {
        o_2 walker = new o_2((r_2) ((a4.a_2) this.second).q);
        int codePoint = Character.codePointAt(charSequence, start);
        int emojiCount = 0;
        boolean keepProcessing = true;
        outer:
        while (true) {
            // Marks where the current candidate sequence began; every restart or reported match
            // begins a new candidate from the current position.
            int matchStart = start;
            while (start < end && emojiCount < maxEmojiCount && keepProcessing) {
                SparseArray children = walker.c.a;
                r_2 node;
                if (children == null) {
                    node = null;
                } else {
                    node = (r_2) children.get(codePoint);
                }
                // 1: no match, 2: keep walking, 3: emoji found
                int action;
                if (walker.a != 2) {
                    if (node == null) {
                        walker.a();
                        action = 1;
                    } else {
                        walker.a = 2;
                        walker.c = node;
                        walker.f = 1;
                        action = 2;
                    }
                } else if (node != null) {
                    walker.c = node;
                    walker.f++;
                    action = 2;
                } else if (codePoint == 65038) {
                    walker.a();
                    action = 1;
                } else if (codePoint != 65039) {
                    r_2 current = walker.c;
                    if (current.b != null) {
                        // A candidate of a single code point counts only if walker.b() accepts it;
                        // longer candidates count whenever the current node has metadata.
                        if (walker.f == 1) {
                            if (!walker.b()) {
                                walker.a();
                                action = 1;
                            } else {
                                walker.d = walker.c;
                                walker.a();
                                action = 3;
                            }
                        } else {
                            walker.d = current;
                            walker.a();
                            action = 3;
                        }
                    } else {
                        walker.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                walker.e = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // A match ends before the current code point, so start is not advanced and
                        // that code point begins the next candidate; without replaceAll, sequences
                        // that already have a glyph are skipped without calling the callback or
                        // counting toward the limit.
                        if (!replaceAll && isEmojiSupported(charSequence, matchStart, start, walker.d.b)) {
                            continue outer;
                        }
                        keepProcessing = callback.f(charSequence, matchStart, start, walker.d.b);
                        emojiCount++;
                        continue outer;
                    }
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                // On no match, the scan restarts one code point after the candidate's start, so
                // for code points A B C where the walk fails at C, the next candidate starts at B.
                start = Character.charCount(Character.codePointAt(charSequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(charSequence, start);
                }
                continue outer;
            }
            // A candidate still open when the range ends is reported here under the same rules as
            // in the loop, so a sequence that reaches end is not lost.
            if (walker.a == 2 && walker.c.b != null && (walker.f > 1 || walker.b()) && emojiCount < maxEmojiCount
                    && keepProcessing && (replaceAll || !isEmojiSupported(charSequence, matchStart, start, walker.c.b))) {
                callback.f(charSequence, matchStart, start, walker.c.b);
            }
            return callback.getResult();
        }
    }

    /**
     * Runs any earlier dispatch at once before posting the new one, so events reach the registry
     * in the order they arrived even if the earlier post has not run yet.
     */
    public void postLifecycleRunnable(androidx.lifecycle.n_2 event) {
        androidx.lifecycle.r0_2 pending = (androidx.lifecycle.r0_2) this.third;
        if (pending != null) {
            pending.run();
        }
        androidx.lifecycle.r0_2 dispatch = new androidx.lifecycle.r0_2((androidx.lifecycle.v_2) this.first, event);
        this.third = dispatch;
        ((Handler) this.second).postAtFrontOfQueue(dispatch);
    }
}
