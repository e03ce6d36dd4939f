package app.core.monkeysphone;

import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.dialog.WarningDialog;

import app.benefit.MobileCarrier;

import choice.TelecomChoiceFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

public class HeaderBar {

    AppCompatActivity activity;

    /**
     * HeaderBar
     * 상단 헤더 바를 담당하는 Helper 클래스.
     * - 통신사 로고 (메인 / 서브 로고)
     * - 리셋 버튼
     * - 날짜 + 고객명 표시 영역
     * - 통신사 선택 팝업 트리거
     * 상태(캐리어, Sub 캐리어, 고객 정보 등)를 관리합니다.
     * <p>
     * 내부 상태
     * - carrier, subCarrier: 현재 선택된 통신사/서브 통신사
     * - name, telephone, formattedPhone: 고객 정보
     * - purchase: 구매 확인서인지(true) 청약 확인서인지(false)
     * <p>
     * UI 구성
     * - logoImage : 메인 통신사 로고(클릭 시 TelecomChoiceFragment 호출)
     * - subLogoImage : Hello 모드일 때의 서브 로고(클릭 시 서브 캐리어 선택)
     * - resetButton : 입력 내용 초기화
     * - titleText : 날짜, 고객명, 헤더 제목을 표시
     * <p>
     * 주요 메서드
     * - setCarrier / setCarrierAndSub : 통신사 및 서브 통신사 세팅 및 리소스 매핑
     * - setContactInfo : 고객 이름/전화번호 설정 및 타이틀 문자열 생성
     * - loadContactInfo : 저장된 설정에서 고객 정보 로드
     * - updateSubLogo : 서브 로고 갱신 (Hello 모드이고 서브 통신사가 있을 때만 표시)
     */

    MobileCarrier carrier;
    MobileCarrier subCarrier;

    ImageView logoImage;
    ImageView subLogoImage;
    View headerView;
    View resetButton;
    TextView titleText;
    TextView presetTitleText;

    TelecomChoiceFragment.OnChoiceListener selectListener;
    Runnable resetAction;

    String name;
    String telephone;
    private String formattedPhone;

    boolean purchase = false;


    /**
     * Only looks up views here. Listeners and contact info are set up by bind().
     */
    public HeaderBar(AppCompatActivity activity, View headerView, boolean purchase) {
        this.activity = activity;
        this.headerView = headerView;
        logoImage = headerView.findViewById(R.id.iv_header_logo);
        subLogoImage = headerView.findViewById(R.id.iv_header_sublogo);
        resetButton = headerView.findViewById(R.id.btn_header_reset);
        titleText = headerView.findViewById(R.id.tv_header_title);
        this.purchase = purchase;
        presetTitleText = headerView.findViewById(R.id.tv_header_preset_title);
    }

