package remote

import app.network.InquiryApi
import faq.FaqResponse
import faq.InquiryResponse
import sjw.core.monkeysphone.data.network.retrofit.ApiResponse

/**
 * The server side of the contact screen: each call is one InquiryApi request.
 */
class RemoteDataSource(private val api: InquiryApi) {

    suspend fun fetchFaqQuestions(): ApiResponse<FaqResponse> = api.fetchFaqQuestions()

    suspend fun writeInquiry(fields: Map<String, String>): ApiResponse<InquiryResponse> = api.writeInquiry(fields)
}
