/*
 * Shows a dialog with lookup options for either a wireless or a wired line, chosen by the
 * `wireless` flag that is kept in the fragment arguments. `onViewCreated` picks the title and
 * notice texts from the flag and then wires the four buttons to `onClick`. The carrier-site button
 * sends a server request with the flag as a parameter. A successful reply feeds
 * `showCarrierPicker`, which lists carrier names and opens the chosen carrier's URL in a browser.
 * The other buttons launch an external app (or its store page), show a guide dialog, or close.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.plan2.TextPair;
import app.plan2.ProductItem;

import app.ui.binding.DialogNetworkChoiceBinding;

import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.api2.EtongListParser;

public class NetworkChoiceDialog extends BaseDialogFragment implements View.OnClickListener {

    private DialogNetworkChoiceBinding binding;
    boolean wireless;

    /**
     * Writes the flag into the arguments as well as the field, so `onCreate` can read it back
     * after the framework rebuilds the fragment through the no-argument constructor.
     */
    public NetworkChoiceDialog(boolean wireless) {
        this.wireless = wireless;
        Bundle arguments = new Bundle();
        arguments.putBoolean("_P_WIRELESS", wireless);
        setArguments(arguments);
    }

    /**
     * Used by the framework when it recreates the dialog; `wireless` comes from the arguments.
     */
    public NetworkChoiceDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments carrying `_P_WIRELESS`, which the one-argument constructor always
        // supplies; without them `getArguments()` is null here.
        wireless = getArguments().getBoolean("_P_WIRELESS");
    }

    /**
     * Each click builds a new client, so repeated taps send separate requests; `onResult` gets the
     * reply.
     */
    private void queryCarrierList() {
        BaseServerClient client = new EtongListParser(requireContext()) {
            @Override
            public void onResult(int identifier, ServerResult result) {
                // Only the status "Y" counts as success; any other status shows an error toast and
                // no picker.
                if (result.getStatus().equals("Y")) {
                    ArrayList carriers = result.getItems();
                    showCarrierPicker(carriers);
                } else {
                    ToastHelper.showCentered(requireContext(), "페이지를 찾을 수 없습니다.");
                }
            }
        };
        // The line type goes to the server as a Korean word, chosen by the same flag that picks
        // the texts.
        client.setParameter("IPCD_wiredWrls", wireless ? "무선" : "유선");
        // The parameter has to be set before `setBusy` is called.
        client.setBusy(true, true);
    }

    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnCarrierSite.setOnClickListener(this);
        binding.btnSmartChoice.setOnClickListener(this);
        binding.btnGuide.setOnClickListener(this);
    }

    /**
     * If no installed app handles the URL, `startActivity` throws `ActivityNotFoundException`; the
     * dialog stays open and a toast is shown.
     */
    private void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showCentered(requireContext(), "페이지를 찾을 수 없습니다.");
        }
    }

    /**
     * Each pair holds a carrier's display name (first) and its web address (second).
     */
    private void showCarrierPicker(ArrayList<TextPair> carriers) {
        String[] items = new String[carriers.size()];
        // The names are copied in list order, so a picker position maps straight back to the same
        // index in `carriers`.
        for (int i = 0; i < carriers.size(); i++) {
            items[i] = carriers.get(i).getFirst();
        }

        SpinnerDialog.Builder builder = new SpinnerDialog.Builder(ProductItem.fromStrings(items));
        builder.setTitleAndTelHomepage("통신사를 선택해주세요", true);
        SpinnerDialog carrierPicker = builder.build();
        // Position 2 in the picker opens `carriers.get(2).getSecond()`.
        carrierPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = carriers.get(position).getSecond();
                openUrl(url);
            }
        });
        carrierPicker.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    private void openCarrierApp() {
        try {
            // `getLaunchIntentForPackage` returns null for a package that is not installed, so
            // `addFlags` throws and control moves to the catch block.
            Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage("kr.or.smartchoice");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // not installed: open the store page instead
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.or.smartchoice")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogNetworkChoiceBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The wireless branch also sets `tvAuthNotice` but in a different order; each branch sets
        // all four text views.
        if (wireless) {
            binding.tvAuthNotice.setText("본인인증이 필요할 수 있습니다.");
            binding.tvTitle.setText("할부/위약금 조회");
            binding.tvPenaltyNotice.setText("※ 위약금은 요금제 변경 및 유예 요금할인 등 경우에 따라 실제 위약금과 다를 수 있습니다.");
            binding.tvInfo.setText("현재 가입정보 기준으로 조회됩니다. (요금제 변경 및 유예 요금할인 등 미반영)");
        } else {
            binding.tvTitle.setText("위약금 조회");
            binding.tvPenaltyNotice.setText("※ 위약금은 요금제 변경 등 경우에 따라 실제 위약금과 다를 수 있습니다.");
            binding.tvInfo.setText("현재 가입정보 기준으로 조회됩니다. (요금제 변경 등 미확인)");
            binding.tvAuthNotice.setText("본인인증 필수");
        }

        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view identity against the binding, so this depends on `binding`
        // being the one inflated in `onCreateView`.
        if (v == this.binding.btnClose) {
            dismiss();
        } else if (v == this.binding.btnCarrierSite) {
            queryCarrierList();
        } else if (v == this.binding.btnSmartChoice) {
            openCarrierApp();
        } else if (v == this.binding.btnGuide) {
            PenaltyDialog dlg = (PenaltyDialog) new PenaltyDialog.PenaltyDialogBuilder("조회 가이드", wireless).create();
            dlg.show(getChildFragmentManager(), PenaltyDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getDialogHeight() {
        // The height is derived from the screen width, not the screen height: a 1080 px wide
        // screen gives (int)(1080 × 0.9) = 972 px.
        return (int) (StringUtils.getScreenWidth(this.requireDialog().getWindow().getWindowManager()) * 0.9f);
    }
}
