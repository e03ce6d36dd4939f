package callback;

import app.plan2.TagItem;

/**
 * Receives a service-term tag; null when none came back.
 */
public interface TagCallback {
    void onTag(TagItem tag);
}
