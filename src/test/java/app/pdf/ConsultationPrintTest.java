package app.pdf;

import static app.core.monkeysphone.StubScreens.toast;
import static app.core.monkeysphone.StubScreens.touch;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RegionTextRenderFilter;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;
import app.dialog.PrintFragment;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.StorageUtils;
import stubs.server.StubServer;

/**
 * The print menu of a mobile consultation sheet against stubs/server: H1/H2 the sheet printed with
 * its carrier's pre-application form filled from it and a guide picked in the guidebook chooser,
 * H3 with the consulting guides picked, H6 sent to the PC print page once the member has
 * registered an output account.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationPrintTest {
    private StubServer server;
    private ActMobileDetail sheet;

    @Before
    public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        PrintPreviewTest.forgetFileProviderRoots();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The sheet on a device and its plan, for a customer (an eSIM for its USIM, 가입비 면제 and a welfare when asked), and its print menu. */
    private PrintFragment openMenu(String member, boolean esim) {
        return openMenu(member, esim, MobileCarrier.SKT, "1", "5G 프리미엄 89");
    }

    private PrintFragment openMenu(String member, boolean esim, MobileCarrier carrier, String device, String planName) {
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), member);
        ActMobileDetail.IntentBuilder intent = new ActMobileDetail.IntentBuilder(carrier, null);
        intent.setPhoneModelIdx(device);
        sheet = Robolectric.buildActivity(ActMobileDetail.class, intent.toIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView plan = sheet.findViewById(R.id.tv_detail_yogum);
        until("the plan", () -> plan.getText().toString().equals(planName));
        ((EditText) sheet.findViewById(R.id.et_detail_customer_name)).setText("홍길동");
        if (esim) {
            pick(R.id.tv_detail_etc_usim, "SpinnerDialog", R.id.lv_spinner, 2, "eSIM");            // 미적용, 일반 유심, eSIM
            pick(R.id.tv_detail_etc_join, "SpinnerDialog", R.id.lv_spinner, 1, "가입비 면제");      // 미적용, 가입비 면제
            pick(R.id.tv_detail_welfare, "DiscountDialog", R.id.rv_dorrevel_list, 1, "차상위계층");
        }
        sheet.findViewById(R.id.btn_detail_print).performClick();
        until("the print menu", () -> fragment("PrintFragment") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);           // taps within 400 ms of opening are ignored
        return (PrintFragment) fragment("PrintFragment");
    }

    /** Taps a sheet row, then the row at position of its list dialog, and waits for the sheet row to show the pick. */
    private void pick(int row, String dialog, int listId, int position, String shown) {
        sheet.findViewById(row).performClick();
        until("the " + dialog + " list", () -> fragment(dialog) != null && fragment(dialog).getView() != null
                && ((RecyclerView) fragment(dialog).requireView().findViewById(listId)).getAdapter() != null);
        tap(fragment(dialog).requireView().findViewById(listId), position);
        until("the pick on the sheet", () -> ((TextView) sheet.findViewById(row)).getText().toString().equals(shown) && fragment(dialog) == null);
    }

    private static void tap(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private Fragment fragment(String tag) {
        return sheet.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void sheetPrintedWithItsPreApplicationFormAndAChosenGuide() throws Exception {
        PrintFragment menu = openMenu("1", true);
        pickPreApplicationForm(menu);
        assertTrue(menu.requireView().findViewById(R.id.btn_print_target_preapp).isSelected());
        View guides = menu.requireView().findViewById(R.id.btn_print_target_guidebook);
        assertFalse(guides.isSelected());
        guides.performClick();
        until("the guide chooser", () -> menu.getChildFragmentManager().findFragmentByTag("GuidebookDialogFragment") != null);
        View chooser = menu.getChildFragmentManager().findFragmentByTag("GuidebookDialogFragment").requireView();
        RecyclerView list = chooser.findViewById(R.id.rcv_print_form);
        until("the data-transfer guides", () -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_guidebook_print_list_title) != null) {
                list.getChildAt(i).performClick();                    // the first guide
                break;
            }
        }
        chooser.findViewById(R.id.btn_guidebook_print_ok).performClick();
        assertTrue("the row is selected once a guide is chosen", guides.isSelected());

        menu.requireView().findViewById(R.id.btn_print_preview).performClick();
        until("the PDF viewer", () -> Shadows.shadowOf(sheet).peekNextStartedActivity() != null);
        Intent viewer = Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        PdfReader pdf = new PdfReader(new File(StorageUtils.getStorageDir(sheet), viewer.getData().getLastPathSegment()).getAbsolutePath());
        assertEquals(3, pdf.getNumberOfPages());                      // the sheet, the form and the guide
        String form = PdfTextExtractor.getTextFromPage(pdf, 2);
        assertTrue(form, form.contains("홍길동") && form.contains("5G 프리미엄 89"));   // the form filled from the consultation
        assertTrue(form, form.contains("eSIM 개통"));                                     // with the USIM picked on the sheet
        assertTrue(form, form.contains("(차상위계층)") && !form.contains("(가입비 면제)"));   // the welfare on its line, not the join fee
        pdf.close();
    }

    /** H1: a guide's count typed longer than the count can hold leaves the count it had. */
    @Test
    public void aGuideCountTooLongKeepsTheCountItHad() throws Exception {
        PrintFragment menu = openMenu("1", false);
        menu.requireView().findViewById(R.id.btn_print_target_guidebook).performClick();
        until("the guide chooser", () -> menu.getChildFragmentManager().findFragmentByTag("GuidebookDialogFragment") != null);
        View chooser = menu.getChildFragmentManager().findFragmentByTag("GuidebookDialogFragment").requireView();
        RecyclerView list = chooser.findViewById(R.id.rcv_print_form);
        until("the data-transfer guides", () -> list.getAdapter().getItemCount() > 1);
        laidOut(list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.et_guidebook_print_form_count) != null) row = list.getChildAt(i);
        }
        row.performClick();                                                   // the first guide
        EditText count = row.findViewById(R.id.et_guidebook_print_form_count);
        count.setText("3");
        count.setText("99999999999");
        app.guidebook.GuidebookData guide = ((app.guidebook.print.GuidebookPrintAdapter) list.getAdapter()).getTransmissionList().get(list.getChildAdapterPosition(row));
        assertEquals(3, guide.getGuideCount());
    }

    /** H2: the sheet's welfare (차상위계층) prints as the welfare discount on the carrier's application form, its 가입비 면제 does not. */
    @Test
    public void sheetFormsPrintTheWelfarePicked() throws Exception {
        PrintFragment menu = openMenu("1", true);
        pickSellerForms(menu);
        PdfReader pdf = preview(menu);
        String form = PdfTextExtractor.getTextFromPage(pdf, 2);              // after the sheet: 성인 무선 신규 가입신청서
        assertTrue(form, form.contains("※복지할인(차상위계층) 적용") && !form.contains("가입비 면제"));
        pdf.close();
    }

    /** H1/H2: a KT sheet's forms print again, as the first time, on a second 출력 with nothing changed (the menu keeps the seller form's pick). */
    @Test
    public void kTSheetFormsPrintTwice() throws Exception {
        PrintFragment menu = openMenu("1", false, MobileCarrier.KT, "8", "LTE 데이터 33");
        pickSellerForms(menu);
        for (int round = 0; round < 2; round++) {
            PdfReader pdf = preview(menu);
            assertEquals(4, pdf.getNumberOfPages());                  // the sheet and KT's three forms
            String form = PdfTextExtractor.getTextFromPage(pdf, 2);
            assertTrue(form, form.contains("LTE 데이터 33"));
            pdf.close();
            sheet.findViewById(R.id.btn_detail_print).performClick();
            until("the print menu again", () -> fragment("PrintFragment") != null);
        }
        pickSellerForms(menu);                                        // 서식지 reopened lists its forms again
    }

    /** H2: a KT sheet's application form gives no 전환지원금 notice while none is applied (its 공시지원금 is none), then the one applied with its 추가지원금; the subsidy row prints the 공시지원금 in its 공시 cell and the 전환지원금 once. */
    @Test
    public void kTFormNoticesTheConversionSupportApplied() throws Exception {
        PrintFragment menu = openMenu("1", false, MobileCarrier.KT, "6", "5G 심플 61");     // 갤럭시 Z 플립5, 244,000 won 공시지원금
        pickSellerForms(menu);
        PdfReader pdf = preview(menu);
        String form = PdfTextExtractor.getTextFromPage(pdf, 2);
        assertFalse(form, form.contains("전환지원금"));
        assertEquals("1,399,200 244,000 0 0 0 0", subsidyRow(pdf));     // 출고가, 공시, 추가, 전환, 전환 추가, 납부
        pdf.close();
        sheet.findViewById(R.id.tv_detail_conversion).performClick();
        until("the conversion support", () -> fragment("ConversionDiscountDialog") != null
                && ((TextView) fragment("ConversionDiscountDialog").requireView().findViewById(R.id.tv_conversion_amount)).length() > 0);
        int conversion = StringUtils.toInt(((TextView) fragment("ConversionDiscountDialog").requireView().findViewById(R.id.tv_conversion_amount)).getText().toString().replaceAll("[^0-9]", ""));
        fragment("ConversionDiscountDialog").requireView().findViewById(R.id.btn_conversion_apply).performClick();
        sheet.findViewById(R.id.tv_detail_additional).performClick();                      // the offered 15% of the 공시지원금
        until("the additional support", () -> fragment("AdditionalDiscountDialog") != null && fragment("AdditionalDiscountDialog").getView() != null);
        fragment("AdditionalDiscountDialog").requireView().findViewById(R.id.btn_additional_ok).performClick();
        sheet.findViewById(R.id.btn_detail_print).performClick();
        until("the print menu again", () -> fragment("PrintFragment") != null);
        pdf = preview(menu);
        form = PdfTextExtractor.getTextFromPage(pdf, 2);
        assertTrue(form, form.contains("※ 전환지원금 " + StringUtils.formatPrice(conversion + 36_600) + "원 할인 적용"));
        assertEquals("1,399,200 244,000 0 244,000 36,600 0", subsidyRow(pdf));     // the 전환지원금 once, in its own cell
        pdf.close();
    }

    /** H2: an SKT sheet's application form notices the 전환지원금 applied with its 추가지원금, as KT's does. */
    @Test
    public void sKTFormNoticesTheConversionSupportApplied() throws Exception {
        PrintFragment menu = openMenu("1", false);                                           // 갤럭시 S24, 495,000 won 전환지원금
        sheet.findViewById(R.id.tv_detail_conversion).performClick();
        until("the conversion support", () -> fragment("ConversionDiscountDialog") != null && fragment("ConversionDiscountDialog").getView() != null);
        fragment("ConversionDiscountDialog").requireView().findViewById(R.id.btn_conversion_apply).performClick();
        sheet.findViewById(R.id.tv_detail_additional).performClick();                      // the offered 15%: 74,250
        until("the additional support", () -> fragment("AdditionalDiscountDialog") != null && fragment("AdditionalDiscountDialog").getView() != null);
        fragment("AdditionalDiscountDialog").requireView().findViewById(R.id.btn_additional_ok).performClick();
        pickSellerForms(menu);
        PdfReader pdf = preview(menu);
        String form = PdfTextExtractor.getTextFromPage(pdf, 2);
        assertTrue(form, form.contains("※ 전환지원금 569,250원 할인 적용"));
        pdf.close();
    }

    /** H2: the 단말기 할부 표준 안내서 (the seller form's third page) prints the 12/18-month figures of the ticked 공시지원금, not 선택약정's. */
    @Test
    public void installmentGuidePrintsTheTickedModesFigures() throws Exception {
        PrintFragment menu = openMenu("1", false);                                           // SKT 갤럭시 S24, 5G 프리미엄 89, 공시지원금
        pickSellerForms(menu);
        PdfReader pdf = preview(menu);
        String guide = PdfTextExtractor.getTextFromPage(pdf, 4);
        assertTrue(guide, guide.contains("247,500") && guide.contains("123,750") && !guide.contains("293,760"));
        pdf.close();
    }

    /** The text of the KT application form's subsidy row (page 2, the row at y 642). */
    private static String subsidyRow(PdfReader pdf) throws Exception {
        return PdfTextExtractor.getTextFromPage(pdf, 2, new FilteredTextRenderListener(new LocationTextExtractionStrategy(),
                new RegionTextRenderFilter(new com.itextpdf.text.Rectangle(90, 638, 540, 646)))).trim();
    }

    /** H2: a partner card picked on the sheet (예시카드 통신할인, 12,000 won off the bill) prints by its name and discount in the pre-application form's 기타할인 box, on SKT's form and KT's. */
    @Test
    public void preApplicationFormPrintsThePartnerCardAndItsDiscount() throws Exception {
        for (MobileCarrier carrier : new MobileCarrier[] {MobileCarrier.SKT, MobileCarrier.KT}) {
            PrintFragment menu = openMenu("1", false, carrier, carrier == MobileCarrier.SKT ? "1" : "8", carrier == MobileCarrier.SKT ? "5G 프리미엄 89" : "LTE 데이터 33");
            sheet.findViewById(R.id.tv_detail_card).performClick();
            until("the cards", () -> fragment("CardSelectFragment") != null && fragment("CardSelectFragment").getView() != null
                    && ((RecyclerView) fragment("CardSelectFragment").requireView().findViewById(R.id.rv_card_list)).getAdapter() != null
                    && ((RecyclerView) fragment("CardSelectFragment").requireView().findViewById(R.id.rv_card_list)).getAdapter().getItemCount() > 0);
            RecyclerView cards = fragment("CardSelectFragment").requireView().findViewById(R.id.rv_card_list);
            ArrayList<View> named = new ArrayList<>();
            laidOut(cards).findViewsWithText(named, "예시카드 통신할인", View.FIND_VIEWS_WITH_TEXT);
            cards.findContainingItemView(named.get(0)).performClick();
            until("the card", () -> !fragment("CardSelectFragment").getChildFragmentManager().getFragments().isEmpty()
                    && fragment("CardSelectFragment").getChildFragmentManager().getFragments().get(0).getView() != null);
            Fragment card = fragment("CardSelectFragment").getChildFragmentManager().getFragments().get(0);
            card.requireView().findViewById(R.id.tv_discount_option).performClick();              // its spending tiers
            until("the tiers", () -> !card.getChildFragmentManager().getFragments().isEmpty() && card.getChildFragmentManager().getFragments().get(0).getView() != null
                    && ((ViewGroup) card.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ll_scroll_container)).getChildCount() > 0);
            ViewGroup tiers = card.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ll_scroll_container);
            tap((RecyclerView) tiers.getChildAt(tiers.getChildCount() - 1), 0);                     // 기본할인 (after SKT's 프로모션): 300,000 won spent, 12,000 off
            card.requireView().findViewById(R.id.btn_apply).performClick();
            until("the card on the sheet", () -> ((TextView) sheet.findViewById(R.id.tv_detail_card)).getText().toString().equals("예시카드 통신할인"));
            sheet.findViewById(R.id.btn_detail_print).performClick();
            until("the print menu again", () -> fragment("PrintFragment") != null);
            pickPreApplicationForm(menu);
            PdfReader pdf = preview(menu);
            String form = PdfTextExtractor.getTextFromPage(pdf, 2);
            assertTrue(carrier + ": " + form, form.contains("예시카드 통신할인") && form.contains("-12,000"));
            pdf.close();
        }
    }

    /** The carrier's pre-application form (사전양식), confirmed. */
    private void pickPreApplicationForm(PrintFragment menu) {
        menu.requireView().findViewById(R.id.btn_print_target_preapp).performClick();
        until("the pre-application form", () -> menu.getChildFragmentManager().findFragmentByTag("PrintPreappDialog") != null);
        Fragment preapp = menu.getChildFragmentManager().findFragmentByTag("PrintPreappDialog");
        until("the carrier's form listed", () -> {
            app.printform.PrintFormFragment list = (app.printform.PrintFormFragment) preapp.getChildFragmentManager().findFragmentById(R.id.fl_form_list);
            return list != null && list.getChosenForms() != null && !list.getChosenForms().isEmpty();
        });
        preapp.requireView().findViewById(R.id.btn_dlg_ok).performClick();
    }

    /** The seller form (서식지) with the forms that the sale calls for, confirmed. */
    private void pickSellerForms(PrintFragment menu) {
        menu.requireView().findViewById(R.id.btn_print_target_auto).performClick();
        until("the seller form", () -> menu.getChildFragmentManager().findFragmentByTag("CableStepFragment") != null);
        Fragment forms = menu.getChildFragmentManager().findFragmentByTag("CableStepFragment");
        until("the forms listed", () -> {
            app.printform.PrintFormFragment list = (app.printform.PrintFormFragment) forms.getChildFragmentManager().findFragmentById(R.id.fl_form_list);
            return list != null && list.getChosenForms() != null && !list.getChosenForms().isEmpty();
        });
        ViewGroup tabs = forms.requireView().findViewById(R.id.ll_print_seller_formtype);
        int chosen = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) chosen += tabs.getChildAt(i).isSelected() ? 1 : 0;
        assertEquals("one form group", 1, chosen);
        forms.requireView().findViewById(R.id.btn_dlg_ok).performClick();
    }

    /** H3: each group tab of the seller form (서식지) lists the forms of its own group (forms.tsv's mode_type). */
    @Test
    public void sellerFormGroupTabsListTheirOwnForms() {
        PrintFragment menu = openMenu("1", false);
        menu.requireView().findViewById(R.id.btn_print_target_auto).performClick();
        until("the seller form", () -> menu.getChildFragmentManager().findFragmentByTag("CableStepFragment") != null);
        Fragment forms = menu.getChildFragmentManager().findFragmentByTag("CableStepFragment");
        ViewGroup tabs = forms.requireView().findViewById(R.id.ll_print_seller_formtype);
        until("the group tabs", () -> tabs.getChildCount() == 3);      // 성인, 청소년, 기변
        String shared = "개인정보 수집 동의서, 단말기 할부 표준 안내서]";
        String[] listed = {"[성인 무선 신규 가입신청서, " + shared, "[" + shared, "[" + shared};
        for (int tab : new int[] {1, 2, 0}) {
            tabs.getChildAt(tab).performClick();
            until("the forms of tab " + tab, () -> {
                java.util.List<String> names = new java.util.ArrayList<>();
                ((app.printform.PrintFormFragment) forms.getChildFragmentManager().findFragmentById(R.id.fl_form_list)).getForms().forEach(form -> names.add(form.getBody()));
                return names.toString().equals(listed[tab]);
            });
        }
    }

    /** 미리보기 a second after the menu opened: the merged PDF handed to the viewer. */
    private PdfReader preview(PrintFragment menu) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.requireView().findViewById(R.id.btn_print_preview).performClick();
        until("the PDF viewer", () -> Shadows.shadowOf(sheet).peekNextStartedActivity() != null);
        Intent viewer = Shadows.shadowOf(sheet).getNextStartedActivity();
        return new PdfReader(new File(StorageUtils.getStorageDir(sheet), viewer.getData().getLastPathSegment()).getAbsolutePath());
    }

    /** H3: the 상담내역 row opens the consulting list (ConsultingFormDialog): the sheet and the carrier's consulting guides, those ticked by default chosen. */
    @Test
    public void sheetPrintedWithTheConsultingGuidesPicked() throws Exception {
        PrintFragment menu = openMenu("1", false);
        View row = menu.requireView().findViewById(R.id.btn_print_target_capture);
        row.performClick();
        until("the consulting list", () -> menu.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog") != null);
        Fragment dialog = menu.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog");
        until("the guides listed", () -> {
            app.printform.PrintFormFragment list = (app.printform.PrintFormFragment) dialog.getChildFragmentManager().findFragmentById(R.id.fcvPrintConsultingForList);
            return list != null && list.getForms().size() == 5;      // the sheet and SKT's four guides
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = dialog.getChildFragmentManager().findFragmentById(R.id.fcvPrintConsultingForList).requireView().findViewById(R.id.rcv_print_form);
        assertTrue("the list and its rows have room", rows.getHeight() > 0 && rows.getChildAt(0).findViewById(R.id.et_print_form_count).getTop() >= 0);
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_print_form_name);
        assertTrue("the name reads whole", name.getWidth() >= name.getPaint().measureText(name.getText().toString()) && name.getText().length() > 0);
        dialog.requireView().findViewById(R.id.btnPrtinConsultingOk).performClick();
        assertTrue(row.isSelected());
        assertEquals("상담내역 상담내역서, 신분증 확인, 요금제 유지 기간 안내",
                ((TextView) menu.requireView().findViewById(R.id.tv_print_select_list)).getText().toString());

        menu.requireView().findViewById(R.id.btn_print_preview).performClick();
        until("the PDF viewer", () -> Shadows.shadowOf(sheet).peekNextStartedActivity() != null);
        Intent viewer = Shadows.shadowOf(sheet).getNextStartedActivity();
        PdfReader pdf = new PdfReader(new File(StorageUtils.getStorageDir(sheet), viewer.getData().getLastPathSegment()).getAbsolutePath());
        assertEquals(3, pdf.getNumberOfPages());                      // the sheet and the two guides
        pdf.close();
    }

    @Test
    public void sentToThePcPrintPageAfterRegisteringAnAccount() {
        PrintFragment menu = openMenu("2", false);                            // member 2 has no output account yet
        menu.requireView().findViewById(R.id.btn_print_pc).performClick();
        until("the title question", () -> fragment("InputDialog") != null);
        View title = fragment("InputDialog").requireView();
        title.findViewById(R.id.btn_dlg_ok).performClick();           // the title left blank: the generated one stands
        until("the account registration", () -> fragment("RegisterDialog") != null);
        View register = fragment("RegisterDialog").requireView();
        touch(register.findViewById(R.id.btn_confirm));
        until("the missing ID named", () -> toast().equals("출력 ID를 입력해주세요."));
        View id = register.findViewById(R.id.et_id);
        assertTrue("the fields have room, under the title", id.getWidth() > register.getWidth() / 2 && id.getTop() >= register.findViewById(R.id.tv_register_title).getBottom());
        ((EditText) id).setText("shop2pc");
        ((EditText) register.findViewById(R.id.et_password)).setText("pw1234");
        touch(register.findViewById(R.id.btn_confirm));
        until("the upload", () -> toast().startsWith("전송이 완료되었습니다"));
    }
}
