package app.dispatch;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrialOnBoardingBinding;

import com.google.android.gms.internal.measurement.y4_2;

import driver.WrappedConnection;

import migration.MigrationStep;

import reflection.ClassMapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import runtime.Preconditions;
import runtime.TypeReference;

import shutdown.ExecutorCloser;

import sqlite.DatabaseConnection;
import sqlite.SqlStatement;

import validation.ArgumentChecks;

import viewmodel.ModelExtras;

/**
 * Static helpers shared across the app; most are thin string and resource utilities.
 */
public abstract class CommonUtils {

    public static s0_2 getViewModel(u0_2 provider, TypeReference modelClass, ModelExtras extras) {
        return provider.b(ClassMapping.toJavaClass(modelClass), extras);
    }

    /**
     * A non-wrapped connection is silently ignored, so the step applies only to WrappedConnection
     * databases.
     */
    public static void applyConnection(MigrationStep target, DatabaseConnection connection) {
        Preconditions.checkNotNull("connection", connection);
        if (connection instanceof WrappedConnection) {
            target.apply(((WrappedConnection) connection).database);
        }
    }

    public static float lerp(float value, float origin, float scale, float offset) {
        // Example: value 5, origin 2, scale 3, offset 1 gives (5-2)*3+1 = 10.
        return (value - origin) * scale + offset;
    }

    public static int combineHash3(int h1, int h2, int h3) {
        // Plain int addition, so large hashes wrap around on overflow instead of failing.
        return y4_2.K0(h1) + h2 + h3;
    }

    public static int combineHash4(int h1, int h2, int h3, int h4) {
        return y4_2.K0(h1) + h2 + h3 + h4;
    }

    /**
     * Consumes one element. A null element throws NullPointerException; anything else gets a
     * ClassCastException returned for the caller to throw.
     */
    public static ClassCastException castError(Iterator<?> iterator) {
        Object next = iterator.next();
        if (next == null) {
            throw new NullPointerException();
        }
        return new ClassCastException();
    }

    public static Object getFromEnd(int n, ArrayList list) {
        // n counts from the end, with 1 meaning the last element. n = 0 or n greater than size
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static Object getArgumentOrThrow(com.google.android.gms.internal.measurement.w_2 function, int argCount, ArrayList args, int index) {
        // The argument count is checked before indexing, so a short args list fails with the
        // function's name in the message.
        ArgumentChecks.requireCount(function.name(), argCount, args);
        return args.get(index);
    }

    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder localStringBuilder) {
        localStringBuilder.append(recyclerView.C());
        return localStringBuilder.toString();
    }

    public static String concatWithInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatMixed(String str, int i, int j, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(j).toString();
    }
    public static String concatWithIntAndString(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatFragment(String str, androidx.fragment.app.x_2 fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concat2(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
    public static StringBuilder newBuilder3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Any AutoCloseable matches the first branch, so the later release branches are reached only
     * for types that are not AutoCloseable. Unsupported types throw IllegalArgumentException.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor instanceof AutoCloseable) {
            cursor.close();
        } else if (cursor instanceof ExecutorService) {
            ExecutorCloser.close((ExecutorService) cursor);
        } else if (cursor instanceof TypedArray) {
            ((TypedArray) cursor).recycle();
        } else if (cursor instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) cursor).release();
        } else if ((Object) cursor instanceof MediaDrm) {
            ((MediaDrm) (Object) cursor).release();
        } else if (cursor instanceof DrmManagerClient) {
            ((DrmManagerClient) cursor).release();
        } else if (cursor instanceof ContentProviderClient) {
            ((ContentProviderClient) cursor).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void closeResource(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorCloser.close((ExecutorService) closeable);
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if (closeable instanceof MediaDrm) {
            ((MediaDrm) closeable).release();
        } else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient) closeable).release();
        } else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient) closeable).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Inverted check: a non-null value throws ClassCastException, and only null passes.
     */
    public static void checkNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void closeSafely(SqlStatement closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorCloser.close((ExecutorService) closeable);
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if ((Object) closeable instanceof MediaDrm) {
            ((MediaDrm) (Object) closeable).release();
        } else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient) closeable).release();
        } else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient) closeable).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * An empty array is a no-op. All fields share one focus listener, and the first field receives
     * a delayed action after 100 ms.
     */
    public static void setupFocusListeners(EditText... editTexts) {
        if (editTexts.length == 0) {
            return;
        }
        com.google.android.material.datepicker.j_2 focusListener = new com.google.android.material.datepicker.j_2(0, editTexts);
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusListener);
        }
        EditText first = editTexts[0];
        first.postDelayed(new com.google.android.material.bottomappbar.a_2(1, first), 100);
    }

    public static com.google.android.gms.internal.measurement.n_2 callObjectMethod(
            com.google.android.gms.internal.measurement.j_2 scope,
            com.google.android.gms.internal.measurement.q_2 call,
            TrialOnBoardingBinding binding, ArrayList arrayList) {
        // A name found in the scope must resolve to a callable value, or this throws "is not a
        // function". Only hasOwnProperty is handled as a built-in fallback.
        String str = call.o;
        if (scope.c(str)) {
            com.google.android.gms.internal.measurement.n_2 value = scope.b(str);
            if (value instanceof com.google.android.gms.internal.measurement.h) {
                return ((com.google.android.gms.internal.measurement.h) value).j(binding, arrayList);
            }
            throw new IllegalArgumentException(concatStrings(str, " is not a function"));
        } else if ("hasOwnProperty".equals(str)) {
            ArgumentChecks.requireCount("hasOwnProperty", 1, arrayList);
            // Evaluates the single argument, converts it to a string key, and returns the true or
            // false constant depending on whether the scope holds that key.
            return scope.c(((com.google.android.gms.internal.measurement.t_2) binding.evaluator)
                    .c(binding, (com.google.android.gms.internal.measurement.n_2) arrayList.get(0)).f())
                    ? com.google.android.gms.internal.measurement.n_2.f
                    : com.google.android.gms.internal.measurement.n_2.g;
        } else {
            throw new IllegalArgumentException(concat2("Object has no function ", str));
        }
    }
}
