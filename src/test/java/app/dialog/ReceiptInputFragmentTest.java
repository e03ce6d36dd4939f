/*
 * Opens the receipt input through the KT receipt-request menu's normal row, fills it and confirms
 * it. It then checks the ContractForm handed to the menu's result listener, and that the store
 * code and mail come back in the next receipt. A second test switches between card and cash
 * payment and checks the card number field. A third, with no server, lays out the cash-receipt
 * guide on a 360dp screen with native graphics, checks each button's line count, and taps the tax
 * office button. The server-backed tests start and stop their own stub server and store member
 * "7".
 */
package app.dialog;

import static app.core.monkeysphone.StubScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.payment.ContractForm;
import app.payment.FeeType;
import app.util.PrefStore;
import stubs.server.StubServer;

/**
 * H5: the store receipt is filled (payer, a fee with its amount) and confirmed; the store's
 * receipt codes are saved for the member and come back in the next receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptInputFragmentTest {

    /**
     * A fixed 20 passes of 20 ms, each idling the main looper so the worker thread's reply is
     * handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {      // the server replies on a worker thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The receipt-request menu's 수납요청서 row: the store's form is asked for and its receipt input opens. */
    private static ReceiptInputFragment open(AppCompatActivity screen, AtomicReference<ContractForm> confirmed) throws InterruptedException {
        PrintSubDialog.PrintSubBuilder builder = new PrintSubDialog.PrintSubBuilder(true);
        builder.setTelecom(MobileCarrier.KT);
        builder.setSubTelecom(MobileCarrier.KT);
        PrintSubDialog menu = (PrintSubDialog) builder.build();
        // Only the contract is kept, written into the reference so the test can read it after the
        // confirm has been handled.
        menu.setResultListener((specs, devices, offer, contract) -> confirmed.set(contract));
        menu.show(screen.getSupportFragmentManager(), "menu");
        idle();
        menu.requireView().findViewById(R.id.btn_print_target_normal).performClick();
        idle();
        // The receipt input is looked up in the activity's fragment manager under PrintSubDialog's
        // simple name, not in the menu's child manager.
        return (ReceiptInputFragment) screen.getSupportFragmentManager().findFragmentByTag(PrintSubDialog.class.getSimpleName());
    }

    private static EditText field(ReceiptInputFragment receipt, int id) {
        return receipt.requireView().findViewById(id);
    }

    @Test
    public void confirmedReceiptKeepsItsFieldsAndTheStoreCodes() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrefStore.setMemberIdx(screen, "7");
            // Stays null until the menu's result listener runs, which the assertNotNull below
            // relies on.
            AtomicReference<ContractForm> confirmed = new AtomicReference<>();

            ReceiptInputFragment receipt = open(screen, confirmed);
            // A positive height means layout gave the scroll area space with the buttons in place.
            assertTrue("the fields have room above the buttons", receipt.requireView().findViewById(R.id.scroll_view).getHeight() > 0);
            field(receipt, R.id.et_company).setText("예시상사");
            field(receipt, R.id.et_name).setText("홍길동");
            field(receipt, R.id.et_phone).setText("010-1234-5678");
            // The fee button is pressed before its amount is typed, and the assertions below
            // expect this fee to be the first entry of getFees.
            receipt.requireView().findViewById(R.id.btn_receipt_current_month).performClick();
            field(receipt, R.id.et_receipt_current_month).setText("55000");
            field(receipt, R.id.et_code).setText("STORE-7");
            field(receipt, R.id.et_mail).setText("store7@example.com");
            receipt.requireView().findViewById(R.id.btn_confirm).performClick();
            idle();

            ContractForm form = confirmed.get();
            assertNotNull("confirmed", form);
            assertEquals("홍길동", form.getName());
            assertEquals(FeeType.CURRENT_MONTH, form.getFees().get(0));
            // The typed text "55000" reaches the form as the integer 55000.
            assertEquals(Integer.valueOf(55000), form.getAmount1());

            // A throwaway reference, since only the prefilled fields of this second receipt are
            // checked; their values come from what the confirm saved for the member.
            ReceiptInputFragment next = open(screen, new AtomicReference<>());
            assertEquals("STORE-7", field(next, R.id.et_code).getText().toString());
            assertEquals("store7@example.com", field(next, R.id.et_mail).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** H5: paying by card shows the card number field under its label; cash, which takes no number, hides it. */
    @Test
    public void cardPaymentShowsItsNumberField() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrefStore.setMemberIdx(screen, "7");
            ReceiptInputFragment receipt = open(screen, new AtomicReference<>());
            // No idle follows these clicks, so the field's visibility must change within the click
            // handling itself.
            receipt.requireView().findViewById(R.id.btn_payment_card).performClick();
            assertEquals(View.VISIBLE, field(receipt, R.id.et_payment_card_num1).getVisibility());
            assertEquals("카드 정보", ((TextView) receipt.requireView().findViewById(R.id.tv_payment_card_info)).getText().toString());
            receipt.requireView().findViewById(R.id.btn_payment_cash).performClick();
            assertEquals(View.GONE, field(receipt, R.id.et_payment_card_num1).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** H5: the cash-receipt guide (as PdfExportTask opens it) on a 360dp phone: both buttons' labels read on one line, and 홈택스 바로가기 takes a tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cashReceiptGuideButtonsReadWholeOnAPhone() {
        // No stub server is started here, because the guide is built from the builder's arguments
        // alone.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CashReceiptDialog.ReceiptArgsBuilder builder = new CashReceiptDialog.ReceiptArgsBuilder();
        builder.setTelecom(MobileCarrier.KT);
        builder.build().show(screen.getSupportFragmentManager(), CashReceiptDialog.class.getSimpleName());
        // Idles up to one second of looper time so the dialog is shown and laid out before its
        // views are measured.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View guide = ((CashReceiptDialog) screen.getSupportFragmentManager().findFragmentByTag(CashReceiptDialog.class.getSimpleName())).requireView();
        // A line count of one needs real text measurement, which the native graphics mode and the
        // 360dp qualifier supply.
        assertEquals(1, ((TextView) guide.findViewById(R.id.btn_cash_receipt_way)).getLineCount());
        assertEquals(1, ((TextView) guide.findViewById(R.id.btn_cash_receipt_hometax)).getLineCount());
        touch(guide.findViewById(R.id.btn_cash_receipt_hometax));
        // getNextStartedActivity returns null when nothing was started, so this passes only if the
        // tap launched an intent.
        assertNotNull("the National Tax Service app or its store page", Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
