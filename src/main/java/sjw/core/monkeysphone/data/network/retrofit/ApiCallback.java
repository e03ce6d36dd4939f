/*
 * Retrofit callback that turns every outcome of the wrapped call into an ApiResponse and delivers
 * it through the outer callback's onResponse as a successful Response, so the outer onFailure is
 * never called. A non-2xx response becomes HttpError, a body becomes success, a null body becomes
 * a Unit success only when the call's success type is Unit, and a throwable becomes NetworkError
 * or UnknownApiError.
 */
package sjw.core.monkeysphone.data.network.retrofit;

import java.io.IOException;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback implements Callback<Object> {

  /**
   * Outer Retrofit callback that receives every wrapped result.
   */
  final Callback<Object> callback;

  /**
   * Passed back as the call on every delivery and read for its success type.
   */
  final ApiCall apiCall;

  ApiCallback(Callback<Object> callback, ApiCall apiCall) {
    super();
    this.callback = callback;
    this.apiCall = apiCall;
  }

  private ApiResponse parseResponse(Response response) throws IOException {
    // When isSuccessful() is false, it returns HttpError with code(), message() and the text read
    // from errorBody(), without
    // reading the normal body.
    if (!response.isSuccessful()) {
      String errorBody = response.errorBody().string();
      return new ApiResponse.Failure.HttpError(response.code(), response.message(), errorBody);
    }

    ApiResponse apiResponse;
    Object body = response.body();
    if (body != null) {
      apiResponse = ApiResponse.Factory.create(body);
    } else if (ApiCall.getSuccessType(this.apiCall).equals(Unit.class)) {
      apiResponse = ApiResponse.Factory.create(Unit.INSTANCE);
    } else {
      // Any other success type with a null body becomes UnknownApiError carrying an
      // IllegalStateException that names the response code.
      ApiResponse errorReult = new ApiResponse.Failure.UnknownApiError(
          new IllegalStateException(("Response code가 " + response.code() + "이지만 "
                + "body가 null입니다.\n"
                + "만약 Response body가 null이길 원한다면"
                + " Unit을 반환하도록 API 메서드를 정의해주세요:\n\n"
                + "interface MonkeyApi {\n"
                + "   @POST\n"
                + "   fun postSomething(): ApiResponse<Unit>\n"
                + "}"))
      );

      apiResponse = errorReult;
    }

    return apiResponse;
  }

  public void onFailure(Call call, Throwable throwable) {
    Object apiResponse;
    if (throwable instanceof IOException) {
      apiResponse = new ApiResponse.Failure.NetworkError(throwable);
    } else {
      apiResponse = new ApiResponse.Failure.UnknownApiError(throwable);
    }

    // Failures are wrapped in Response.success so the outer callback handles them through
    // onResponse like any other result.
    callback.onResponse(apiCall, Response.success(apiResponse));
  }

  public void onResponse(Call call, Response response) {
    ApiResponse apiResponse;
    try {
      apiResponse = parseResponse(response);
    } catch (IOException e) {
      // The error body could not be read: reported like any other I/O failure.
      onFailure(call, e);
      return;
    }
    callback.onResponse(apiCall, Response.success(apiResponse));
  }
}
