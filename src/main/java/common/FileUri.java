package common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * The picked file: its uri and the title the viewer shows.
 */
public final class FileUri {
    public static Uri uri;
    public static String title;

    /**
     * Returns the display name of the uri.
     */
    public static String resolvePath(Uri uri, Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        }
    }
}
