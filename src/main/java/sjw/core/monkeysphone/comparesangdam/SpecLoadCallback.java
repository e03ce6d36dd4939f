/*
 * Fills the current slot of ActCompareSpec with the spec returned for a picked model, starting at
 * its first color, and shows a toast on failure.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PhoneListLoader;
import app.api2.ServerResult;
import app.util.ToastHelper;

/**
 * Server callback that loads the spec of the model picked in ActCompareSpec.onModelSelected(Object).
 */
class SpecLoadCallback extends PhoneListLoader {
    final ActCompareSpec owner;

    SpecLoadCallback(ActCompareSpec spec, Context context, RequestMode mode, boolean flag) {
        super(context, mode, flag);
        owner = spec;
    }

    @Override
    public void onResult(int serverKey, ServerResult result) {
        // The slot filled is whatever getCurrentIndex returns when the reply arrives.
        if (result.getStatus().equals("Y")) {
            owner.selectedColorIndices[owner.getCurrentIndex()] = 0;
            owner.setItem(result.getItems().get(0), owner.getCurrentIndex());
            owner.resetItemView(owner.getCurrentIndex());
            return;
        }
        String message = result.getMessage();
        // The network failure message is shown as received; any other failure reports that the
        // device's spec is not registered.
        if (message.equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
            ToastHelper.showCentered(ActCompareSpec.getCurrentActivity(), message);
        } else {
            ToastHelper.showCentered(ActCompareSpec.getCurrentActivity(), "해당 기기의 스펙이 등록되지 않았습니다.");
        }
    }
}
