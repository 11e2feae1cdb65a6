package app.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads single values of a content Uri.
 */
public abstract class ContentQuery {

    /**
     * The column of the Uri's first row; null when the Uri has no row or the column is missing.
     */
    public static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0))
                return cursor.getString(0);
        } catch (Exception ignored) {
            // A provider that refuses the column gives no value
        }
        return null;
    }
}
