/*
 * Two-valued flag telling whether a search applies or not.
 */
package app.recording;

public enum SearchType {

    SEARCH, NOT_SEARCH
}
