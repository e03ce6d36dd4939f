/*
 * Edits the signed-in member's shop profile: loadProfile fetches it from the server into the form,
 * buildProfile reads the form back into a fresh ServiceInfo2, and saveProfile sends that object
 * and updates local preferences. The loaded profile held in the profile field is the baseline that
 * finish() compares against the form, asking before leaving when they differ; a successful save
 * replaces that baseline. Seller rows are inflated children of sellerContainer, at most maxSellers
 * of them, and their add and clear buttons rebuild the row list and resize the info section. The
 * print ID is registered or released through dialogs and a management request, and its value is
 * held in the profile's notice.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.BaseServerClient;
import app.api2.ManagementRequest;
import app.api2.MemberRequest;
import app.api2.ServerResult;

import app.dialog.AddressDialog;
import app.dialog.RegisterDialog;
import app.dialog.SpinnerDialog;

import app.plan2.ProductItem;
import app.plan2.ServiceInfo;
import app.plan2.ServiceInfo2;

import app.util.BasicDialog;
import app.util.PasswordHasher;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ActProfileNew extends AppCompatActivity {
    
    /**
     * Caps the seller rows in sellerContainer and sets how many seller name and phone slots
     * buildProfile fills, saveProfile sends and finish compares; the add button's limit check uses
     * it too.
     */
    final private int maxSellers = 10;
    
    /**
     * Set to this in onCreate and used as the context for dialogs, toasts, preferences and
     * inflating seller rows, so none of those may run before onCreate.
     */
    Activity activity;
    
    EditText shopName;
    EditText mainPhoneInput, subPhoneInput, passwordInput, passwordConfirmInput;
    TextView idText, addressText, mainPhoneHeader, subPhoneHeader, webgroupIdText;
    View storeCheck, agencyCheck, onlineCheck, retailCheck, visitCheck, etcCheck;
    LinearLayout sellerContainer;
    View okButton;
    TextView webgroupButton;
    
    /**
     * Baseline profile from the last successful load or save; it stays null until loadProfile
     * succeeds, and then finish() closes without comparing. Its notice carries the print ID, which
     * buildProfile never sets.
     */
    ServiceInfo2 profile;
    
    /**
     * Three address parts that never appear on screen: filled from the loaded profile or from the
     * address dialog's pick, and written into title, price and detail by buildProfile. They start
     * as empty strings so a build before any load yields empty values rather than null.
     */
    String city1, city2, city3;
    
    boolean modified;
    
    public ActProfileNew() {
        super();
        city1 = "";
        city2 = "";
        city3 = "";
        modified = false;
    }
    
    /**
     * Reads every form field into a new ServiceInfo2 without validating. The setter names don't
     * match the fields: the shop name goes to subtitle, the main phone to url, the sub phone to
     * phone, the address text to secondaryPhone, the city parts to title, price and detail, and
     * the six type toggles to the six boolean flags.
     */
    private ServiceInfo2 buildProfile() {
        String name = shopName.getText().toString();
        String phone1 = joinPhone(mainPhoneHeader, mainPhoneInput);
        String phone2 = joinPhone(subPhoneHeader, subPhoneInput);
        String address = addressText.getText().toString();
        boolean free = storeCheck.isSelected();
        boolean exclusive = agencyCheck.isSelected();
        boolean prepaid = onlineCheck.isSelected();
        boolean recommended = retailCheck.isSelected();
        boolean limited = visitCheck.isSelected();
        boolean renewable = etcCheck.isSelected();
        
        ServiceInfo2 profile = new ServiceInfo2();
        profile.setSubtitle(name);
        profile.setUrl(phone1);
        profile.setPhone(phone2);
        profile.setSecondaryPhone(address);
        profile.setTitle(city1);
        profile.setPrice(city2);
        profile.setDetail(city3);
        profile.setFree(free);
        profile.setExclusive(exclusive);
        profile.setPrepaid(prepaid);
        profile.setRecommended(recommended);
        profile.setLimited(limited);
        profile.setRenewable(renewable);
        
        // Walks slot indexes, not rows: once i passes the child count getChildAt returns null, the
        // phone lookup throws, and the outer catch leaves that slot as the new ServiceInfo2 holds
        // it. The same happens if the option arrays are shorter than maxSellers.
        for (int i = 0; i < maxSellers; i++) {
            try {
                // The inner catch lets the phone still be read when only the name lookup fails.
                try {
                    String seller = ((EditText)sellerContainer.getChildAt(i).findViewById(R.id.et_profile_item_seller)).getText().toString();
                    profile.getOptionNames()[i] = seller;
                } catch (Exception ignored) {}
                
                String phone = ((EditText)sellerContainer.getChildAt(i).findViewById(R.id.et_profile_item_phone)).getText().toString();
                // A named seller with a blank phone borrows the joined main phone; for example
                // header 02 and input 123-4567 give 021234567 for that slot. A phone with no name
                // is kept as typed.
                if (!StringUtils.isEmpty(profile.getOptionNames()[i]) && StringUtils.isEmpty(phone)) {
                    phone = profile.getUrl();
                }
                profile.getOptionValues()[i] = phone;
            } catch (Exception ignore) {}
        }
        
        return profile;
    }
    
    private String joinPhone(TextView header, EditText number) {
        // Dashes added by the focus formatter are stripped first. An empty number returns an empty
        // string so a header alone is never stored; otherwise header and digits are concatenated,
        // e.g. 010 and 1234-5678 give 01012345678.
        String phone = number.getText().toString().replace("-", "");
        if (phone.length() == 0) {
            return "";
        }
        
        return header.getText().toString() + phone;
    }
    
    /**
     * Inflates one seller row filled with the given name and phone. index is fixed at creation: it
     * shows the column titles only when it is 0, and the add button passes index plus one to the
     * row it creates. The clear and add listeners act on the whole container, not only this row.
     */
    private View createSellerRow(final int index, String sName, String sPhone) {
        View item = View.inflate(activity, R.layout.in_profile_seller_new, null);
        
        TextView title1 = item.findViewById(R.id.tv_profile_item_seller_title);
        TextView title2 = item.findViewById(R.id.tv_profile_item_phone_title);
        EditText name1 = item.findViewById(R.id.et_profile_item_seller);
        EditText name2 = item.findViewById(R.id.et_profile_item_phone);
        name1.setText(sName);
        name2.setText(sPhone);
        name1.requestFocus();
        View button1 = item.findViewById(R.id.btn_profile_item_add);
        View button2 = item.findViewById(R.id.btn_profile_item_clear);
        
        title1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        title2.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked button's parent is taken as the row to remove.
                View item = (View) view.getParent();
                // With more than one row the row is removed and the layout resized; the last
                // remaining row is only blanked, so this button never empties the container.
                if (sellerContainer.getChildCount() > 1) {
                    sellerContainer.removeView(item);
                    resizeInfoLayout();
                } else {
                    name1.setText("");
                    name2.setText("");
                    name1.requestFocus();
                }
                
                // After either branch a different row may be first or last, so titles are re-shown
                // on the current first row and the add button on the current last row.
                sellerContainer.getChildAt(0).findViewById(R.id.tv_profile_item_seller_title).setVisibility(View.VISIBLE);
                sellerContainer.getChildAt(0).findViewById(R.id.tv_profile_item_phone_title).setVisibility(View.VISIBLE);
                sellerContainer.getChildAt(sellerContainer.getChildCount()-1).findViewById(R.id.btn_profile_item_add).setVisibility(View.VISIBLE);
            }
        });
        
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText et_seller;
                int count = 0;
                // Adding is refused while any existing row lacks a seller name: the first such row
                // gets a toast and focus, and nothing is added.
                for (int i = 0; i < sellerContainer.getChildCount(); i++) {
                    et_seller = sellerContainer.getChildAt(i).findViewById(R.id.et_profile_item_seller);
                    if (StringUtils.isEmpty(et_seller.getText().toString())) {
                        ToastHelper.showCentered(activity, "상담사 명을 입력해주세요.");
                        et_seller.requestFocus();
                        return;
                    }
                    count++;
                }
                
                // count equals the child count here, since the loop returns early otherwise; at
                // maxSellers rows a limit toast is shown instead of a new row.
                if (count == maxSellers) {
                    ToastHelper.showCentered(activity, "최대 10명까지 설정 가능합니다.");
                } else {
                    // New rows start with an empty name and the current joined main phone as their
                    // phone.
                    addSellerRow(index + 1, "", joinPhone(mainPhoneHeader, mainPhoneInput));
                    resizeInfoLayout();
                }
            }
        });
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row fills the container's width and gets the same top margin from the
        // detail_margin_3 dimension.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.detail_margin_3);
        item.setLayoutParams(params);
        
        return item;
    }
    
    /**
     * Shows the add button only on the last row, and on none once the container holds maxSellers
     * rows; with three rows only row 2 shows it, with ten rows none does.
     */
    private void updateAddButtons() {
        for (int i = 0; i < sellerContainer.getChildCount(); i++) {
            int visible = (i >= sellerContainer.getChildCount()-1 && sellerContainer.getChildCount() != maxSellers) ? View.VISIBLE : View.INVISIBLE;
            sellerContainer.getChildAt(i).findViewById(R.id.btn_profile_item_add).setVisibility(visible);
        }
    }
    
    /**
     * Appends at the end of the container whatever index says, then refreshes add button
     * visibility; height is adjusted separately by resizeInfoLayout.
     */
    protected void addSellerRow(int index, String sSeller, String sPhone) {
        View item = createSellerRow(index, sSeller, sPhone);
        sellerContainer.addView(item);
        updateAddButtons();
    }
    
    /**
     * Releases the print ID on the server for the member index from preferences. On status Y it
     * clears the baseline's notice and the ID text and restores the register label; on any other
     * status it toasts the server message and changes nothing.
     */
    private void requestUnregister() {
        BaseServerClient request = new ManagementRequest(activity, ManagementRequest.ManagementAction.UNREGISTER) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    ToastHelper.showCentered(activity, "성공적으로 해제되었습니다");
                    webgroupButton.setText("계정등록");
                    profile.setNotice(null);
                    webgroupIdText.setText("");
                } else {
                    ToastHelper.showCentered(activity, result.getMessage());
                }
            }
        };
        // This request names the member parameter mIdx, while the member requests below use m_idx.
        request.setParameter("mIdx", PrefStore.getMemberIdx(activity));
        // In every request method of this class the parameters are set first and setBusy is the
        // last call on the request.
        request.setBusy(true, true);
    }
    
    /**
     * Fetches the member's profile and, on status Y, fills every form field from it and makes it
     * the baseline, rebuilding seller rows from the option arrays. On any other status a
     * non-cancelable dialog shows the server message and its OK button calls finish().
     */
    protected void loadProfile() {
        BaseServerClient request = new MemberRequest(activity, MemberRequest.MemberAction.MEMBER_VIEW) {
            // Splits a phone number into its known prefix and the remaining digits
            private String[] splitPhone(boolean main, String phone) {
                // Defaults are 02 for the main number and 010 for the sub number with empty
                // digits, returned as they are for an empty phone.
                String[] ret = {main ? "02" : "010", ""};
                if (!StringUtils.isEmpty(phone)) {
                    String[] headers = main ? getResources().getStringArray(R.array.phone_header_main) : getResources().getStringArray(R.array.phone_header_sub);
                    // Every header in the chosen resource array is tried, and the last one in
                    // array order that prefixes the number wins, so array order decides between
                    // overlapping prefixes.
                    for (int i = 0; i < headers.length; i++) {
                        if (phone.length() < headers[i].length()) {
                            continue;
                        }
                        if (headers[i].equals(phone.substring(0, headers[i].length()))) {
                            ret[0] = headers[i];
                        }
                    }
                    // The chosen prefix is cut off and one following non-digit dropped; if the
                    // main array holds 02, then 02-1234-5678 splits into 02 and 1234-5678, and
                    // 0212345678 into 02 and 12345678. A number that doesn't start with the chosen
                    // prefix is returned whole as the digits.
                    if (ret[0] != null && phone.startsWith(ret[0])) {
                        phone = phone.substring(ret[0].length());
                        if (phone.length() > 0 && !String.valueOf(phone.charAt(0)).matches("^[0-9]")) {
                            phone = phone.substring(1);
                        }
                    }
                    ret[1] = phone;
                }
                return ret;
            }
            @Override
            public void onResult(int requestId, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    // Only the first item of the result is used, and it becomes the baseline
                    // finish() compares against.
                    profile = (ServiceInfo2) result.getItems().get(0);
                    shopName.setText(profile.getSubtitle());
                    
                    // An empty notice means no print ID is registered, which decides both the ID
                    // text and whether the button offers registering or releasing.
                    if (StringUtils.isEmpty(profile.getNotice())) {
                        webgroupIdText.setText("");
                        webgroupButton.setText("계정등록");
                    } else {
                        webgroupIdText.setText(profile.getNotice());
                        webgroupButton.setText("등록해제");
                    }
                    
                    String phone1 = profile.getUrl();
                    String phone2 = profile.getPhone();
                    String a1 = "02";
                    String a2 = "010";
                    // An empty stored number keeps the default header and leaves the input blank
                    // rather than being split.
                    if (phone1.length() == 0) {
                        phone1 = "";
                    } else {
                        String[] ret = splitPhone(true, phone1);
                        a1 = ret[0];
                        phone1 = ret[1];
                    }
                    if (phone2.length() == 0) {
                        phone2 = "";
                    } else {
                        String[] ret = splitPhone(false, phone2);
                        a2 = ret[0];
                        phone2 = ret[1];
                    }
                    mainPhoneHeader.setText(a1);
                    subPhoneHeader.setText(a2);
                    mainPhoneInput.setText(phone1);
                    subPhoneInput.setText(phone2);
                    addressText.setText(profile.getSecondaryPhone());
                    
                    city1 = profile.getTitle();
                    city2 = profile.getPrice();
                    city3 = profile.getDetail();
                    
                    storeCheck.setSelected(profile.isFree());
                    agencyCheck.setSelected(profile.isExclusive());
                    onlineCheck.setSelected(profile.isPrepaid());
                    retailCheck.setSelected(profile.isRecommended());
                    visitCheck.setSelected(profile.isLimited());
                    etcCheck.setSelected(profile.isRenewable());
                    
                    // A slot gets a row when either its name or its phone is non-empty; the slot
                    // index i is passed as the row index.
                    String[] sellerNames = profile.getOptionNames();
                    String[] phoneNumbers = profile.getOptionValues();
                    
                    for (int i = 0; i < sellerNames.length; i++) {
                        String sellerName = sellerNames[i];
                        String phoneNumber = "";
                        // A phone array shorter than the name array leaves the phone empty for the
                        // extra names.
                        try { phoneNumber = phoneNumbers[i]; } catch (Exception ignore) {}
                        
                        if (!StringUtils.isEmpty(sellerName) || !StringUtils.isEmpty(phoneNumber)) {
                            addSellerRow(i, sellerName, phoneNumber);
                        }
                    }
                    
                    // A profile with no sellers still gets one blank row, so the container is
                    // never empty after a successful load.
                    if (sellerContainer.getChildCount() == 0) {
                        addSellerRow(0, "", "");
                    }
                } else {
                    // profile is not assigned on this branch, so if no load has succeeded it is
                    // still null and finish() closes without the changes check.
                    BasicDialog dialog = new BasicDialog(activity);
                    dialog.setContent(result.getMessage());
                    dialog.setOkButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                
                // Runs on both branches; the resize is needed because the seller rows just added
                // change the info section's natural height.
                passwordInput.requestFocus();
                resizeInfoLayout();
            }
        };
        request.setParameter("m_idx", PrefStore.getMemberIdx(activity));
        request.setBusy(true, true);
    }
    
    /**
     * Sets the info section's height to the larger of its current height and the space left in the
     * scroll container after the account section and two detail_margin_7 margins. For example a
     * 1800 px container, a 600 px account section and 30 px margins leave 1140 px; a section
     * wrapping to 900 px is stretched to 1140, one at 1300 px stays 1300.
     */
    private void fitInfoHeight() {
        int contentHeight = findViewById(R.id.sv_profile_container).getHeight();
        int accountHeight = findViewById(R.id.ll_profile_account).getHeight();
        ViewGroup infoHeight = findViewById(R.id.ll_profile_info);
        ViewGroup sellerHeight = findViewById(R.id.ll_profile_seller);
        sellerHeight.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
        
        int wrapH = infoHeight.getHeight();
        int contentH = contentHeight - accountHeight - (getResources().getDimensionPixelSize(R.dimen.detail_margin_7) * 2);
        int h = Math.max(wrapH, contentH);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        findViewById(R.id.ll_profile_info).setLayoutParams(params);
    }
    
    /**
     * Resets the info section to wrap its content and posts fitInfoHeight instead of calling it
     * now, since the height it reads still reflects the old layout params until a layout pass has
     * run.
     */
    private void resizeInfoLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ll_profile_info).setLayoutParams(params);
        findViewById(R.id.ll_profile_info).post(() -> fitInfoHeight());
    }
    
    /**
     * The six type toggles keep their on state in the view's selected flag, which buildProfile and
     * the save checks read.
     */
    private static void toggleSelected(View view) {
        view.setSelected(!view.isSelected());
    }
    
    /**
     * With no notice it opens the register dialog, whose returned ID is applied by onIdRegistered;
     * otherwise it asks for confirmation and only the OK button leads to the unregister request.
     */
    private void onWebgroupClick(View view) {
        if (StringUtils.isEmpty(profile.getNotice())) {
            RegisterDialog dialog = new RegisterDialog();
            dialog.setListener(gid -> onIdRegistered(gid));
            dialog.show(getSupportFragmentManager(), RegisterDialog.class.getSimpleName());
        } else {
            BasicDialog dialog = new BasicDialog(activity);
            dialog.setContent("출력 ID를 해제하시겠습니까?");
            dialog.setOkButton(bd -> onUnregisterConfirmed(bd));
            dialog.setCancelButton(null);
            dialog.show();
        }
    }
    
    /**
     * Updates the baseline notice and the screen; saveProfile later sends this notice as
     * management_id.
     */
    private void onIdRegistered(String gid) {
        webgroupButton.setText("등록해제");
        ToastHelper.showCentered(activity, "출력 ID 등록이 완료되었습니다");
        profile.setNotice(gid);
        webgroupIdText.setText(gid);
    }
    
    private void onUnregisterConfirmed(View view) {
        requestUnregister();
    }
    
    /**
     * The shown address is the picked plan code, then a comma and the detail text when that text
     * is non-empty; for code X and an empty detail the text is just X. The hidden city parts come
     * from the plan's memo, subtitle and plan name.
     */
    private void showAddressDialog(View view) {
        AddressDialog dialog = new AddressDialog();
        dialog.setListener(new AddressDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(ServiceInfo plan, String addr) {
                addressText.setText(plan.getPlanCode() + (addr.length() > 0 ? ", " : "") + addr);
                city1 = plan.getMemo();
                city2 = plan.getSubtitle();
                city3 = plan.getPlanName();
            }
        });
        dialog.show(getSupportFragmentManager(), "dlg_address");
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Sends the built profile as a member update. An empty password field sends the stored mPass
     * hash so the password stays the same; otherwise the typed text is hashed, and that hash is
     * sent and, after success, stored.
     */
    private void saveProfile(ServiceInfo2 profile, Runnable callback) {
        final String sPass;
        if (passwordInput.getText().length() == 0) {
            sPass = PrefStore.getPref(activity, "mPass");
        } else {
            sPass = PasswordHasher.hash(passwordInput.getText().toString());
        }
        
        BaseServerClient request = new MemberRequest(activity, MemberRequest.MemberAction.MEMBER_UPDATE) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                // On success the callback runs before the toast, then preferences are updated from
                // the sent profile; a failure shows the server message and changes neither
                // preferences nor the baseline.
                if (result.getStatus().equals("Y")) {
                    if (callback != null) {
                        callback.run();
                    }
                    ToastHelper.showCentered(activity, "변경되었습니다.");
                    PrefStore.setPref(activity, "mPass", sPass);
                    PrefStore.setPref(activity, "mName", profile.getSubtitle());
                    PrefStore.setPref(activity, "mTelephone", profile.getUrl());
                    PrefStore.setPref(activity, "mPhone", profile.getPhone());
                    PrefStore.setPref(activity, "mCity", profile.getTitle());
                    
                    // Keys and flags are paired by index in an order that differs from the request
                    // parameters below, so both arrays must change together; the loop bound of six
                    // matches their length.
                    String[] sPrefKey = new String[] { "mStore", "mAgency", "mBoth", "mVisit", "mOnline", "mEtc" };
                    boolean[] bPrefValue = new boolean[] { profile.isFree(), profile.isExclusive(), profile.isRecommended(), profile.isLimited(), profile.isPrepaid(), profile.isRenewable() };
                    
                    for (int i = 0; i < 6; i++) {
                        PrefStore.setPref(activity, sPrefKey[i], bPrefValue[i] ? "Y" : "N");
                    }
                    
                    // Rows with a name but a blank phone get the main phone on screen, matching
                    // what was sent, so the form agrees with the new baseline.
                    for (int row = 0; row < sellerContainer.getChildCount(); row++) {
                        EditText et_seller = sellerContainer.getChildAt(row).findViewById(R.id.et_profile_item_seller);
                        EditText et_phone = sellerContainer.getChildAt(row).findViewById(R.id.et_profile_item_phone);
                        if (StringUtils.isEmpty(et_phone.getText().toString()) && !StringUtils.isEmpty(et_seller.getText().toString())) {
                            et_phone.setText(profile.getUrl());
                        }
                    }
                    
                    // Makes the saved profile the new baseline, so leaving right after a save asks
                    // nothing. The print ID stays, as buildProfile never reads it.
                    profile.setNotice(ActProfileNew.this.profile.getNotice());
                    ActProfileNew.this.profile = profile;
                    // RESULT_OK is set for the caller only after a successful save.
                    setResult(RESULT_OK);
                } else {
                    BasicDialog dialog = new BasicDialog(activity);
                    dialog.setContent(result.getMessage());
                    dialog.setOkButton(null);
                    dialog.show();
                }
            }
        };
        request.setParameter("m_regi", PrefStore.getRegId(activity));
        request.setParameter("m_model", Build.MODEL);
        request.setParameter("m_idx", PrefStore.getMemberIdx(activity));
        request.setParameter("m_id", PrefStore.getPref(activity, "mMail"));
        request.setParameter("m_pass", sPass);
        // The print ID comes from the baseline, since the profile built from the form has no
        // notice.
        request.setParameter("management_id", this.profile.getNotice());
        request.setParameter("m_name", profile.getSubtitle());
        request.setParameter("m_hp", profile.getUrl());
        request.setParameter("m_hp2", profile.getPhone());
        request.setParameter("m_city", profile.getTitle());
        request.setParameter("m_city2", profile.getPrice());
        request.setParameter("m_city3", profile.getDetail());
        request.setParameter("m_deviceHp", StringUtils.getDevicePhone(activity));
        request.setParameter("m_address", profile.getSecondaryPhone());
        request.setParameter("m_type_store", profile.isFree() ? "Y" : "N");
        request.setParameter("m_type_agency", profile.isExclusive() ? "Y" : "N");
        request.setParameter("m_type_online", profile.isPrepaid() ? "Y" : "N");
        request.setParameter("m_type_retail", profile.isRecommended() ? "Y" : "N");
        request.setParameter("m_type_visit_store", profile.isLimited() ? "Y" : "N");
        request.setParameter("m_type_etc", profile.isRenewable() ? "Y" : "N");
        
        // Sends all maxSellers slots as ms_seller1 to ms_seller10 and ms_phone1 to ms_phone10; a
        // slot the arrays can't supply goes as an empty name and phone, and a named seller without
        // a phone again gets the main phone.
        for (int i = 0; i < maxSellers; i++) {
            String name = "";
            String phone = "";
            try { name = profile.getOptionNames()[i]; } catch (Exception ignore) {}
            try { phone = profile.getOptionValues()[i]; } catch (Exception ignore) {}
            
            if (!StringUtils.isEmpty(name) && StringUtils.isEmpty(phone)) {
                phone = profile.getUrl();
            }
            
            request.setParameter("ms_seller" + (i + 1), name);
            request.setParameter("ms_phone" + (i + 1), phone);
        }
        
        request.setBusy(true, true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile_new);
        activity = this;
        
        // 항상 켜짐
        if (PrefStore.getPref(this, "mAlwaysOn").equals("Y")) {
            // Applied only when the preference is exactly Y; the flag keeps the screen on while
            // this window is visible.
            final Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        shopName = findViewById(R.id.et_profile_name);
        mainPhoneInput = findViewById(R.id.et_profile_phone_main);
        subPhoneInput = findViewById(R.id.et_profile_phone_sub);
        passwordInput = findViewById(R.id.et_profile_password);
        passwordConfirmInput = findViewById(R.id.et_profile_password_confirm);
        idText = findViewById(R.id.tv_profile_id);
        addressText = findViewById(R.id.tv_profile_address);
        mainPhoneHeader = findViewById(R.id.tv_profile_phone_header_main);
        subPhoneHeader = findViewById(R.id.tv_profile_phone_header_sub);
        webgroupIdText = findViewById(R.id.tv_profile_webgroup_id);
        storeCheck = findViewById(R.id.cb_profile_type_store);
        agencyCheck = findViewById(R.id.cb_profile_type_agency);
        onlineCheck = findViewById(R.id.cb_profile_type_online);
        retailCheck = findViewById(R.id.cb_profile_type_retail);
        visitCheck = findViewById(R.id.cb_profile_type_visit);
        etcCheck = findViewById(R.id.cb_profile_type_etc);
        sellerContainer = findViewById(R.id.ll_profile_seller);
        okButton = findViewById(R.id.btn_profile_ok);
        webgroupButton = findViewById(R.id.btn_profile_webgroup_id);

        View webgroupTitle = findViewById(R.id.tv_profile_webgroup_id_title);

        webgroupTitle.setVisibility(View.VISIBLE);
        webgroupIdText.setVisibility(View.VISIBLE);
        webgroupButton.setVisibility(View.VISIBLE);
        
        // The load is issued after all views are bound, since its result handler writes into them.
        loadProfile();
        
        // The account ID shown is the mMail preference, which saveProfile also sends as m_id.
        idText.setText(PrefStore.getPref(activity, "mMail"));
        
        addressText.setOnClickListener(this::showAddressDialog);
        
        okButton.setOnClickListener(new View.OnClickListener() {
            
            // Blocks saving when a row has a phone but no seller name, focusing the first such
            // row; a name without a phone is allowed because the main phone is filled in for it.
            private boolean hasIncompleteSeller() {
                EditText et_seller, et_phone;
                
                for (int i = 0; i < sellerContainer.getChildCount(); i++) {
                    et_seller = sellerContainer.getChildAt(i).findViewById(R.id.et_profile_item_seller);
                    et_phone = sellerContainer.getChildAt(i).findViewById(R.id.et_profile_item_phone);
                    if (StringUtils.isEmpty(et_seller.getText().toString()) && !StringUtils.isEmpty(et_phone.getText().toString())) {
                        ToastHelper.showCentered(activity, "상담사 명을 입력해주세요.");
                        et_seller.requestFocus();
                        return true;
                    }
                }
                
                return false;
            }
            
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_profile_ok) {
                    ServiceInfo2 profile = buildProfile();
                    
                    // Checks run in this order and only the first failure shows a toast; an empty
                    // password passes both password checks, and one of one to three characters is
                    // refused.
                    if (passwordInput.getText().length() != 0 && passwordInput.getText().length() < 4) {
                        ToastHelper.showCentered(activity, "비밀번호는 4자리 이상으로 설정해주세요.");
                        
                    } else if (!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())) {
                        ToastHelper.showCentered(activity, "입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.");
                        
                    } else if (StringUtils.isEmpty(profile.getSubtitle())) {
                        ToastHelper.showCentered(activity, "매장명을 입력해주세요.");
                        
                    } else if (StringUtils.isEmpty(profile.getUrl())) {
                        ToastHelper.showCentered(activity, "매장 연락처를 입력해주세요.");
                        
                    } else if (StringUtils.isEmpty(profile.getPhone())) {
                        ToastHelper.showCentered(activity, "휴대폰 번호를 입력해주세요.");
                        
                    } else if (StringUtils.isEmpty(profile.getSecondaryPhone())) {
                        ToastHelper.showCentered(activity, "매장 주소를 입력해주세요.");
                        
                    } else if (!( profile.isFree() || profile.isExclusive() || profile.isPrepaid() || profile.isRecommended() || profile.isLimited() || profile.isRenewable() )) {
                        ToastHelper.showCentered(activity, "매장 형태를 선택해주세요.");
                        
                    } else if (!hasIncompleteSeller()) {
                        saveProfile(profile, new Runnable() {
                            @Override
                            public void run() {
                                okButton.requestFocus();
                            }
                        });
                    }
                    
                }
                
            }
            
        });
        
        webgroupButton.setOnClickListener(this::onWebgroupClick);
        
        View[] items = new View[] { storeCheck, agencyCheck, onlineCheck, retailCheck, visitCheck, etcCheck };
        for (View item : items) {
            item.setOnClickListener(ActProfileNew::toggleSelected);
        }
        
        // One listener serves both phone header views: it picks the header array for the clicked
        // view, shows it in a spinner dialog, and writes the chosen string back into that same
        // header.
        View.OnClickListener spinnerClick = new View.OnClickListener() {
            
            private void selectHeader(View view, ArrayList items, AdapterView<?> parent, View row, int position, long id) {
                if (view.getId() == R.id.tv_profile_phone_header_main) {
                    mainPhoneHeader.setText((String) items.get(position));
                } else if (view.getId() == R.id.tv_profile_phone_header_sub) {
                    subPhoneHeader.setText((String) items.get(position));
                }
            }
            
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_profile_phone_header_main
                        || view.getId() == R.id.tv_profile_phone_header_sub) {
                    
                    int resId = 0;
                    if (view.getId() == R.id.tv_profile_phone_header_main) {
                        resId = R.array.phone_header_main;
                    } else if (view.getId() == R.id.tv_profile_phone_header_sub) {
                        resId = R.array.phone_header_sub;
                    }
                    
                    String[] items = getResources().getStringArray(resId);
                    ArrayList<String> array = new ArrayList<>(Arrays.asList(items));
                    
                    for (int i = 0; i < array.size(); i++) {
                        array.set(i, array.get(i));
                    }
                    
                    SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromStrings(items)).build();
                    // The clicked view is captured so the selection goes to the header that opened
                    // the dialog.
                    dialog.setOnItemClickListener((parent, row, position, id) -> selectHeader(view, array, parent, row, position, id));
                    dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
                }
                
            }
        };
        
        mainPhoneHeader.setOnClickListener(spinnerClick);
        subPhoneHeader.setOnClickListener(spinnerClick);
        
        // EditText Focus 이벤트를 받아처리한다.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While a phone input has focus its dashes are removed for editing; on losing
                // focus the text is formatted for the device's default country.
                // PhoneNumberUtils.formatNumber returns null when it can't format, and then the
                // field is set to an empty string.
                EditText et = (EditText) view;
                String phone = et.getText().toString();
                
                if (hasFocus) {
                    et.setText(phone.replace("-", ""));
                } else {
                    et.setText(PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry()) != null ? PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry()) : "");
                }
            }
        };
        
        // Only the two phone inputs get this listener; seller phone inputs stay as typed.
        mainPhoneInput.setOnFocusChangeListener(focusListener);
        subPhoneInput.setOnFocusChangeListener(focusListener);
        
    }
    
    // Asks for confirmation before leaving when the form differs from the loaded profile
    @Override
    public void finish() {
        // The form is rebuilt and compared with the baseline field by field; a null baseline means
        // no load succeeded, so the activity closes at once.
        ServiceInfo2 profile = buildProfile();
        if (this.profile == null || profile == null) {
            super.finish();
            return;
        }
        
        boolean modified1, modified2, modified3;
        
        // A non-empty password field counts as a change only if its hash differs from the stored
        // mPass hash.
        boolean passwordChanged = passwordInput.getText().length() != 0 && !PrefStore.getPref(activity, "mPass").equals(PasswordHasher.hash(passwordInput.getText().toString()));
        // For the sub phone, address and first city part, two empty values count as equal, so null
        // and an empty string don't differ.
        boolean phoneChanged = !((StringUtils.isEmpty(this.profile.getPhone()) && StringUtils.isEmpty(profile.getPhone())) || this.profile.getPhone().equals(profile.getPhone()));
        boolean addressChanged = !((StringUtils.isEmpty(this.profile.getSecondaryPhone()) && StringUtils.isEmpty(profile.getSecondaryPhone())) || this.profile.getSecondaryPhone().equals(profile.getSecondaryPhone()));
        boolean cityChanged = !((StringUtils.isEmpty(this.profile.getTitle()) && StringUtils.isEmpty(profile.getTitle())) || this.profile.getTitle().equals(profile.getTitle()));
        
        // The shop name and main phone are compared directly, which needs both to be non-null in
        // the baseline.
        modified1 = !( this.profile.getSubtitle().equals(profile.getSubtitle()) && this.profile.getUrl().equals(profile.getUrl()) && !passwordChanged && !phoneChanged && !addressChanged && !cityChanged && this.profile.isFree() == profile.isFree() && this.profile.isExclusive() == profile.isExclusive() && this.profile.isPrepaid() == profile.isPrepaid() && this.profile.isRecommended() == profile.isRecommended() && this.profile.isLimited() == profile.isLimited() && this.profile.isRenewable() == profile.isRenewable() );
        
        modified2 = false;
        // A seller slot differs when exactly one side is empty, or both are non-empty and unequal:
        // baseline empty and form null count as the same, A against empty as changed. Both loops
        // need each option array to hold at least maxSellers entries.
        for (int i = 0; i < maxSellers; i++) {
            String item1 = this.profile.getOptionNames()[i];
            String item2 = profile.getOptionNames()[i];
            if (StringUtils.isEmpty(item1) ^ StringUtils.isEmpty(item2) || !StringUtils.isEmpty(item1) && !StringUtils.isEmpty(item2) && !item1.equals(item2)) {
                modified2 = true;
                break;
            }
        }
        
        modified3 = false;
        for (int i = 0; i < maxSellers; i++) {
            String item1 = this.profile.getOptionValues()[i];
            String item2 = profile.getOptionValues()[i];
            if (StringUtils.isEmpty(item1) ^ StringUtils.isEmpty(item2) || !StringUtils.isEmpty(item1) && !StringUtils.isEmpty(item2) && !item1.equals(item2)) {
                modified3 = true;
                break;
            }
        }
        
        // With no difference the activity closes directly; otherwise a dialog asks first, and
        // cancelling keeps the screen open.
        if (!modified1 && !modified2 && !modified3) {
            super.finish();
            return;
        }
        
        BasicDialog dialog = new BasicDialog(activity);
        dialog.setContent("회원정보가 아직 변경되지 않았습니다.\n변경사항 적용을 취소하시겠습니까?");
        // finishActivity calls super.finish and so skips this check, which would otherwise show
        // the dialog again.
        dialog.setOkButton(bd -> finishActivity(bd));
        dialog.setCancelButton(null);
        dialog.show();
    }
    
    private void finishActivity(View view) {
        super.finish();
    }
    
}
