/*
 * Declares two Retrofit POST calls in Kotlin suspend form, each taking a Continuation and
 * returning Object. One fetches the FAQ list without a body, and the other sends the map as
 * form-encoded fields.
 */
package app.network;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import sjw.core.monkeysphone.data.network.retrofit.ApiResponse;

import faq.FaqResponse;
import faq.InquiryResponse;

public interface InquiryApi {
    @POST("_app/FaQuestion/modeListFaQuestion")
    Object fetchFaqQuestions(Continuation<? super ApiResponse<FaqResponse>> continuation);

    @FormUrlEncoded
    @POST("_app/customer/modeWriteInquiry")
    Object writeInquiry(
            @FieldMap Map<String, String> map,
            Continuation<? super ApiResponse<InquiryResponse>> continuation);
}
