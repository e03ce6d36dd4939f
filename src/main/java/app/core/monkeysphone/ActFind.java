/*
 * Screen for recovering a member's account, with one form that finds an ID from the registered
 * store phone number and one that finds a password from mail address, store name and phone. Both
 * buttons share one click listener, which branches on the clicked view's id. Each branch checks
 * its inputs locally and shows a message under the first empty field. When all inputs are filled,
 * it builds a MemberRequest whose overridden onResult either opens a dialog on success or shows
 * the server's message under a field. The slide animations are set in onCreate for entering and in
 * finish for leaving.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.FindResultDialog;

import app.util.BasicDialog;
import app.util.PrefStore;
import app.util.StringUtils;

import app.api2.BaseServerClient;
import app.api2.MemberRequest;
import app.api2.ServerResult;

public class ActFind extends AppCompatActivity {
    /**
     * Holds this so that the anonymous listener and request classes can pass the activity to
     * MemberRequest and BasicDialog.
     */
    Activity activity;

    /**
     * The exit animation is set after super.finish, so every close, including the one from the
     * success dialog's OK button, slides out the same way.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.tr_in_30_left, R.anim.tr_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the entering slide applies to this activity's opening.
        overridePendingTransition(R.anim.tr_in_right, R.anim.tr_out_30_right);
        super.onCreate(savedInstanceState);

        activity = this;
        // The screen stays on only when the stored "mAlwaysOn" preference is exactly "Y".
        if (PrefStore.getPref(this, "mAlwaysOn").equals("Y"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_find);

        EditText idPhoneInput = findViewById(R.id.et_findid_phone);
        EditText mailInput = findViewById(R.id.et_findpw_mail);
        EditText storeInput = findViewById(R.id.et_findpw_store);
        EditText phoneInput = findViewById(R.id.et_findpw_phone);
        TextView idSummary = findViewById(R.id.tv_find_summary_id2);
        TextView mailSummary = findViewById(R.id.tv_find_summary_email);
        TextView storeSummary = findViewById(R.id.tv_find_summary_store);
        TextView phoneSummary = findViewById(R.id.tv_find_summary_phone);
        View findIdButton = findViewById(R.id.btn_find_mail);
        View findPassButton = findViewById(R.id.btn_find_pass);

        // Any clicked view other than btn_find_mail takes the password branch, so attaching this
        // listener to a further view would trigger a password search.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_find_mail) {
                    String phone = idPhoneInput.getText().toString();
                    // An empty phone shows the hint and sends nothing to the server.
                    if (StringUtils.isEmpty(phone)) {
                        idSummary.setVisibility(View.VISIBLE);
                        idSummary.setText("* 회원정보에 등록된 판매점 전화번호를 입력해주세요.");
                    } else {
                        // Hides any earlier hint before the request is sent.
                        idSummary.setVisibility(View.INVISIBLE);

                        BaseServerClient client = new MemberRequest(activity, MemberRequest.MemberAction.ID_SEARCH) {
                            @Override
                            public void onResult(int what, ServerResult result) {
                                // A status of "Y" opens FindResultDialog with the returned items.
                                // Any other status shows the server's message under the phone
                                // field.
                                if (result.getStatus().equals("Y")) {
                                    idSummary.setVisibility(View.INVISIBLE);

                                    FindResultDialog dlg = new FindResultDialog(result.getItems());
                                    dlg.show(ActFind.this.getSupportFragmentManager(), ActFind.class.getSimpleName());
                                } else {
                                    idSummary.setVisibility(View.VISIBLE);
                                    idSummary.setText(result.getMessage());
                                }
                            }
                        };
                        // The parameter is set before setBusy, which is the last call made on the
                        // client.
                        client.setParameter("m_hp", phone);
                        client.setBusy(true, true);
                    }
                } else {
                    String mail = mailInput.getText().toString();
                    String bphone = phoneInput.getText().toString();
                    String store = storeInput.getText().toString();
                    // Fields are checked in the order mail, store, phone, and only the first empty
                    // one shows its hint. For example, with mail filled and both store and phone
                    // empty, only the store hint appears.
                    if (StringUtils.isEmpty(mail)) {
                        mailSummary.setVisibility(View.VISIBLE);
                        storeSummary.setVisibility(View.INVISIBLE);
                        phoneSummary.setVisibility(View.INVISIBLE);
                        mailSummary.setText("* 가입할 때 입력했던 메일 주소를 입력해주세요.");
                    } else if (StringUtils.isEmpty(store)) {
                        mailSummary.setVisibility(View.INVISIBLE);
                        storeSummary.setVisibility(View.VISIBLE);
                        phoneSummary.setVisibility(View.INVISIBLE);
                        storeSummary.setText("* 회원정보에 등록된 판매점 명을 입력해주세요.");
                    } else if (StringUtils.isEmpty(bphone)) {
                        mailSummary.setVisibility(View.INVISIBLE);
                        storeSummary.setVisibility(View.INVISIBLE);
                        phoneSummary.setVisibility(View.VISIBLE);
                        phoneSummary.setText("* 회원정보에 매장연락처 또는 휴대폰 번호를 입력해주세요.");
                    } else {
                        BaseServerClient client = new MemberRequest(activity, MemberRequest.MemberAction.PASSWORD_SEARCH) {
                            @Override
                            public void onResult(int what, ServerResult result) {
                                // The message may carry the two characters backslash and n, which
                                // the next line turns into line breaks.
                                String message = result.getMessage();
                                // Turn escaped newlines into real line breaks
                                if (message.contains("\\n")) message = message.replace("\\n", "\n");
                                // The "* " prefix matches the style of the local hints; the
                                // success dialog shows the message without it.
                                String summary = "* " + message;

                                if (result.getStatus().equals("Y")) {
                                    mailSummary.setVisibility(View.INVISIBLE);
                                    storeSummary.setVisibility(View.INVISIBLE);
                                    phoneSummary.setVisibility(View.INVISIBLE);

                                    // Clearing all three hints first means no stale error remains
                                    // behind the dialog. Its OK button closes the activity through
                                    // finish.
                                    new BasicDialog(activity)
                                            .setContent(message)
                                            .setOkButton(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ActFind.this.finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    // A failure message is placed by keyword: the mail keyword
                                    // goes first, then the name keyword under the store field,
                                    // then the phone keyword. A message matching none of them
                                    // leaves every hint unchanged.
                                    if (summary.contains("이메일")) {
                                        mailSummary.setText(summary);
                                        mailSummary.setVisibility(View.VISIBLE);
                                        storeSummary.setVisibility(View.INVISIBLE);
                                        phoneSummary.setVisibility(View.INVISIBLE);
                                    } else if (summary.contains("이름")) {
                                        storeSummary.setText(summary);
                                        mailSummary.setVisibility(View.INVISIBLE);
                                        storeSummary.setVisibility(View.VISIBLE);
                                        phoneSummary.setVisibility(View.INVISIBLE);
                                    } else if (summary.contains("전화번호")) {
                                        phoneSummary.setText(summary);
                                        mailSummary.setVisibility(View.INVISIBLE);
                                        storeSummary.setVisibility(View.INVISIBLE);
                                        phoneSummary.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        };
                        // Mail is sent as m_id, phone as m_hp and store name as m_name.
                        client.setParameter("m_id", mail);
                        client.setParameter("m_hp", bphone);
                        client.setParameter("m_name", store);
                        client.setBusy(true, true);
                    }
                }
            }
        };

        // Both buttons share the listener, which tells them apart by view id.
        findIdButton.setOnClickListener(clickListener);
        findPassButton.setOnClickListener(clickListener);
    }
}
