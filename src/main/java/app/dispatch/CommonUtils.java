/*
 * Static helpers for a linear mapping, reading a list from its end, building exceptions, null
 * checks and joining strings through StringBuilder. The class is abstract and has no fields, so
 * each method works only on its arguments.
 */
package app.dispatch;



import java.util.ArrayList;
import java.util.Iterator;

public abstract class CommonUtils {


    /**
     * Shifts value by origin, scales it, then adds offset; for example value 5, origin 1, scale 2
     * and offset 3 give (5 - 1) * 2 + 3 = 11.
     */
    public static float lerp(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }


    /**
     * Consumes exactly one element from the iterator. A null element makes it throw
     * NullPointerException at once; any other element makes it return a new ClassCastException
     * without throwing it.
     */
    public static ClassCastException castError(Iterator<?> iterator) {
        Object next = iterator.next();
        if (next == null) {
            throw new NullPointerException();
        }
        return new ClassCastException();
    }

    /**
     * Counts from the end, so n = 1 gives the last element; n must lie between 1 and size, or
     * list.get throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int n, ArrayList list) {
        return list.get(list.size() - n);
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

    public static String concatFragment(String str, androidx.fragment.app.Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concat2(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole contents, including any text it
     * already held.
     */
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
     * Returns normally only for null; any non-null value throws ClassCastException.
     */
    public static void checkNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

}
