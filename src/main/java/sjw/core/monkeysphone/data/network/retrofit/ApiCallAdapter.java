/*
 * Retrofit call adapter that wraps every call in ApiCall with the success type it reports as
 * responseType, so ApiCallback can tell Unit-returning endpoints from others.
 */
package sjw.core.monkeysphone.data.network.retrofit;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ApiCallAdapter implements CallAdapter {

  private final Type successType;

  public ApiCallAdapter(Type successType) {
    super();
    this.successType = successType;
  }

  public Type responseType() {
    return this.successType;
  }

  /**
   * Every wrapped call carries the same successType that responseType() reports.
   */
  public Call adapt(Call call) {
    return new ApiCall(call, successType);
  }
}
