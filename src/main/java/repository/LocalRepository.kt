package repository

/**
 * Repository of WebPrintViewModel; the view model calls no member of it.
 */
interface LocalRepository
