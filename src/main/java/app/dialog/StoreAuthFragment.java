/*
 * Collects a member's password, store name, contact and store types, and sends them as a reissue
 * CodeRequest for that member id. On a "Y" status it dismisses itself and opens a FindResultDialog
 * with the server message; on any other status it shows the message under the field whose keyword
 * it contains. memberId is saved into the arguments so that onCreate can restore it when the
 * framework rebuilds the fragment with the no-argument constructor. onCreateView inflates the
 * binding, then onViewCreated runs initViews before setupListeners, and both of those rely on the
 * binding.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.api2.BaseServerClient;
import app.api2.CodeRequest;
import app.api2.ServerResult;
import app.ui.binding.LoginCodeReissueDialogBinding;
import app.util.PasswordHasher;
import app.util.StringUtils;

import app.core.monkeysphone.R;

public class StoreAuthFragment extends BaseDialogFragment {
    /**
     * The binding is null until onCreateView runs, so no view method may touch it earlier.
     */
    LoginCodeReissueDialogBinding binding;

    String memberId;

    public StoreAuthFragment(String memberId) {
        this.memberId = memberId;
        // Storing the id in the arguments lets it survive recreation, which only reads it back in
        // onCreate.
        Bundle arguments = new Bundle();
        arguments.putString("_P_MEMBER_ID", memberId);
        setArguments(arguments);
    }

    /**
     * Used by the framework when it recreates the dialog; memberId comes from the arguments.
     */
    public StoreAuthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the constructor value with the argument copy; if the fragment had no
        // arguments, getArguments returns null and this line throws.
        memberId = getArguments().getString("_P_MEMBER_ID");
    }

    private static void toggleSelected(View v) {
        // Flipping the selected state makes each store-type button an independent checkbox, so
        // several types can be chosen at once.
        v.setSelected(!v.isSelected());
    }

    private void initViews() {
        // The extra parts of the shared storeInfo layout are removed with GONE, while the warnings
        // use INVISIBLE so they keep their space and showing one later does not shift the form.
        binding.storeInfo.extraNotice.setVisibility(View.GONE);
        binding.storeInfo.extraGuide.setVisibility(View.GONE);
        binding.storeInfo.extraWarning.setVisibility(View.GONE);
        binding.storeInfo.extraLabel.setVisibility(View.GONE);
        binding.storeInfo.extraDivider.setVisibility(View.GONE);
        binding.storeInfo.extraInput.setVisibility(View.GONE);
        binding.storeInfo.extraGroup.setVisibility(View.GONE);
        binding.storeInfo.extraHint.setVisibility(View.GONE);
        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
        binding.passwordWarning.setVisibility(View.INVISIBLE);

        // The cast requires the store name input to sit in a ConstraintLayout; the margin is
        // changed in place before the first layout pass.
        ConstraintLayout.LayoutParams sLayout = (ConstraintLayout.LayoutParams) binding.storeInfo.storeNameInput.getLayoutParams();
        sLayout.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_3);

        binding.idText.setText(memberId);
        binding.storeInfo.storeTypeGuide.setText("* 회원정보에 등록된 매장 형태를 선택해주세요.(중복선택 가능)");
        binding.storeInfo.storeNameInput.setHint("회원정보에 등록된 매장명을 입력해주세요.");
        binding.storeInfo.contactInput.setHint("회원정보에 등록된 매장 연락처 또는 휴대폰 번호를 입력해주세요.");
    }

    private void setupListeners() {
        // The array order is relied on below: indexes 0 to 5 map to m_type_store, agency, online,
        // retail, visit_store and etc, so reordering it sends the wrong flags.
        View[] buttons = new View[] {
            binding.storeInfo.typeStoreButton,
            binding.storeInfo.typeAgencyButton,
            binding.storeInfo.typeOnlineButton,
            binding.storeInfo.typeRetailButton,
            binding.storeInfo.typeVisitStoreButton,
            binding.storeInfo.typeEtcButton
        };
        for(View button : buttons) {
            button.setOnClickListener(v -> toggleSelected(v));
        }
        // One listener serves both the close and reissue buttons and tells them apart by comparing
        // view identity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == binding.closeButton) {
                    dismiss();
                }
                else if(v == binding.reissueButton) {
                    // The hash is taken before validation, while the raw text is kept only for the
                    // emptiness check.
                    String pwd = PasswordHasher.hash(binding.passwordInput.getText().toString());
                    String rawPwd = binding.passwordInput.getText().toString();
                    String storeName = binding.storeInfo.storeNameInput.getText().toString();
                    String contact = binding.storeInfo.contactInput.getText().toString();
                    boolean hasShape = false;
                    // The assignment inside the condition stops at the first selected button, so
                    // hasShape is true if any is selected; for example, with only the retail
                    // button on, the loop ends at index 3 with true.
                    for(View button : buttons) {
                        if(hasShape = button.isSelected())
                            break;
                    }
                    // Fields are checked in the order password, store name, contact, then type,
                    // and only the first failing field's warning is shown while the other three
                    // are hidden.
                    if(StringUtils.isEmpty(rawPwd)) {
                        binding.passwordWarning.setVisibility(View.VISIBLE);
                        binding.passwordWarning.setText("* 비밀번호를 입력해주세요.");
                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                    }
                    else if(StringUtils.isEmpty(storeName)) {
                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeNameWarning.setVisibility(View.VISIBLE);
                        binding.storeInfo.storeNameWarning.setText("* 매장명을 입력해주세요.");
                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                    }
                    else if(StringUtils.isEmpty(contact)) {
                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.contactWarning.setVisibility(View.VISIBLE);
                        binding.storeInfo.contactWarning.setText("* 매장 연락처를 입력해주세요.");
                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                    }
                    else if(!hasShape) {
                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                        binding.storeInfo.storeTypeWarning.setVisibility(View.VISIBLE);
                        binding.storeInfo.storeTypeWarning.setText("* 매장 형태를 선택해주세요.");
                    }
                    else {

                        // The request is an anonymous subclass whose onResult decides between
                        // closing the dialog and showing an inline error.
                        BaseServerClient request = new CodeRequest(getContext(), CodeRequest.CodeMode.REISSUE) {
                            @Override
                            public void onResult(int requestType, ServerResult result) {
                                String message = result.getMessage();
                                // The status is compared as the string "Y", and getStatus must not
                                // return null.
                                if(result.getStatus().equals("Y")) {
                                    StoreAuthFragment.this.dismiss();

                                    ArrayList<String> messages = new ArrayList<>();
                                    messages.add(message);

                                    // The result dialog receives a one-entry list holding the
                                    // server message and uses the fixed completion text as its
                                    // keyword.
                                    FindResultDialog resultDialog = new FindResultDialog(messages);
                                    String title = "판매점 인증이 완료되었습니다.\n단말기 인증코드가 재발급되었습니다.";
                                    resultDialog.setKeyword(title);
                                    // The result dialog is shown through the parent fragment
                                    // manager after this dialog has already been dismissed.
                                    resultDialog.show(StoreAuthFragment.this.getParentFragmentManager(),StoreAuthFragment.class.getSimpleName());
                                }
                                else {
                                    // After the "* " prefix, keyword matching routes the message,
                                    // checking password, store name, contact and then type. A
                                    // message that matches none of these leaves every warning as
                                    // it was.
                                    message = "* " + message;
                                    if(message.contains("비밀번호")) {
                                        binding.passwordWarning.setVisibility(View.VISIBLE);
                                        binding.passwordWarning.setText(message);
                                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                                    }
                                    else if(message.contains("매장명")) {
                                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeNameWarning.setVisibility(View.VISIBLE);
                                        binding.storeInfo.storeNameWarning.setText(message);
                                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                                    }
                                    else if(message.contains("연락처")) {
                                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.contactWarning.setVisibility(View.VISIBLE);
                                        binding.storeInfo.contactWarning.setText(message);
                                        binding.storeInfo.storeTypeWarning.setVisibility(View.INVISIBLE);
                                    }
                                    else if(message.contains("형태")) {
                                        binding.passwordWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeNameWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.contactWarning.setVisibility(View.INVISIBLE);
                                        binding.storeInfo.storeTypeWarning.setVisibility(View.VISIBLE);
                                        binding.storeInfo.storeTypeWarning.setText(message);
                                    }

                                }
                            }
                        };
                        // The password is sent only in hashed form, and each store type is sent as
                        // its own Y/N flag.
                        request.setParameter("m_id", memberId);
                        request.setParameter("m_pass", pwd);
                        request.setParameter("m_name", storeName);
                        request.setParameter("m_hp", contact);
                        request.setParameter("m_type_store", toTypeValue(buttons[0].isSelected()));
                        request.setParameter("m_type_agency", toTypeValue(buttons[1].isSelected()));
                        request.setParameter("m_type_online", toTypeValue(buttons[2].isSelected()));
                        request.setParameter("m_type_retail", toTypeValue(buttons[3].isSelected()));
                        request.setParameter("m_type_visit_store", toTypeValue(buttons[4].isSelected()));
                        request.setParameter("m_type_etc", toTypeValue(buttons[5].isSelected()));
                        // Every parameter is set before setBusy is called.
                        request.setBusy(true, true);
                    }
                }
            }
        };
        binding.closeButton.setOnClickListener(listener);
        binding.reissueButton.setOnClickListener(listener);
    }

    private String toTypeValue(boolean selected) {
        // Selection flags use the same "Y"/"N" convention as the server status.
        return selected ? "Y" : "N";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and is not attached to the
        // container; the framework attaches the returned root.
        binding = LoginCodeReissueDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before setupListeners, so the default hidden warnings are in place before
        // any click can show one.
        initViews();
        setupListeners();
    }

    @Override
    protected int getDialogWidth() {
        // This only delegates, so the width is the base dialog's.
        return super.getDialogWidth();
    }

    @Override
    protected int getDialogHeight() {
        // getContext returns null if the fragment is detached, so this must run while it is
        // attached.
        Context c = getContext();
        Resources r = c.getResources();
        int margin = r.getDimensionPixelSize(R.dimen.all24);
        int statusBarHeight = StringUtils.getStatusBarHeight(c) * 2;
        // The margin is computed but not subtracted from the height
        int margin2 = Math.max(margin, statusBarHeight);
        // The returned height is the full display height, for example 2000 px for a 2000 px
        // display.
        return StringUtils.getDisplayHeight(requireDialog().getWindow().getWindowManager());
    }
}
