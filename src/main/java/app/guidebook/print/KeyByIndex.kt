/*
 * Returns an entry's list position, used as the secondary sort key.
 */
package app.guidebook.print

import app.guidebook.GuidebookData

object KeyByIndex: (GuidebookData) -> Comparable<*> {
    override fun invoke(data: GuidebookData): Comparable<*> {
        return data.listPosition
    }
}
