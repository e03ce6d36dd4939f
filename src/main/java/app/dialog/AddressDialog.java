/*
 * Searches addresses and returns the one the user picks. The search button sends the keyword
 * through AddressSearchParser, and each response refills two parallel collections: the ServiceInfo
 * objects in results and their display strings in the ListView's adapter. Because both are filled
 * in the same order, a tapped row's position indexes straight into results and sets selected. OK
 * passes selected and the trimmed detail text to the listener, then dismisses. Every new response
 * clears the selection first, so OK never hands on a pick from an earlier search.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.api2.AddressSearchParser;
import app.api2.ServerResult;
import app.core.monkeysphone.R;
import app.plan2.ServiceInfo;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * Address search for the store profile: a keyword is searched through AddressSearchParser, one
 * result is picked, a detail (floor, room) may be added, and OK hands both to the listener.
 */
public class AddressDialog extends BaseDialogFragment {

    public interface OnAddressSelectListener {
        /**
         * Receives the picked result and the detail text, trimmed; the detail may be an empty
         * string.
         */
        void onAddressSelected(ServiceInfo address, String detail);
    }

    /**
     * Declares nothing of its own, and setListener stores it in the same field as
     * setOnAddressSelectListener, so whichever setter is called last is the one that gets called.
     */
    public interface OnAddressSelectedListener extends OnAddressSelectListener {
    }

    /**
     * When null, OK still checks for a selection and closes the dialog, but reports nothing.
     */
    private OnAddressSelectListener listener;
    /**
     * Filled in step with the adapter's rows, so a list position is also an index here.
     */
    private final ArrayList<ServiceInfo> results = new ArrayList<>();
    /**
     * Null until a row is tapped and reset by every search response; OK refuses to close while it
     * is null.
     */
    private ServiceInfo selected;

    public static AddressDialog newInstance() {
        return new AddressDialog();
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_address, container, false);
        EditText keywordInput = v.findViewById(R.id.et_address_keyword);
        EditText detailInput = v.findViewById(R.id.et_address_detail);
        TextView selectedText = v.findViewById(R.id.tv_address_selected);
        ListView list = v.findViewById(R.id.lv_address);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);

        v.findViewById(R.id.btn_address_search).setOnClickListener(view -> {
            String keyword = keywordInput.getText().toString();
            // An empty keyword shows a toast and sends no request.
            if (StringUtils.isEmpty(keyword)) {
                ToastHelper.showCentered(getContext(), "검색할 주소를 입력해주세요.");
                return;
            }
            new AddressSearchParser(requireContext(), keyword, 1) {
                @Override
                public void onResult(int code, ServerResult result) {
                    // Clearing runs on both success and failure, so a failed search leaves an
                    // empty list and no selection.
                    results.clear();
                    adapter.clear();
                    selected = null;
                    selectedText.setText("");
                    // Only status "Y" fills the list; any other status shows the no-results toast.
                    if (result.getStatus().equals("Y")) {
                        for (Object item : result.getItems()) {
                            ServiceInfo address = (ServiceInfo) item;
                            results.add(address);
                            // Each row shows two lines: the plan name over the plan code.
                            adapter.add(address.getPlanName() + "\n" + address.getPlanCode());
                        }
                    } else {
                        ToastHelper.showCentered(getContext(), "검색 결과가 없습니다.");
                    }
                }
            }.setBusy(true, true);
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected = results.get(position);
            // Only the plan code of the pick is echoed back to the user.
            selectedText.setText(selected.getPlanCode());
        });
        v.findViewById(R.id.btn_address_ok).setOnClickListener(view -> {
            if (selected == null) {
                ToastHelper.showCentered(getContext(), "주소를 선택해주세요.");
                return;
            }
            if (listener != null) listener.onAddressSelected(selected, detailInput.getText().toString().trim());
            dismiss();
        });
        return v;
    }
}
