package sjw.core.monkeysphone.data.network.retrofit;

public abstract class ApiResponseKt {
  /**
   * [ApiResponse.Failure] 인 경우 안에 담긴 [Throwable]을 던진다.
   */
  public static void throwIfError(ApiResponse response) {
    if (response instanceof ApiResponse.Failure) {
      // sneakyThrow always throws, so this outer throw never runs. Checked throwables escape
      // without a throws clause because the cast is erased.
      throw ApiResponseKt.<RuntimeException>sneakyThrow(((ApiResponse.Failure) response).toException());
    }
  }

  // 검사 예외도 throws 선언 없이 그대로 던진다.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
