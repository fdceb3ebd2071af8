package common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * The picked file: its uri and the title the viewer shows.
 */
public final class FileUri {
    /**
     * Static, so the last pick is shared between screens.
     */
    public static Uri uri;
    public static String title;

    /**
     * Returns the display name of the uri, or null when the provider gives none.
     */
    public static String displayName(Uri uri, Context context) {
        // try-with-resources skips closing a null cursor and closes a real one on every return
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            int nameIndex = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // No cursor, no name column or an empty result leaves the file without a title.
            return nameIndex < 0 || !cursor.moveToFirst() ? null : cursor.getString(nameIndex);
        }
    }
}
