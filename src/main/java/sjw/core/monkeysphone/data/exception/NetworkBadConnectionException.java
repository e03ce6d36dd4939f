package sjw.core.monkeysphone.data.exception;

import java.io.IOException;

/**
 * As an IOException, it is mapped to NetworkError if it reaches ApiCallback.onFailure.
 */
public final class NetworkBadConnectionException extends IOException {
  public NetworkBadConnectionException(final String message) {
    super(message);
  }

  public NetworkBadConnectionException() {
    this("네트워크 연결상태가 좋지 않습니다. 네트워크 상태를 확인해주세요.");
  }
}
