package sjw.core.monkeysphone.data.network.retrofit;

import java.lang.reflect.Type;

import p8.b_2;
import p8.d_2;

import y7.b0_2;

/**
 * 레트로핏 호출인 [delegate] 를 감싸서, 그 결과를 [ApiResponse] 로 바꿔 전달한다.
 */
final class ApiCall implements b_2 {

  private final b_2 delegate;

  private final Type successType;

  public ApiCall(b_2 delegate, Type successType) {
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

  public b0_2 g() {
    b0_2 request = this.delegate.g();
    return request;
  }

  public boolean i() {
    return this.delegate.i();
  }

  /**
   * [ApiCall]이 감싸는 delegate 를 복제해도 [ApiCall] 을 다시 만들어야 한다. 그래서 clone 을 직접 정의했다.
   *
   * @return ApiCall
   */
  public b_2 clone() {
    b_2 it2 = this.delegate.clone();
    return new ApiCall(it2, this.successType);
  }

  /**
   * Results pass through ApiCallback, which converts them to an ApiResponse before calling the
   * given callback.
   */
  public void z(d_2 callback) {
    delegate.z(new ApiCallback(callback, this));
  }
}
