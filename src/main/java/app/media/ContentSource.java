package app.media;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.api2.ResultCallback;

/**
 * Source of content loaded from a URI, a path, a list of entries or by name.
 */
public interface ContentSource {

	/**
	 * Every loader takes a ResultCallback and returns a plain Object, so callers cast any result
	 * themselves.
	 */
	Object loadFromFile(Context context, String path, ResultCallback callback);

	Object loadFromUri(Context context, Uri uri, ResultCallback callback);

	/**
	 * This takes the URI as text, unlike loadFromUri.
	 */
	Object loadFromString(Context context, String uri, ResultCallback callback);

	Object loadDefault(Context context, ResultCallback callback);

	Object loadFromUriNamed(Context context, Uri uri, String name, ResultCallback callback);

	Object loadFromList(Context context, List list, ResultCallback callback);

	Object loadByName(Context context, String name, ResultCallback callback);
}
