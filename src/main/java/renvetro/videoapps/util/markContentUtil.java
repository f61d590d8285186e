package renvetro.videoapps.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class markContentUtil {

    /**
     * Throws if the cursor has no _ID column.
     */
    public static String getLong(Cursor cursor) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
        return "" + cursor.getLong(columnIndex);
    }

    public static String getTime(Cursor cursor, String time_format) {

        // time_format is the column name; its int value is what gets formatted.
        int columnIndex = getInt(cursor, time_format);
        return markTimeUtils.toFormattedTime(columnIndex);

    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }



    public static int grid_width, grid_height;



}
