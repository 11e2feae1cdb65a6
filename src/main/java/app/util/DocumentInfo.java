/*
 * Captures the display name, size and MIME type of a content URI once, at construction, and stores
 * the URI as a string so the object stays Serializable. openInputStream rebuilds the Uri from that
 * string to read the document later.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

import app.content.ContentQuery;

/**
 * Information about a document provided through the Storage Access Framework.
 */
public final class DocumentInfo implements Serializable
{
    public final String displayName;
    public final String uriString;
    public long size;
    public String mimeType;
    public boolean selected;

    /**
     * Reads the name, length and type of the document the activity was given.
     */
    public DocumentInfo(FragmentActivity activity, Uri uri)
    {
        displayName = ContentQuery.queryString(activity, uri, MediaStore.MediaColumns.DISPLAY_NAME);
        final String size = ContentQuery.queryString(activity, uri, OpenableColumns.SIZE);
        // SIZE is read as text. A missing value gives 0, and non-numeric text throws
        // NumberFormatException.
        this.size = size != null ? Long.parseLong(size) : 0;
        final String mimeType = ContentQuery.queryString(activity, uri, MediaStore.MediaColumns.MIME_TYPE);
        // A directory MIME type is stored as null.
        this.mimeType = DocumentsContract.Document.MIME_TYPE_DIR.equals (mimeType) ? null: mimeType;
        uriString = uri.toString();
    }

    public InputStream openInputStream(Context context) throws FileNotFoundException
    {
        // No Context is stored, so the caller supplies one; null gives null. A document that can
        // no longer be opened throws FileNotFoundException.
        return context == null ? null : context.getContentResolver().openInputStream(Uri.parse(uriString));
    }
}
