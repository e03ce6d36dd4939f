/*
 * Collects a store profile during signup: a name, two phone numbers each made of a dialog-chosen
 * header and typed digits, an address picked in a dialog, one or more store-type toggles, and up
 * to ten seller names in fields opened one at a time. onCreateView wires the views and listeners
 * and keeps a live preview of the name and the formatted second phone number. validateInput checks
 * the fields in a fixed order and, only when all pass, copies everything into the host
 * JoinActivity and saves the address to preferences.
 */
package join;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AddressDialog;
import app.dialog.SpinnerDialog;

import app.plan2.ProductItem;
import app.plan2.ServiceInfo;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.join.JoinActivity;

public class JoinInfoFragment extends JoinStepFragment {
    TextView phoneHeaderMainText, phoneHeaderSubText, previewText, addressText;
    EditText phoneMainInput, phoneSubInput, nameInput;
    View storeTypeView, agencyTypeView, onlineTypeView, retailTypeView, visitTypeView, etcTypeView;

    /**
     * Set in onCreateView and used by validateInput for toasts and setters, so validation must not
     * run before the view is created.
     */
    JoinActivity activity;
    /**
     * Filled only by the address dialog callback and null until an address is picked there.
     */
    String addressZone, addressCity, addressDetail;
    /**
     * Slots are filled by collectInputFields in layout order; onCreateView and validateInput
     * dereference all ten, so the layout must supply exactly ten fields.
     */
    EditText[] extraInputs = new EditText[10];

    /**
     * 판매처명 입력에 추가할 수 있는 기능
     */
    private static void setInputState(JoinInfoFragment fragment,  EditText editText, boolean isAddable){
        fragment.styleInputField(editText, isAddable);
    }

    private static void toggleSelected(View v){
        // Flipping the selected state makes each type view an independent checkbox, so several
        // store types can be on at once.
        v.setSelected(!v.isSelected());
    }

    /***
     * isAddable이면 상담사 텍스트가 들어가면서 스타일도 일반 edittext처럼 변경됨, 아니면 '+추가' 텍스트위주로 버튼처럼
     */
    private void styleInputField(EditText editText, boolean isAddable) {
        // Focusability doubles as the state flag: the seller click listener treats a non-focusable
        // field as an unopened '+추가' slot.
        if (isAddable) {
            editText.setHint("상담사");
            editText.setBackgroundResource(R.drawable.bg_text_round);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);

        } else {
            editText.setHint("+추가");
            editText.setBackgroundResource(R.drawable.bg_text_round_on);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }
    /**
     * 판매처 입력 필드들을 extraInputs에 저장
     */
    private void collectInputFields(LinearLayout container) {
        // idx runs across rows, so fields are numbered row by row, e.g. two rows of five give
        // indices 0 to 4, then 5 to 9.
        int idx = 0;
        for(int i = 0; i < container.getChildCount(); i++) {
            // Every direct child must be a ViewGroup and every grandchild an EditText, or these
            // casts throw; more than ten fields would run past the array's end.
            ViewGroup viewGroup = (ViewGroup) container.getChildAt(i);
            for(int j = 0; j < viewGroup.getChildCount(); j++)
                extraInputs[idx++] = (EditText) viewGroup.getChildAt(j);
        }
    }
    @Override // Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_join04_info, container, false);

        // The host must be a JoinActivity, or this cast throws ClassCastException.
        activity = (JoinActivity) getActivity();

        nameInput = v.findViewById(R.id.et_profile_name);
        phoneMainInput = v.findViewById(R.id.et_profile_phone_main);
        phoneSubInput = v.findViewById(R.id.et_profile_phone_sub);
        phoneHeaderMainText = v.findViewById(R.id.tv_profile_phone_header_main);
        phoneHeaderSubText = v.findViewById(R.id.tv_profile_phone_header_sub);
        previewText = v.findViewById(R.id.tv_join_preview);
        storeTypeView = v.findViewById(R.id.cb_profile_type_store);
        agencyTypeView = v.findViewById(R.id.cb_profile_type_agency);
        onlineTypeView = v.findViewById(R.id.cb_profile_type_online);
        retailTypeView = v.findViewById(R.id.cb_profile_type_retail);
        visitTypeView = v.findViewById(R.id.cb_profile_type_visit);
        etcTypeView = v.findViewById(R.id.cb_profile_type_etc);
        addressText = v.findViewById(R.id.tv_profile_address);


