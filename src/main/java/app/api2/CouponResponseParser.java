/*
 * Turns a coupon server reply into a ServerResult whose status is "Y" or "N", with a message and a
 * list of CardInfo items. The requestType given to the constructor is used twice: it picks the
 * endpoint URL and it picks how parseResponse reads the reply. COUPON_LIST builds one CardInfo per
 * coupon, and isExpired helps decide each coupon's state. COUPON_ARR_USE merges the per-coupon
 * success and failure lines into one message. The other types pass the server's result and message
 * through unchanged.
 */
package app.api2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.CardInfo;
import app.plan2.ProductState;
import app.util.UrlBuilder;

public abstract class CouponResponseParser extends BaseServerClient {
    public enum CouponRequestType {
        COUPON_LIST,
        COUPON_ARR_USE,
        COUPON_GIFT,
        COUPON_DELETE
    }
    /**
     * Set once in the constructor. parseResponse compares against it to choose its branch.
     */
    CouponRequestType requestType;

    public CouponResponseParser(Context context, CouponRequestType requestType) {
        super(context, UrlBuilder.couponUrl(context, requestType));
        this.requestType = requestType;
    }

    /**
     * Only the expiry string is used. A date the yyyy-MM-dd pattern can't parse leaves date null,
     * so the coupon is treated as not expired.
     */
    private boolean isExpired(String start, String expired) {
        Calendar date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date until = formatter.parse(expired);
            date = Calendar.getInstance();
            date.setTime(until);
            // Moves the limit to 23:59:59 local time so a coupon stays usable for the whole of its
            // expiry day.
            date.set(Calendar.HOUR_OF_DAY, 23);
            date.set(Calendar.MINUTE, 59);
            date.set(Calendar.SECOND, 59);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(date == null) {
            return false;
        } else {
            return date.before(Calendar.getInstance());
        }
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        String state = "N";

        ArrayList<CardInfo> opers = null;
        String message = "";
        try {
            // Assigned before any parsing, so the items handed to the result are never null. For
            // non-list types they stay empty. If the list parse fails partway, coupons already
            // added remain.
            opers = new ArrayList<>();

            JSONObject json = new JSONObject(response);
            if(requestType == CouponRequestType.COUPON_LIST) {
                JSONArray couponList = json.getJSONArray("LIST");
                opers = new ArrayList<>();
                for (int i = 0; i < couponList.length(); i++) {
                    JSONObject info = couponList.getJSONObject(i);

                    CardInfo oper = new CardInfo();

                    oper.setExpiryDate(info.getString("c_seq"));
                    oper.setCardNumber(info.getString("c_number"));
                    oper.setOwnerName(info.getString("c_regdate"));
                    oper.setIssuerName(info.getString("c_expire_date"));

                    // Order matters here: used ("Y") wins first, then expiry, then gifted ("G"). A
                    // gifted coupon past its expiry day therefore shows as STATE_OVER, not
                    // STATE_SHARE.
                    if (info.getString("c_use").equals("Y")) {
                        oper.setState(ProductState.STATE_USED);
                    } else if (isExpired(oper.getCardNumber(), oper.getIssuerName())) {
                        oper.setState(ProductState.STATE_OVER);
                    } else if (info.getString("c_use").equals("G")) {
                        oper.setState(ProductState.STATE_SHARE);
                    } else {
                        oper.setState(ProductState.STATE_NORMAL);
                    }

                    opers.add(oper);
                }
                message = "";
                state = "Y";
            } else {
                if (requestType == CouponRequestType.COUPON_ARR_USE) {
                    JSONArray fail = json.getJSONArray("fail");
                    JSONArray success = json.getJSONArray("success");

                    StringBuilder messages = new StringBuilder();
                    for (int i = 0; i < success.length(); i++) {
                        if(messages.length() > 0) {
                            messages.append("\n");
                        }
                        // Each success code becomes one line, for example "[AB12] 쿠폰 등록이
                        // 완료되었습니다.". Lines are joined with "\n".
                        String caption = "[" + success.getString(i) + "] 쿠폰 등록이 완료되었습니다.";
                        messages.append(caption);
                    }

                    for (int i = 0; i < fail.length(); i++) {
                        if(messages.length() > 0) {
                            messages.append("\n");
                        }
                        String caption = "[" + fail.getString(i);
                        // Every "|" becomes "] ", so a failure entry "AB12|reason" reads "[AB12]
                        // reason". An entry without "|" keeps the "[" with no closing bracket.
                        caption = caption.replace("|", "] ");
                        messages.append(caption);
                    }

                    // Overall success only when no coupon failed. A mix of successes and failures
                    // yields "N", with all lines still in the message.
                    state = fail.length() == 0 ? "Y" : "N";
                    message = messages.toString();
                } else {
                    // Gift and delete replies are taken as-is. A missing "result" or "message" key
                    // jumps to the JSONException fallback below.
                    String resultState = json.getString("result");
                    message = json.getString("message");
                    state = resultState;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The fallback reads the reply as a plain result/message object, which is the shape
            // used for server-side errors. If that also fails, state stays "N" with a generic
            // parse-failure text.
            try {
                JSONObject json = new JSONObject(response);
                String resultState = json.getString("result");
                message = json.getString("message");
                state = resultState;
            } catch (JSONException je) {
                je.printStackTrace();
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            // A NullPointerException, for example from a null response, is reported as a network
            // failure with state "N".
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(state);
        result.setMessage(message);
        result.setItems(opers);
        return result;
    }
}
