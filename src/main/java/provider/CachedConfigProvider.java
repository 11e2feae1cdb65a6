package provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import calendar.CalendarType;

import json.JsonConverter;

import java.util.Locale;

/**
 * Client of the base app's cached-config provider, shared by the apps of this family: the user's locale,
 * the cached configuration and signatures, and the cache headers. Every row holds its value in
 * column 0; headers and items are keyed by the "key" column.
 */
public abstract class CachedConfigProvider {

    /**
     * This authority belongs to the base app; when it is absent, readValue returns null, but
     * writes are not guarded here.
     */
    public static final String AUTHORITY = "com.jaltetec.didgah.base.cachedconfig";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri itemsUri = Uri.withAppendedPath(CONTENT_URI, "items");
    public static final Uri headersUri = Uri.withAppendedPath(CONTENT_URI, "headers");
    public static final Uri CONFIGURATION_URI = Uri.withAppendedPath(CONTENT_URI, "configuration");
    public static final Uri SIGNATURES_URI = Uri.withAppendedPath(CONTENT_URI, "signatures");
    public static final Uri LOCALE_URI = Uri.withAppendedPath(CONTENT_URI, "locale");
    public static final Uri USER_CHANGED_URI = Uri.withAppendedPath(CONTENT_URI, "user_changed");
    public static final Uri ACCOUNT_URI = Uri.withAppendedPath(CONTENT_URI, "account");
    public static final Uri CLEAR_URI = Uri.withAppendedPath(CONTENT_URI, "clear");

    /**
     * The user's locale as the base app keeps it; Persian (Iran) when it keeps none.
     */
    public static Locale getLocale(Context context) {
        String tag = readValue(context, LOCALE_URI, null);
        // An empty tag counts as none. The fallback keeps the three-letter country as given, so it
        // does not equal new Locale("fa", "IR").
        return TextUtils.isEmpty(tag) ? new Locale("fa", "IRN") : Locale.forLanguageTag(tag);
    }

    /**
     * The calendar chosen in the settings ("client_persist_config"); Jalali unless Gregorian was
     * chosen.
     */
    public static CalendarType getCalendarType(Context context) {
        String value = context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE)
                .getString("key_calendar_type", CalendarType.JALALI.name());
        // Any other stored value, including an unknown one, gives JALALI.
        return CalendarType.GREGORIAN.name().equals(value) ? CalendarType.GREGORIAN : CalendarType.JALALI;
    }

    /**
     * Stores a cache header under its key; a null header removes it.
     */
    public static void saveHeader(Context context, String key, Object header) {
        // A null header deletes the row selected by its key instead of storing "null".
        if (header == null) {
            context.getContentResolver().delete(headersUri, "key=?", new String[]{key});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", new JsonConverter().toJson(header));
        // Whether a second insert under the same key replaces the first is decided by the
        // provider.
        context.getContentResolver().insert(headersUri, values);
    }

    public static void saveConfiguration(Context context, Configuration configuration) {
        ContentValues values = new ContentValues();
        // Stored without a key; loadConfiguration reads it back as the first row's column 0.
        values.put("value", new JsonConverter().toJson(configuration));
        context.getContentResolver().insert(CONFIGURATION_URI, values);
    }

    /**
     * Returns null when nothing is stored or the stored text does not parse.
     */
    public static Configuration loadConfiguration(Context context) {
        return readJson(context, CONFIGURATION_URI, null, Configuration.class);
    }

    /**
     * The cache header stored under the key; null when none is stored or it does not parse.
     */
    public static ClientCacheDataHeader loadHeader(Context context, String key) {
        return readJson(context, headersUri, key, ClientCacheDataHeader.class);
    }

    /**
     * The value {@link #readValue} finds, read as JSON; null when nothing is stored or the stored
     * text does not parse.
     */
    private static <T> T readJson(Context context, Uri uri, String key, Class<T> type) {
        String json = readValue(context, uri, key);
        try {
            // A parse error is swallowed, so a corrupt entry reads the same as a missing one.
            return json != null ? new JsonConverter().fromJson(type, json) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Column 0 of the first row, or null when the provider is missing or has no row.
     */
    public static String readValue(Context context, Uri uri, String key) {
        Cursor cursor = null;
        try {
            // With a null key there is no selection, and the first row returned is used, as for
            // the configuration and the locale.
            cursor = context.getContentResolver().query(uri, null,
                    key != null ? "key=?" : null, key != null ? new String[]{key} : null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including after the return above.
            if (cursor != null)
                cursor.close();
        }
    }
}