    private void bindClickListeners() {
        // 통신사 로고가 클릭되면 다이얼로그를 띄워서 통신사를 선택하게 하고, 이를 수신하여 처리한다.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
                builder.setMobileMode(purchase);
                TelecomChoiceFragment fragment = builder.build();
                fragment.setOnChoiceListener(new TelecomChoiceFragment.OnChoiceListener() {
                    @Override
                    public void onChoice(DialogFragment fragment, MobileCarrier carrier, MobileCarrier subCarrier) {
                        // The listener always receives a null fragment.
                        if(selectListener!=null) {
                            selectListener.onChoice(null, carrier, subCarrier);
                        }
                        fragment.dismiss();
                    }
                });
                fragment.show(activity.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
            }
        });
        // 서브 로고가 클릭되면 다이얼로그를 띄워서 2번째 통신사를 선택하게 하고, 이를 수신하여 처리한다.
        subLogoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sub logo reacts only in Hello mode.
                if(carrier == MobileCarrier.Hello) {
                    MobileCarrier.showCarrierPicker(activity, carrier, new TelecomChoiceFragment.OnChoiceListener() {
                        @Override
                        public void onChoice(DialogFragment fragment, MobileCarrier carrier, MobileCarrier subCarrier) {

                            // Any sub carrier other than SKT or KT, null included, is shown as
                            // "LG".
                            String carrierName = subCarrier == MobileCarrier.SKT ? "SKT" : subCarrier == MobileCarrier.KT ? "KT" : "LG";
                            // Redraws from the subCarrier field. The picked carrier is passed to
                            // selectListener below.
                            refreshSubLogo(HeaderBar.this);
                            ToastHelper.showCentered(activity
                                    , "통신망이 " + carrierName + "망으로 변경되었습니다.");
                            if(selectListener!=null) {
                                selectListener.onChoice(null, carrier, subCarrier);
                            }
                        }
                    });
                }
            }
        });

        // 초기화 버튼을 클릭하면 확인 후 입력된 내용을 지운다.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no reset action set, the button does nothing.
                if(resetAction!=null) {
                    // 입력된 내용을 초기화하시겠습니까? 다이얼로그를 보여준다.
                    WarningDialog.Builder builder = new WarningDialog.Builder();
                    builder.setMessage("입력했던 내용을 초기화하시겠습니까?");
                    builder.setOk("확인", new Runnable() {
                        @Override
                        public void run() {
                            resetAction.run();
                        }
                    });
                    builder.setCancel("취소", null);
                    WarningDialog dialog = builder.build();
                    dialog.show(activity.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
                }
            }
        });
    }

    static void refreshSubLogo(HeaderBar thisRef) {
        thisRef.updateSubLogo();
    }

    private void updateSubLogo() {
        // The image changes only when a sub carrier exists. Anything other than SKT or KT gets the
        // LG drawable.
        if(subCarrier!=null) {
            int res = subCarrier == MobileCarrier.SKT ? R.drawable.img_sublogo_skt
                    : subCarrier == MobileCarrier.KT ? R.drawable.img_sublogo_kt
                    : R.drawable.img_sublogo_lg;
            subLogoImage.setImageResource(res);
        }
        // Visible only for a Hello carrier that has a sub carrier.
        int vis = MobileCarrier.isHello(carrier) && subCarrier!=null ? View.VISIBLE : View.GONE;
        subLogoImage.setVisibility(vis);
    }

    public String getFormattedPhone() {
        return formattedPhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setSelectListener(TelecomChoiceFragment.OnChoiceListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setResetAction(Runnable resetAction) {
        this.resetAction = resetAction;
    }

    public void setCarrier(MobileCarrier carrier) {
        // Clears any previous sub carrier.
        setCarrierAndSub(carrier, null);
    }

    public void setCarrierAndSub(MobileCarrier carrier, MobileCarrier subCarrier) {
        this.carrier = carrier;
        this.subCarrier = subCarrier;

        // A null carrier shows the broken-link image. SKT, KT, LG and SKB use header logos; other
        // carriers keep getLogoRes().
        int res = carrier == null ? R.drawable.img_broken_link_image : carrier.getLogoRes();
        // 헤더용 로고 리소스로 대체한다.
        res = carrier == MobileCarrier.SKT ? R.drawable.ic_logo_skt_tworld
                : carrier == MobileCarrier.KT ? R.drawable.ic_logo_kt_header
                : carrier == MobileCarrier.LG ? R.drawable.ic_logo_lg_header
                : carrier == MobileCarrier.SKB ? R.drawable.ic_logo_skb_header : res;
        logoImage.setImageResource(res);
        // The tag holds the current carrier, which may be null.
        logoImage.setTag(carrier);
        // subLogo도 갱신한다.
        updateSubLogo();
    }

    public void loadContactInfo() {
        setContactInfo(PrefStore.getPref(activity,  "mName")
                , PrefStore.getPref(activity,  "mTelephone"));
    }

    public void setContactInfo(String name, String telephone) {
        // An empty telephone falls back to the stored mTelephone. name has no fallback.
        if(StringUtils.isEmpty(telephone)) {
            telephone = PrefStore.getPref(activity,  "mTelephone");
        }

        this.name = name;
        this.telephone = telephone;

        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        String pnum = telephone;

        // Formatting uses the device country. A null result becomes "".
        formattedPhone = PhoneNumberUtils.formatNumber(pnum, Locale.getDefault().getCountry()) == null ? "" : PhoneNumberUtils.formatNumber(pnum, Locale.getDefault().getCountry());
        // Title form: "<date> <name> 구매 확인서(<phone>)", or 청약 확인서 when purchase is false.
        String title = date + " " + name + " " + (purchase ? "구매 확인서" : "청약 확인서") + "(" + formattedPhone + ")";
        titleText.setText(title);
    }

    /**
     * 클릭 리스너를 연결하고 저장된 고객 정보를 불러옵니다.
     */
    public void bind() {
        bindClickListeners();
        loadContactInfo();
    }
}
