package sjw.core.monkeysphone.data.network.retrofit;

import java.lang.reflect.Type;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 레트로핏 호출인 [delegate] 를 감싸서, 그 결과를 [ApiResponse] 로 바꿔 전달한다.
 */
final class ApiCall implements Call {

  private final Call delegate;

  private final Type successType;

  public ApiCall(Call delegate, Type successType) {
    super();
    this.delegate = delegate;
    this.successType = successType;
  }

  /**
   * Static accessor so that ApiCallback can check the declared success type when a body is null.
   */
  public static Type getSuccessType(ApiCall apiCall) {
    return apiCall.successType;
  }

  public void cancel() {
    this.delegate.cancel();
  }

  public Request request() {
    return this.delegate.request();
  }

  public boolean isCanceled() {
    return this.delegate.isCanceled();
  }

  public boolean isExecuted() {
    return this.delegate.isExecuted();
  }

  public Timeout timeout() {
    return this.delegate.timeout();
  }

  /**
   * Only enqueue is used: Retrofit's suspend calls go through it.
   */
  public Response execute() {
    throw new UnsupportedOperationException("ApiCall supports enqueue only");
  }

  /**
   * [ApiCall]이 감싸는 delegate 를 복제해도 [ApiCall] 을 다시 만들어야 한다. 그래서 clone 을 직접 정의했다.
   *
   * @return ApiCall
   */
  public Call clone() {
    return new ApiCall(this.delegate.clone(), this.successType);
  }

  /**
   * Results pass through ApiCallback, which converts them to an ApiResponse before calling the
   * given callback.
   */
  public void enqueue(Callback callback) {
    delegate.enqueue(new ApiCallback(callback, this));
  }
}
