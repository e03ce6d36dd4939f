package sjw.core.monkeysphone.data.network.retrofit;

import java.lang.reflect.Type;

import p8.b_2;
import p8.c_2;

public final class ApiCallAdapter implements c_2 {

  private final Type successType;

  public ApiCallAdapter(Type successType) {
    super();
    this.successType = successType;
  }

  public Type b() {
    return this.successType;
  }

  /**
   * Every wrapped call carries the same successType that b() reports.
   */
  public b_2 a(b_2 call) {
    return new ApiCall(call, successType);
  }
}
