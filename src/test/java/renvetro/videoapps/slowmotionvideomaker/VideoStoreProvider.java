/*
 * Serves the MediaStore authority from one in-memory SQLite table, so the app under a Robolectric
 * test sees only the videos the test seeds. register must run before add, because add's insert
 * goes through the content resolver to this provider. No method looks at the URI, and query passes
 * projection, selection and order straight to SQLite, so every column the app asks for must exist
 * in the table.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test stand-in for the device's MediaStore video table, in an in-memory SQLite table. */
public class VideoStoreProvider extends ContentProvider {
	private SQLiteDatabase db;

	static void register() {
		Robolectric.setupContentProvider(VideoStoreProvider.class, MediaStore.AUTHORITY);
	}

	static void add(String path, long size, long duration, long taken) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, path);
		// The name is the text after the last slash, so /sdcard/DCIM/first.mp4 gives first.mp4; a
		// path with no slash is kept whole.
		values.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
		values.put(MediaStore.Video.Media.SIZE, size);
		values.put(MediaStore.Video.Media.DURATION, duration);
		values.put(MediaStore.Video.Media.DATE_TAKEN, taken);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		// The database lives only in memory, so each new provider starts empty.
		db = SQLiteDatabase.create(null);
		// Column names equal the MediaStore constants' values, so keys from add and from the app's
		// projection match; add never sets date_added, which stays null.
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
				+ " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query("video", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("video", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("video", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Nothing is changed, and zero rows are always reported.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
