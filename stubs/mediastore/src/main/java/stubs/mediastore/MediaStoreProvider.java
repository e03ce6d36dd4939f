package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's MediaStore provider (authority "media"), audio table only, which
 * Robolectric doesn't supply. Rows live in an in-memory SQLite table and each row's bytes in a file
 * of the cache folder. As on a device, a pending row (IS_PENDING 1) is left out of queries, and
 * publishing a row takes its size and modification time (in seconds) from its file. The caller
 * owns every row, so no delete or update asks for the user's consent.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "audio";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, "
                + "mime_type TEXT, relative_path TEXT, duration INTEGER DEFAULT 0, date_modified INTEGER, "
                + "_size INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(TABLE, null, values);
        if (id < 0) return null;
        publishIfDone(id);
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE, projection, where(uri, "is_pending = 0", selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(TABLE, values, where(uri, null, selection), selectionArgs);
        if (count > 0 && isItem(uri)) publishIfDone(ContentUris.parseId(uri));
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri, null, selection);
        try (Cursor c = db.query(TABLE, new String[]{"_id"}, where, selectionArgs, null, null, null)) {
            while (c.moveToNext()) fileOf(c.getLong(0)).delete();
        }
        return db.delete(TABLE, where, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(ContentUris.parseId(uri));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "audio/*";
    }

    /** A row's size and date follow its file once the row is no longer pending. */
    private void publishIfDone(long id) {
        File file = fileOf(id);
        ContentValues values = new ContentValues();
        values.put("_size", file.length());
        values.put("date_modified", (file.exists() ? file.lastModified() : System.currentTimeMillis()) / 1000);
        db.update(TABLE, values, "_id = ? AND is_pending = 0", new String[]{String.valueOf(id)});
    }

    private File fileOf(long id) {
        return new File(getContext().getCacheDir(), "media/" + id);
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    /** The uri's own _id (for an item uri), a fixed condition and the caller's selection, joined. */
    private static String where(Uri uri, String fixed, String selection) {
        StringBuilder sb = new StringBuilder();
        if (isItem(uri)) sb.append("_id = ").append(ContentUris.parseId(uri));
        for (String part : new String[]{fixed, selection}) {
            if (part == null || part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(" AND ");
            sb.append('(').append(part).append(')');
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
