package app.api

import faq.FaqContent
import faq.FaqContentResponse
import faq.FaqContentType
import model.ContactList
import model.SendResponse
import remote.RemoteDataSource

/**
 * ApiService over the Retrofit calls of RemoteDataSource; a failed call throws through getOrThrow.
 */
class RepositoryImpl(private val remoteDataSource: RemoteDataSource) : ApiService {

    /**
     * The FAQ list: the reply's result becomes the title, each entry a collapsed question row.
     */
    override suspend fun getConfig(): ContactList {
        val response = remoteDataSource.fetchFaqQuestions().getOrThrow()
        return ContactList(
            title = response.result,
            items = response.list.map { item ->
                val faq = item as FaqContentResponse
                FaqContent(faq.index, faq.question, faq.answer, FaqContentType.QUESTION, false)
            })
    }

    /**
     * Sends the inquiry as form fields named after ContactViewModel.sendContact's parameters.
     */
    override suspend fun register(first: String, second: String, third: String, fourth: String, fifth: String): SendResponse {
        val fields = mapOf("mIdx" to first, "phoneNumber" to second, "content" to third, "kind" to fourth, "phoneInfo" to fifth)
        val response = remoteDataSource.writeInquiry(fields).getOrThrow()
        return SendResponse(msgg = response.message)
    }
}
