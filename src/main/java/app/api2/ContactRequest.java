/*
 * Parses the server's reply to a contact/contract request into a ServerResult, and the mode given
 * at construction chooses both the request URL and how the reply is read. In VIEW mode one
 * ContractForm is built from the reply. In ADD and MODIFY modes the server's own result flag and
 * message are passed through. When the reply cannot be parsed as JSON, the status stays "N" and a
 * failure message is chosen from the exception type.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.ContractForm;
import app.util.UrlBuilder;

public class ContactRequest extends BaseServerClient {
  /**
   * Fixed at construction; it picks the URL built in the constructor and the branch taken in
   * parseResponse.
   */
  private final EditMode mode;

    public ContactRequest(Context context, EditMode mode) {
        super(context, UrlBuilder.storeCodeUrl(context, mode));
        this.mode = mode;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
    }

    @Override
    public ServerResult parseResponse(String str) {
        // The items list stays empty unless a VIEW reply parses fully, in which case it holds
        // exactly one form.
        ServerResult result = new ServerResult();
        ArrayList<ContractForm> list = new ArrayList<>();
        JSONObject jsonObject = null;
        Throwable parseError = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (Throwable th) {
            parseError = th;
        }
        // Default failure text; the retry below overwrites it with the server's "message" field
        // when that can be read.
        String parseFailMessage = "메세지 파싱 실패";
        // Stays "N" whenever the first parse fails, whatever branch ran; otherwise it takes
        // parsedStatus.
        String status = "N";
        String parsedStatus = "";
        String message;
        if (parseError == null) {
            switch (mode) {
                case VIEW: {
                    ContractForm contractForm = null;
                    Throwable formError = null;
                    try {
                        contractForm = new ContractForm();
                        // SC_code goes to the submit id and SC_mail to the code; if either key is
                        // missing, no form is added and the status is "N".
                        contractForm.setSubmitId(jsonObject.getString("SC_code"));
                        contractForm.setCode(jsonObject.getString("SC_mail"));
                    } catch (Throwable th2) {
                        formError = th2;
                    }
                    if (formError == null) {
                        list.add(contractForm);
                        parsedStatus = "Y";
                        message = "";
                    } else {
                        formError.printStackTrace();
                        parsedStatus = "N";
                        message = "메세지 파싱 실패";
                    }
                    break;
                }
                case ADD:
                case MODIFY:
                    try {
                        parsedStatus = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        parsedStatus = "N";
                        message = "메세지 파싱 실패";
                    }
                    break;
                default:
                    message = "";
                    break;
            }
        } else {
            message = "";
        }
        if (parseError != null) {
            parseError.printStackTrace();
            // 응답을 다시 파싱해 서버 메시지를 얻는다
            JSONObject retried = null;
            Throwable retryError = null;
            try {
                // Parses the same string a second time, only to read a "message" field for
                // parseFailMessage.
                retried = new JSONObject(str);
            } catch (Throwable th3) {
                retryError = th3;
            }
            if (retryError == null) {
                try {
                    parseFailMessage = retried.getString("message");
                } catch (JSONException e) {
                    // A reply that parses but has no "message" field escapes as an unchecked
                    // JSONException instead of falling back to the default text.
                    throw sneakyThrow(e);
                }
            } else {
                retryError.printStackTrace();
            }
            // A NullPointerException from the first parse selects the network-failure text; any
            // other parse error uses parseFailMessage.
            message = (parseError instanceof NullPointerException)
                    ? "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요."
                    : parseFailMessage;
        } else {
            status = parsedStatus;
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(list);
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum EditMode { VIEW, ADD, MODIFY }
}
