/*
 * Checked exception meaning no local data exists; the no-argument constructor supplies a fixed
 * default message.
 */
package sjw.core.monkeysphone.data.exception;

public final class EmptyLocalDataException extends Exception {
  public EmptyLocalDataException(final String message) {
    super(message);
  }

  public EmptyLocalDataException() {
    this("데이터가 존재하지 않습니다.");
  }
}
