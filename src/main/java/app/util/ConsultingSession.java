/*
 * Consulting form-list session. It builds a FormListClient subclass of form type CONSULTING whose
 * results go straight to the wrapper callback from CallSessionBase.start, and it sets two request
 * parameters on that client. PCG_option_num holds the option numbers with duplicates and -1
 * entries removed, joined by commas; it is left out when nothing remains. PCG_tk_idx is always set
 * from the carrier pair. This class keeps its own private context, telecom and subTelecom fields,
 * and createFormListClient reads those rather than the base class fields that setSubTelecom
 * writes.
 */
package app.util;

import android.content.Context;

import app.api2.FormListClient;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashSet;

public final class ConsultingSession extends CallSessionBase {
    private final Context context;
    private final MobileCarrier telecom;
    private final MobileCarrier subTelecom;
    private final int[] optionNumbers;

    public ConsultingSession(Context context, MobileCarrier telecom, MobileCarrier subTelecom, int[] optionNumbers) {
        super(context, telecom);
        // telecom must be non-null or this throws; subTelecom and optionNumbers may be null, and a
        // null array simply yields no option parameter.
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        this.context = context;
        this.telecom = telecom;
        this.subTelecom = subTelecom;
        this.optionNumbers = optionNumbers;
    }

    @Override
    public FormListClient createFormListClient(Context context, ResultCallback onResult) {
        // The set drops repeated numbers, so {3, -1, 3} ends as {3} and is sent as "3". The joined
        // order follows the set's iteration order, not the array's order.
        HashSet set = new HashSet<>();
        int[] numArr = this.optionNumbers;
        if (numArr != null) {
            for (int i : numArr) {
                // -1 marks an empty option slot
                if (i != -1) {
                    set.add(i);
                }
            }
        }
        // Always true for this class, so the client is built with consulting enabled.
        boolean consultingEnabled = isConsultingEnabled();
        FormListClient.FormType formType = FormListClient.FormType.CONSULTING;
        ForwardingConsultingSession client = new ForwardingConsultingSession(context, onResult, consultingEnabled, formType);
        if (!set.isEmpty()) {
            String optionsString = set.toString();
            Intrinsics.checkNotNullExpressionValue(optionsString, "optionNumberSet.toString()");
            if (optionsString.length() > 0) {
                // Strip the surrounding brackets and spaces: "[1, 2]" -> "1,2"
                String substring = optionsString.substring(1, optionsString.length() - 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                optionsString = StringsKt.replace(substring, " ", "", false);
            }
            client.setParameter("PCG_option_num", optionsString);
        }
        // Set on every client, even when no option numbers remain.
        client.setParameter("PCG_tk_idx", MobileCarrier.toCodeForPair(this.telecom, this.subTelecom));
        return client;
    }

    @Override
    protected boolean isConsultingEnabled() {
        return true;
    }

    /**
     * Forwards each result unchanged to the callback it was built with. A null callback drops the
     * result; a null resultData throws before anything is forwarded.
     */
    public static final class ForwardingConsultingSession extends FormListClient {
        final ResultCallback callback;

        ForwardingConsultingSession(Context context, ResultCallback callback, boolean consultingEnabled, FormListClient.FormType formType) {
            super(context, consultingEnabled, formType);
            this.callback = callback;
        }

        @Override
        public void onResult(int statusCode, ServerResult resultData) {
            Intrinsics.checkNotNullParameter(resultData, "resultData");
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onResult(statusCode, resultData);
            }
        }
    }
}
