package sjw.core.monkeysphone.data.exception;

import java.io.IOException;

/** A networking exception thrown when a URL used for a request is bad. */
public final class NetworkBadUrlException extends IOException {
  public NetworkBadUrlException(final String message) {
    super(message);
  }

  /**
   * Being an IOException, it becomes NetworkError in ApiCallback.onFailure, not UnknownApiError.
   */
  public NetworkBadUrlException() {
    this("네트워크 요청 주소가 잘 못 되었습니다. 관리자에게 문의해주세요.");
  }
}
