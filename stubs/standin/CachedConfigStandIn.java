package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the base app's cached-config content provider (authority
 * com.jaltetec.didgah.base.cachedconfig), which the apps of this family share: tables items, headers,
 * configuration, signatures, locale, user_changed and account, each row a value (column 0) under a
 * key; "clear" empties them all. Rows without a key are single values (configuration, locale ...).
 * Kept in memory; {@link BaseAppStandIn} registers it.
 */
public class CachedConfigStandIn extends ContentProvider {

    public static final String AUTHORITY = "com.jaltetec.didgah.base.cachedconfig";

    /** Table name to rows: key ("" for a single value) to value. */
    private final Map<String, Map<String, String>> tables = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
    }

    /**
     * The key a "key=?" selection names, or null for the whole table.
     */
    private static String key(String selection, String[] selectionArgs) {
        return selection != null && selection.trim().startsWith("key") && selectionArgs != null && selectionArgs.length > 0
                ? selectionArgs[0] : null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value", "key"});
        Map<String, String> rows = tables.get(table(uri));
        if (rows == null)
            return cursor;
        String key = key(selection, selectionArgs);
        for (Map.Entry<String, String> row : rows.entrySet())
            if (key == null || key.equals(row.getKey()))
                cursor.addRow(new Object[]{row.getValue(), row.getKey()});
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String key = values.getAsString("key");
        tables.computeIfAbsent(table(uri), t -> new LinkedHashMap<>())
                .put(key != null ? key : "", values.getAsString("value"));
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table.equals("clear")) {
            int count = tables.size();
            tables.clear();
            return count;
        }
        Map<String, String> rows = tables.get(table);
        if (rows == null)
            return 0;
        String key = key(selection, selectionArgs);
        if (key == null) {
            int count = rows.size();
            rows.clear();
            return count;
        }
        return rows.remove(key) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
