/*
 * Small readers for MediaStore cursor rows: each looks up its column by name and throws if it is
 * absent, and getTime turns a millisecond column into "mm:ss" text.
 */
package renvetro.videoapps.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class markContentUtil {

    /**
     * Throws if the cursor has no _ID column.
     */
    public static String getId(Cursor cursor) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
        // Decimal text of the row id, ready to append to a content URI.
        return "" + cursor.getLong(columnIndex);
    }

    public static String getTime(Cursor cursor, String column) {

        // The column's int value, a time in milliseconds, is what gets formatted.
        return markTimeUtils.toFormattedTime(getInt(cursor, column));

    }

    public static int getInt(Cursor cursor, String column) {
        // Throws IllegalArgumentException when the column is not in the cursor's projection.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }



    public static int grid_width, grid_height;



}
