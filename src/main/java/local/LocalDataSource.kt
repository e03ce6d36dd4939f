package local

import app.network.InquiryApi

/**
 * Data source behind LocalRepository; no caller reads anything through it yet.
 */
class LocalDataSource(private val api: InquiryApi)
