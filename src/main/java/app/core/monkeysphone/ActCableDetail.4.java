package app.core.monkeysphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.plan.AddonPlan;
import dialog.SellerData;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import java.util.ArrayList;

import app.benefit.MobileCarrier;
import app.util.DetailNavigator;
import app.util.ToastHelper;
import app.util.StringUtils;
import app.util.PlanPageHost;
import app.macro.MacroEditFragment;

import app.plan.LgPlan;
import app.plan.PlanSummary;
import plan2.CableData;
import app.plan2.CableResultView;
import app.plan2.Plan;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;
import plan2.SignImage;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ProductListParser;
import app.api2.ServerResult;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
    private static AppCompatActivity dialog;
    CableResultView mainResultView;
    MobileCarrier carrier;
    MobileCarrier subCarrier;
    PlanDetail2[] discountItems;
    CableResultView fifthPlanSlot;
    View contentView;
    View bottomView;
    View headerView;
    View cctvLayout;
    CableResultView subResultView;
    CableResultView[] resultViews;
    View footerView;
    CableResultView[] extraResultViews;
    TextView headerTitle;
    boolean yoInternetChecked;
    EditText cableNameInput;
    LinearLayout noticeContainer;
    boolean yoTvChecked;
    ImageView iconView;
    boolean daepyoChecked;
    AutoCompleteTextView memoEdit;
    boolean yoGigaChecked;
    TextView summaryView;
    HeaderBar cableStatus;
    String memoText;
    View sellerView;
    CableData cableInfo;
    String memoKey;
    DetailNavigator cableView;
    ImageView checkIcon;
    SellerData sellerData;
    View emptyView;
    RelativeLayout rootLayout;
    int[] viewIds;
    int[] titleIds;
    int[] nameIds;
    int[] priceIds;
    int[] countIds;
    int[] checkIds;
    int[] iconIds;
    int[] buttonIds;
    int[] layoutIds;
    int[] labelIds;
    int[] valueIds;

    static void accessApplyProductLists(ActCableDetail detail, ArrayList items, ArrayList otherItems) {
        detail.applyProductLists(items, otherItems);
    }

    private void loadSignImage(SignImage sign) {
        try {
            // Picasso's get() loads synchronously and refuses to run on the main thread, so this
            // method must be called from a background thread. Both memory policies skip reading
            // and writing the memory cache, so the image is always fetched again.
            Bitmap bitmap = Picasso.get().load(sign.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).get();
            StringUtils.saveBitmap(dialog, bitmap, "sign.png", 100);
            // The bitmap is saved before it is shown. Views may only be touched on the UI thread,
            // so the display step is posted there.
            runOnUiThread(() -> showSignImage(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initFromIntent() {
        // The carriers must be set first, because the restore below only proceeds when the saved
        // extras name the same carrier pair.
        setTelecom((MobileCarrier) getIntent().getSerializableExtra("telecom"), (MobileCarrier) getIntent().getSerializableExtra("subTelecom"));

        cableView.onBeforeOpen();

        Bundle data = cableView.getPhoneExtras();

        Intent intent = getIntent();
        boolean bConnect = intent.getBooleanExtra("bConnect", false);

        if (data != null) {
            // Enum constants are compared by identity. Saved state from a different carrier pair
            // is ignored entirely.
            if (carrier == data.getSerializable("telecom") && subCarrier == data.getSerializable("subTelecom")) {

                Parcelable[] planList = data.getParcelableArray("dcYogumList");
                if (planList != null) {

                    // The array keeps the parcelled length and its null slots, so an index still
                    // lines up with a line position such as bPosition.
                    discountItems = new PlanDetail2[planList.length];
                    for (int a = 0; a < planList.length; a++) {
                        if (planList[a] == null) {
                            discountItems[a] = null;
                        } else {
                            PlanDetail2 planInfo = (PlanDetail2) planList[a];
                            discountItems[a] = new PlanDetail2(planInfo);
                        }
                    }
                }

                CableData mainData = data.getParcelable("dcMainData");
                // A missing dcMainData falls back to an empty CableData, so the copy always has a
                // source.
                if (mainData == null) {
                    mainData = new CableData();
                }

                cableInfo = new CableData(mainData);      // dcMainData
                updateCctvVisibility();
                yoInternetChecked = data.getBoolean("dcLGYoInternet");
                yoTvChecked = data.getBoolean("dcLGYoTV");
                daepyoChecked = data.getBoolean("dcLGYoDaepyo");
                yoGigaChecked = data.getBoolean("dcLGYoGiga");

                memoEdit.setText(data.getString("dcMemo"));          // dcMemo
                restoreFromBundle(data.getBundle("bSeller"));   // bSeller
            }

        }


        // The connect path ends in a return, so the delayed refresh at the end of this method
        // never runs here. The refresh then comes only from saveAndRefresh, which is reached only
        // when the plan title is not empty.
        if (bConnect) {

            Bundle newDiscountExtra = cableView.getPhoneState();
            PhonePlan newPlan = newDiscountExtra.getParcelable("dpMainData");
            String planName;
            // An empty name rather than null lets the later contains() checks simply return false.
            if (newPlan == null) {
                planName = "";
            } else {
                planName = newPlan.buildDisplayText(false);
            }
            cableInfo.setPlan(newPlan == null ? null : newPlan.getOptionPlan());

            // 새로운 자기 위치 입력
            if (cableInfo.getPlan() != null)
                cableInfo.getPlan().setMaxSelect(cableView.getPosition());

            if (carrier == MobileCarrier.SKB || carrier == MobileCarrier.SKT) {
                cableInfo.setCardAmount(newPlan.getCardAmount());
                cableInfo.setTvText(newPlan.getTvText());
                cableInfo.setTvLabelText(newPlan.getTvLabelText());
                cableInfo.setBonusValue(newPlan.getBonusValue());
            }

            if (carrier == MobileCarrier.LG) {
                // LG takes its service type from the intent when there is no option plan or its
                // first addon is empty, and from the addon plan's subtype otherwise. In both cases
                // a changed type first clears every product array, both lists and the coupon, so
                // products of the old type do not carry over.
                if (newPlan.getOptionPlan() == null || ((AddonPlan) newPlan.getOptionPlan()).getAddons()[0] == null) {
                    ServiceType modelType = (ServiceType) getIntent().getSerializableExtra("_P_SOHO_TYPE");
                    if (modelType != null) {

                        if (!cableInfo.getServiceType().equals(modelType)) {// 기존 것과 다를 경우

                            cableInfo.clearArray(cableInfo.getMainProducts());
                            cableInfo.clearArray(cableInfo.getTopNames());
                            cableInfo.clearArray(cableInfo.getRightProducts());
                            cableInfo.clearArray(cableInfo.getLeftProducts());
                            cableInfo.clearArray(cableInfo.getBottomProducts());
                            cableInfo.clearArray(cableInfo.getBottomAlts());
                            cableInfo.clearList(cableInfo.getSubscriptions());
                            cableInfo.clearList(cableInfo.getServices());
                            cableInfo.setCouponField(null);
                        }
                        cableInfo.setCartType(modelType);
                    }
                } else {
                    ServiceType altType = ((AddonPlan) newPlan.getOptionPlan()).getSubtype();
                    if (!cableInfo.getServiceType().equals(altType)) {
                        // 변경이 필요함

                        cableInfo.clearArray(cableInfo.getMainProducts());
                        cableInfo.clearArray(cableInfo.getTopNames());
                        cableInfo.clearArray(cableInfo.getRightProducts());
                        cableInfo.clearArray(cableInfo.getLeftProducts());
                        cableInfo.clearArray(cableInfo.getBottomProducts());
                        cableInfo.clearArray(cableInfo.getBottomAlts());
                        cableInfo.clearList(cableInfo.getSubscriptions());
                        cableInfo.clearList(cableInfo.getServices());
                        cableInfo.setCouponField(null);


                    }
                    cableInfo.setCartType(altType);
                }

                // The cart type may have changed just above, so visibility is recomputed.
                updateCctvVisibility();
            }

            String planTitle = newPlan.getTitle();
            if (!StringUtils.isEmpty(planTitle)) {

                AddonPlan altPlan1 = ((AddonPlan) cableInfo.getPlan());
                if (altPlan1 != null) {

                    Plan p1 = altPlan1.getAddons()[0];
                    Plan p2 = altPlan1.getSecondaryAddons()[0];

                    // An SKT plan linked to an SKB cable starts a fresh NET product query through
                    // ProductLoader, and the local slot copy below is skipped.
                    if (p1 != null && !StringUtils.isEmpty(p1.getProductCode())
                            && newDiscountExtra.getSerializable("telecom") == MobileCarrier.SKT && carrier == MobileCarrier.SKB) {
                        // 신규 조회 및 동일화 프로세스가 필요함
                        final ServiceType2 serviceType = ServiceType2.NET;
                        BaseServerClient productLoader = new ProductLoader(this, dialog, DevicePlanLoader.ListMode.LIST, serviceType, p1, p2, altPlan1);

                        productLoader.setParameter("tk_idx", MobileCarrier.toCode(carrier));
                        productLoader.setParameter("cd_model_type", serviceType.name());
                        productLoader.setBusy(true, true);

                    } else {

                        // 변경 여부를 파악해야 함
                        if (cableInfo.getDiscount() != null && !cableInfo.getDiscount().getAmount().equals(altPlan1.getCode())
                                || altPlan1 instanceof LgPlan && altPlan1.getAddons().length != 5) {
                            // 일단 모두 다 덜어냄
                            cableInfo.clearArray(cableInfo.getMainProducts());
                            cableInfo.clearArray(cableInfo.getTopNames());
                        }
                        // Only as many slots as cableInfo holds are filled. Extra addons are
                        // ignored, and slots past the addon count keep their values.
                        for (int a = 0; a < cableInfo.getMainProducts().length; a++) {
                            if (a < altPlan1.getAddons().length) {
                                cableInfo.setMainProduct(a, altPlan1.getAddons()[a], true);
                                cableInfo.setMainAlt(a, altPlan1.getSecondaryAddons()[a], true);

                                // This is checked per slot, so several matching secondary addons
                                // can open the dialog several times.
                                if (altPlan1.getSecondaryAddons()[a] != null
                                        && altPlan1.getSecondaryAddons()[a].getPeriodLabel() != null
                                        && altPlan1.getSecondaryAddons()[a].getPeriodLabel().contains("기가익선")
                                        && altPlan1.getSecondaryAddons()[a].getDiscountType() == null) {
                                    // 다이얼로그를 띄워야 함
                                    showCouponDialog(altPlan1.getSecondaryAddons()[a]);
                                }
                            }
                        }
                    }
                }

                // The parser runs for every non-empty plan title, including after a ProductLoader
                // was started above.
                new ProductListParser(ActCableDetail.dialog, carrier, false, ProductListParser.ListViewType.LIST) {
                    // 결과를 저장하고 화면을 갱신함
                    private void saveAndRefresh() {
                        ActCableDetail.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The work hops to the UI thread and then waits another 500 ms.
                                // The bundle is built inside the delayed task, so it reflects
                                // whatever onResult set.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = ActCableDetail.buildCableBundle(ActCableDetail.this);
                                        // The same bundle is stored as the bCableData intent extra
                                        // and handed to cableView.
                                        ActCableDetail.this.getIntent().putExtra("bCableData", bundle);
                                        ActCableDetail.this.cableView.setCableData(bundle);
                                        ActCableDetail.this.memoEdit.clearFocus();
                                        ActCableDetail.this.findViewById(R.id.sv_cable).scrollTo(0, 0);
                                        ActCableDetail.this.refreshAll();
                                    }
                                }, 500L);
                            }
                        });
                    }

                    @Override
                    public void onResult(int reqCode, ServerResult result) {
                        // Only the status "Y" counts as success. Any other status shows a toast,
                        // and the screen is still refreshed.
                        if (result.getStatus().equals("Y")) {
                            ArrayList<PlanSummary> listPlan = result.getItems();
                            // 조회된 리스트를 토대로 현재 이정보와 동일한 정보가 있을시 갱신을 수행함
                            for (int a = 0; a < listPlan.size(); a++) {
                                // The first list entry that matches either way wins. An earlier
                                // entry whose amount appears in the name beats a later exact name
                                // match.
                                if (planTitle.equals(listPlan.get(a).getName())) {

                                    cableInfo.setDiscountInfo(listPlan.get(a));        // 동일한 정보로 처리함

                                    if (cableInfo.getDiscount().getAmountFormatted(true).contains("YO")) {
                                        cableInfo.getDiscount().setAmount(planName);
                                    }
                                    break;
                                } else if (((planName.contains("케이블") || carrier == MobileCarrier.SKB) && planName.contains(listPlan.get(a).getAmount())) == true) {
                                    cableInfo.setDiscountInfo(listPlan.get(a));
                                    break;
                                }

                            }

                            if (cableInfo.getPlan() != null) {
                                // The prefix length equals the current array length, so line
                                // indexes stay valid.
                                discountItems = cableInfo.getPlan().getItemsPrefix(discountItems.length);
                                cableInfo.getPlan().setEnabled(false);
                                cableInfo.getPlan().reset();
                            } else {
                                // A missing bPosition defaults to the first line.
                                int pos = getIntent().getIntExtra("bPosition", 0);
                                if (carrier == MobileCarrier.KT && planName.contains("프리미엄") && planName.contains("싱글결합")) {
                                    discountItems[0] = new PlanDetail2(newPlan.getPlanInfo());

                                    // 뒤에 삭제 처리를 수행함
                                    int remCount = 0; // 삭제된 항목
                                    for (int a = 1; a < discountItems.length; a++) {
                                        if (discountItems[a] != null) {
                                            discountItems[a] = null;
                                            remCount++;
                                        }
                                    }

                                    if (remCount > 0) ToastHelper.showCentered(ActCableDetail.getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
                                } else {
                                    discountItems[pos] = new PlanDetail2(newPlan.getPlanInfo());


                                    // The flags come from the name. "3천원" sets only daepyo, "4천원"
                                    // only giga, and "7천원" both. Each call also resets any flag
                                    // whose word is absent.
                                    if (carrier == MobileCarrier.LG && planName.toUpperCase().contains("YO")) {
                                        yoInternetChecked = planName.contains("인터넷");
                                        yoTvChecked = planName.contains("TV");
                                        daepyoChecked = planName.contains("3천원") || planName.contains("7천원");
                                        yoGigaChecked = planName.contains("4천원") || planName.contains("7천원");
                                    } else if ((carrier == MobileCarrier.SKT || carrier == MobileCarrier.SKB) && planName.contains("온가족할인")) {
                                        // 온가족할인의 금액을 변경함
                                        cableInfo.getDiscount().setAmount(planName);
                                    }
                                }
                            }

                        } else {
                            ToastHelper.showCentered(ActCableDetail.getActivity(), "연동된 결합 상품 정보를 찾을 수 없습니다.");
                        }

                        // This runs on both success and failure.
                        saveAndRefresh();

                    }


                }.setBusy(true, true);
            }

            // The seller is restored right away, while the parser result is still pending.
            restoreFromBundle(newDiscountExtra.getBundle("bSeller"));
            return;
        }

        Looper mainLooper = Looper.getMainLooper();
        (new Handler(mainLooper)).postDelayed(new Runnable() {
            @Override
            public void run() {
                memoEdit.clearFocus();
                findViewById(R.id.sv_cable).scrollTo(0, 0);
                refreshAll();
            }
        }, 500L);
    }

    static void accessUpdateTotals(ActCableDetail detail) {
        detail.updateTotals();
    }

    private void onMacroSelected(androidx.fragment.app.e_2 fragment, String[] texts) {
        String memo = memoEdit.getText().toString();
        // A newline is added only when the memo already has text, and only the first macro text is
        // used. "x" plus ["a"] gives "x\na", and an empty memo gives "a".
        memoEdit.setText(new StringBuilder().append(memo).append(StringUtils.isEmpty(memo) ? "" : "\n").append(texts[0]).toString());
    }

    private void setTelecom(MobileCarrier _telecom, MobileCarrier _subTelecom) {
        carrier = _telecom;
        subCarrier = _subTelecom;
        cableStatus.setCarrier(carrier);
        if (fifthPlanSlot != null) {
            fifthPlanSlot.setName(ActCableDetail.getServiceTypeName(carrier));
        }

        if (cctvLayout != null) {
            TextView titleView = cctvLayout.findViewById(R.id.tv_cable_button_title);
            titleView.setText(ActCableDetail.getServiceTypeName(carrier));
        }
        if (checkIcon != null) {
            // A resId of 0 means no icon, so carriers other than SKT, KT and LG hide it.
            int resId = 0;
            if (_telecom == MobileCarrier.SKT) resId = R.drawable.btn_open_electrdcmnt_sk;
            else if (_telecom == MobileCarrier.KT) resId = R.drawable.btn_open_electrdcmnt_kt;
            else if (_telecom == MobileCarrier.LG) resId = R.drawable.btn_open_electrdcmnt_lg;

            if (resId == 0)
                checkIcon.setVisibility(View.GONE);
            else
                checkIcon.setImageResource(resId);
        }
        updateCctvVisibility();
        loadCableNotices();
        checkDateChanged();
    }

    static void accessSetBottomButtons(ActCableDetail detail, boolean primaryEnabled, boolean secondaryEnabled,
            View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
        detail.setBottomButtons(primaryEnabled, secondaryEnabled, primaryListener, secondaryListener);
    }

    private void onMacroButtonClick(View view) {
        new MacroEditFragment((fragment, texts) -> onMacroSelected(fragment, texts))
                .n2(getSupportFragmentManager(), MacroEditFragment.class.getSimpleName());
    }
}
