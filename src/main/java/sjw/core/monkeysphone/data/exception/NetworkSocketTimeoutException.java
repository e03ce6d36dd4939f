package sjw.core.monkeysphone.data.exception;

import java.net.SocketTimeoutException;

/**
 * Also an IOException through SocketTimeoutException, so ApiCallback.onFailure reports it as NetworkError.
 */
public final class NetworkSocketTimeoutException extends SocketTimeoutException {
  public NetworkSocketTimeoutException(final String message) {
    super(message);
  }

  public NetworkSocketTimeoutException() {
    this("네트워크 연결에 지연이 발생했습니다. 잠시 후 다시 시도해 주세요.");
  }
}
