/*
 * Checked exception meaning a response body was empty; the no-argument constructor supplies a
 * fixed default message.
 */
package sjw.core.monkeysphone.data.exception;

public final class EmptyReponseBodyException extends Exception {
  public EmptyReponseBodyException(final String message) {
    super(message);
  }

  public EmptyReponseBodyException() {
    this("데이터가 존재하지 않습니다.");
  }
}
