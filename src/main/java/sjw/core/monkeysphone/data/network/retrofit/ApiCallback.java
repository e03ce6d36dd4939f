package sjw.core.monkeysphone.data.network.retrofit;

import java.io.IOException;

import o6.g0_2;

import p8.b_2;
import p8.d_2;
import p8.e0_2;

public final class ApiCallback implements d_2<Object> {

  final d_2<Object> callback;

  final ApiCall apiCall;

  ApiCallback(d_2<Object> callback, ApiCall apiCall) {
    super();
    this.callback = callback;
    this.apiCall = apiCall;
  }

  private ApiResponse parseResponse(e0_2 response) {
    // When e() is false, it returns HttpError with b(), f() and the text read from d(), without
    // reading the normal body.
    if (!response.e()) {
      String errorBody = response.d().j();
      return new ApiResponse.Failure.HttpError(response.b(), response.f(), errorBody);
    }

    ApiResponse apiResponse;
    Object body = response.a();
    if (body != null) {
      apiResponse = ApiResponse.factory.success(body);
    } else if (ApiCall.getSuccessType(this.apiCall).equals(g0_2.class)) {
      apiResponse = ApiResponse.factory.success(g0_2.a);
    } else {
      // Any other null body becomes UnknownApiError instead of passing null on.
      ApiResponse errorReult = new ApiResponse.Failure.UnknownApiError(
          new IllegalStateException(("Response code가 " + response.b() + "이지만 "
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

  /**
   * IOException subclasses, including the Network* exceptions, become NetworkError. Every other
   * throwable becomes UnknownApiError.
   */
  public void a(b_2 call, Throwable throwable) {
    Object apiResponse;
    if (throwable instanceof IOException) {
      apiResponse = new ApiResponse.Failure.NetworkError(throwable);
    } else {
      apiResponse = new ApiResponse.Failure.UnknownApiError(throwable);
    }

    // Both paths report with apiCall rather than the raw call, so the caller always sees the
    // wrapper.
    callback.b(apiCall, e0_2.g(apiResponse));
  }

  public void b(b_2 call, e0_2 response) {
    callback.b(apiCall, e0_2.g(parseResponse(response)));
  }
}
