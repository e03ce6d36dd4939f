/*
 * Cancel action for the device-code dialog: it reports failure status "N" to the callback, with an
 * empty message when finishOnFail is set.
 */
package app.util;

class CancelLoginCodeTask implements Runnable {
    final LoginRequest request;

    CancelLoginCodeTask(LoginRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            request.callback.onFailure("N", request.finishOnFail ? "" : "인증코드 입력을 취소하였습니다.");
        }
    }
}
