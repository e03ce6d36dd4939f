/*
 * Runs the contact screen against a StubServer with member "1" logged in. The FAQ list loads three
 * questions, and tapping the first adds an answer row. The inquiry form takes the payment type
 * from a bottom sheet, refuses to send without content, and then sends and finishes the screen.
 * The server is stopped in finally, so a failed assertion still frees the port.
 */
package sjw.core.monkeysphone.screen.contact;

import static app.core.monkeysphone.StubScreens.click;
import static app.core.monkeysphone.StubScreens.toast;
import static app.core.monkeysphone.StubScreens.type;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import app.core.monkeysphone.R;
import app.util.PrefStore;
import contact.support.ContactTypeBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** C5: the FAQ list and a 1:1 inquiry through the Retrofit stack and the Hilt-style component. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void faqOpensAnAnswerAndAnInquiryNeedsEveryField() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "1");
            ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            RecyclerView faq = root.findViewById(R.id.rv_faq);
            // The list is filled asynchronously, so the test polls until the adapter exists and
            // holds three items.
            until("the FAQ list", () -> faq.getAdapter() != null && faq.getAdapter().getItemCount() == 3);
            // An exact measure and layout give the RecyclerView child views; without them
            // getChildAt(0) would return null.
            faq.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            faq.layout(0, 0, 1000, 3000);
            faq.getChildAt(0).performClick();                    // the first question opens its answer
            // Opening an answer inserts a row instead of expanding the question, so the item count
            // grows from 3 to 4.
            until("the answer row", () -> faq.getAdapter().getItemCount() == 4);

            click(root, R.id.tv_contact_type);
            // The sheet is added with its class name as the tag and appears only after the
            // fragment transaction runs, hence the wait before the lookup.
            until("the type sheet", () -> screen.getSupportFragmentManager().findFragmentByTag(ContactTypeBottomSheetFragment.class.getName()) != null);
            ContactTypeBottomSheetFragment sheet = (ContactTypeBottomSheetFragment) screen.getSupportFragmentManager()
                    .findFragmentByTag(ContactTypeBottomSheetFragment.class.getName());
            sheet.requireView().findViewById(R.id.tv_contact_type_payment).performClick();
            TextView typeText = root.findViewById(R.id.tv_contact_type);
            until("the payment type", () -> typeText.getText().toString().equals("결제문의"));
            // Choosing the payment type also shows the extra device-info text.
            assertEquals(View.VISIBLE, root.findViewById(R.id.tv_contact_danmal_info).getVisibility());

            type(root, R.id.et_contact_phone, "01012345678");
            click(root, R.id.btn_dlg_ok);                         // no content yet: refused
            assertEquals("내용을 입력해주세요.", toast());
            assertFalse(screen.isFinishing());

            type(root, R.id.et_contact_content, "결제 영수증을 받고 싶습니다.");
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);      // past the button's double-tap guard
            click(root, R.id.btn_dlg_ok);
            // Polls isFinishing until the sent inquiry closes the screen, and only then reads the
            // confirmation toast.
            until("the inquiry sent", screen::isFinishing);
            assertEquals("문의가 접수되었습니다. 답변은 입력하신 연락처로 드립니다.", toast());
        } finally {
            server.stop();
        }
    }
}
