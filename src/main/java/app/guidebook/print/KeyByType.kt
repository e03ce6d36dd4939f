/*
 * Returns an entry's content type, used as the primary sort key.
 */
package app.guidebook.print

import app.guidebook.GuidebookData

object KeyByType : (GuidebookData) -> Comparable<*> {
    override fun invoke(data: GuidebookData): Comparable<*> {
        return data.contentType
    }
}