        // 매장명과 휴대폰 번호로 미리보기 텍스트 갱신
        TextWatcher tw = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence cs, int i, int i1, int i2) {}

            @Override public void afterTextChanged(Editable editable) {
                // formatNumber returns null when it cannot format the number for the device's
                // country, so null becomes an empty string; e.g. name "A" with an unformattable
                // number previews as "A()".
                String formattedPhoneNumber = 
                        PhoneNumberUtils.formatNumber(phoneHeaderSubText.getText().toString() + phoneSubInput.getText().toString(), Locale.getDefault().getCountry()) == null ? "" : PhoneNumberUtils.formatNumber(phoneHeaderSubText.getText().toString() + phoneSubInput.getText().toString(), Locale.getDefault().getCountry());
                previewText.setText(nameInput.getText().toString() + "(" + formattedPhoneNumber + ")");
            }
        };
        // Only the name and second phone inputs drive the preview; the first phone is not part of
        // it, and a change to the second header is handled in the header dialog below.
        nameInput.addTextChangedListener(tw);
        phoneSubInput.addTextChangedListener(tw);

        // 판매처 입력 필드 리스트화
        collectInputFields((LinearLayout) v.findViewById(R.id.ll_join_seller_container));

        // Only the first seller field starts out editable; each later one becomes editable when
        // tapped.
        styleInputField(extraInputs[0], true);
        for(int i = 0; i < extraInputs.length; i++) {
            // The index is copied into an effectively final local so each listener captures its
            // own position.
            int position = i;
            EditText editText = extraInputs[i];
            editText.setOnClickListener(new View.OnClickListener() {
                @Override // View.OnClickListener
                public void onClick(View view) {
                    // A focusable field is already open and edits normally, so only a tap on a
                    // closed '+추가' slot gets past here.
                    if(editText.isFocusable()) return;
                    setInputState(JoinInfoFragment.this, editText, true);
                    editText.requestFocus();
                    // Opening a slot reveals the next field and its row; e.g. tapping index 2
                    // shows index 3, while the last index, 9, reveals nothing.
                    if (position < extraInputs.length - 1) {
                        extraInputs[position + 1].setVisibility(View.VISIBLE);
                        ((View) extraInputs[position + 1].getParent()).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        View.OnClickListener phoneHeaderClick = new View.OnClickListener() {
            @Override // View.OnClickListener
            public void onClick(View view) {
                // One listener serves both header texts; the view id chooses the string array here
                // and, later, which text receives the chosen item.
                if(view.getId() == R.id.tv_profile_phone_header_main || view.getId() == R.id.tv_profile_phone_header_sub) {
                    int arrayRes = 0;
                    if(view.getId() == R.id.tv_profile_phone_header_main)
                        arrayRes = R.array.phone_header_main;
                    else if(view.getId() == R.id.tv_profile_phone_header_sub)
                        arrayRes = R.array.phone_header_sub;

                    String[] strArray = getResources().getStringArray(arrayRes);
                    ArrayList<String> strList = new ArrayList<>(Arrays.asList(strArray));
                    for(int i = 0; i < strList.size(); i++)
                        strList.set(i, strList.get(i));

                    // The dialog lists strArray in the same order as strList, so the clicked
                    // position indexes the matching entry.
                    SpinnerDialog dlg = new SpinnerDialog.Builder(ProductItem.fromStrings(strArray)).build();

                    dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                      
                        @Override // AdapterView.OnItemClickListener
                        public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                            // view is the tapped header captured from the enclosing onClick, which
                            // tells the two headers apart.
                            if(view.getId() == R.id.tv_profile_phone_header_main) {
                                phoneHeaderMainText.setText(strList.get(position));
                            } else if(view.getId() == R.id.tv_profile_phone_header_sub) {
                                // The second header is part of the preview number, so the preview
                                // is rebuilt here the same way as in the text watcher; the first
                                // header never affects it.
                                phoneHeaderSubText.setText(strList.get(position));
                                String formattedPhoneNumber = (
                                        PhoneNumberUtils.formatNumber(phoneHeaderSubText.getText().toString() + phoneSubInput.getText().toString(),
                                                Locale.getDefault().getCountry()) == null ? "" :
                                                PhoneNumberUtils.formatNumber(phoneHeaderSubText.getText().toString() + phoneSubInput.getText().toString(), Locale.getDefault().getCountry()));
                                previewText.setText(nameInput.getText().toString() + "(" + formattedPhoneNumber + ")");
                            }
                        }
                    });

                    dlg.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
                }
            }
        };

        phoneHeaderSubText.setOnClickListener(phoneHeaderClick);
        phoneHeaderMainText.setOnClickListener(phoneHeaderClick);

        View[] profileTypes = {storeTypeView, agencyTypeView, onlineTypeView, retailTypeView, visitTypeView, etcTypeView};
        // Any number of types may be toggled; validateInput only requires at least one.
        for(int i = 0; i < profileTypes.length; i++)
            profileTypes[i].setOnClickListener(view -> toggleSelected(view));

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override // View.OnClickListener
            public void onClick(View view) {
                AddressDialog dlg = AddressDialog.newInstance();
                dlg.setOnAddressSelectListener(new AddressDialog.OnAddressSelectListener() {
                    @Override // AddressDialog.OnAddressSelectListener
                    public void onAddressSelected(ServiceInfo plan, String eupMyeonDong) {
                        // The display text is the plan code, followed by ", " and eupMyeonDong
                        // only when that is non-empty; an empty eupMyeonDong leaves just the code.
                        addressText.setText(plan.getPlanCode() + (eupMyeonDong.length() > 0 ? ", " : "") + eupMyeonDong);
                        // The three address parts are kept in fields and handed to the activity
                        // only when validation succeeds.
                        addressZone = plan.getMemo();
                        addressCity = plan.getSubtitle();
                        addressDetail = plan.getPlanName();
                    }
                });

                dlg.show(getChildFragmentManager(), "dlg_address");
            }
        });

        return v;
    }

    @Override // JoinStepFragment
    public boolean validateInput() {
        String name = nameInput.getText().toString();
        // Each phone is the header text and typed digits joined with no separator, e.g. header
        // "02" and input "1234" give "021234".
        String hp = phoneHeaderMainText.getText().toString() + phoneMainInput.getText().toString();
        String hp2 = phoneHeaderSubText.getText().toString() + phoneSubInput.getText().toString();
        String addr =  addressText.getText().toString();
        // Emptiness is judged on the typed digits alone; a chosen header by itself does not count
        // as input.
        boolean isHpEmpty = phoneMainInput.length() == 0;
        boolean isHpEmpty2 = phoneSubInput.length() == 0;
        boolean storeSelected = storeTypeView.isSelected(), agencySelected = agencyTypeView.isSelected(), onlineSelected = onlineTypeView.isSelected(), retailSelected = retailTypeView.isSelected(), visitSelected = visitTypeView.isSelected(), etcSelected = etcTypeView.isSelected();

        // Checks run in this order and stop at the first failure with a centered toast, leaving
        // the activity untouched.
        if(StringUtils.isEmpty(name)) {
            ToastHelper.showCentered(activity, "매장명을 입력해주세요.");
            return false;
        }

        if(isHpEmpty) {
            ToastHelper.showCentered(activity, "매장 연락처를 입력해주세요");
            return false;
        }

        if(isHpEmpty2) {
            ToastHelper.showCentered(activity, "휴대폰 번호를 입력해주세요");
            return false;
        }

        if(StringUtils.isEmpty(addr)) {
            ToastHelper.showCentered(activity, "주소를 입력해주세요");
            return false;
        }

        if(!(storeSelected || agencySelected || onlineSelected || retailSelected || visitSelected || etcSelected)) {
            ToastHelper.showCentered(activity, "매장 형태를 선택해주세요");
            return false;
        }

        // Reached only after every check passes, so the activity is never given a partly validated
        // profile.
        activity.setName(name);
        activity.setHp(hp);
        activity.setHp2(hp2);
        activity.setCity(addressZone);
        activity.setCity2(addressCity);
        activity.setCity3(addressDetail);
        activity.setAddress(addr);
        activity.setTypeStore(storeTypeView.isSelected());
        activity.setTypeAgency(agencyTypeView.isSelected());
        activity.setTypeOnline(onlineTypeView.isSelected());
        activity.setTypeRetail(retailTypeView.isSelected());
        activity.setTypeVisitStore(visitTypeView.isSelected());
        activity.setTypeEtc(etcTypeView.isSelected());
        PrefStore.setPref(requireContext(), "mAddress", addr);

        // Blank seller fields are skipped, so gaps close up: text only in slots 0 and 2 yields a
        // two-element array.
        ArrayList<String> sellersList = new ArrayList<>();
        for(int i = 0; i < extraInputs.length; i++) {
            String text = extraInputs[i].getText().toString();
            if(!StringUtils.isEmpty(text))
                sellersList.add(text);
        }
        activity.setSellers(sellersList.toArray(new String[sellersList.size()]));

        return true;
    }
}
