package app.media;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.AudioItem;

/**
 * Source of content loaded from a URI, a path, a list of entries or by name.
 */
public interface ContentSource {

	/**
	 * Every loader is a suspend function as Java sees it: it takes the caller's Continuation, which
	 * receives the result.
	 */
	Object loadFromFile(Context context, String path, Continuation<? super Boolean> callback);

	Object loadFromUri(Context context, Uri uri, Continuation<? super Unit> callback);

	/**
	 * This takes the URI as text, unlike loadFromUri.
	 */
	Object loadFromString(Context context, String uri, Continuation<? super AudioItem> callback);

	Object loadDefault(Context context, Continuation<? super List<AudioItem>> callback);

	Object loadFromUriNamed(Context context, Uri uri, String name, Continuation<? super Unit> callback);

	Object loadFromList(Context context, List<AudioItem> list, Continuation<? super Unit> callback);

	Object loadByName(Context context, String name, Continuation<? super Boolean> callback);
}
