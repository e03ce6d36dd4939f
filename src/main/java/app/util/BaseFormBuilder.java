package app.util;

import android.content.Context;

import app.api2.FormListClient;
import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.AgeType;
import app.plan2.Subscription;
import app.plan2.ThemeSettings;

/**
 * Asks for the forms that a sale calls for (FORM_AUTO): the carrier's code, then the sale's own
 * terms from the subclass (mobile: FdPlanForm, cable: FcdPlanForm).
 */
public abstract class BaseFormBuilder extends CallSessionBase {
    protected final MobileCarrier carrier;
    protected final Subscription subscription;
    /** The seller form's group tab (null: none chosen), sent as the group reply's field. */
    protected final AgeType ageType;
    /** The forms are for the electronic pre-application. */
    protected boolean isPreForm;
    protected boolean autoInputApply;

    public BaseFormBuilder(Context context, MobileCarrier carrier, AgeType ageType, Subscription subscription, ThemeSettings settings) {
        super(context, carrier);
        this.carrier = carrier;
        this.subscription = subscription;
        this.ageType = ageType;
    }

    public void setForPreApp(boolean forPreApp) {
        isPreForm = forPreApp;
    }

    public void setAutoInputApply(boolean autoInputApply) {
        this.autoInputApply = autoInputApply;
    }

    /** true: the mobile (FD) forms, false: the cable (FCD) forms. */
    protected abstract boolean isPlanMode();

    protected abstract FormListClient fillFormParams(FormListClient params);

    @Override
    public FormListClient createFormListClient(Context context, ResultCallback callback) {
        FormListClient client = new FormListClient(context, isPlanMode(), FormListClient.FormType.FORM_AUTO) {
            @Override
            public void onResult(int code, ServerResult result) {
                if (callback != null) {
                    callback.onResult(code, result);
                }
            }
        };
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(carrier, subTelecom));
        client.setParameter((isPlanMode() ? "FD" : "FCD") + "_mode_type", ageType == null ? null : ageType.text);
        return fillFormParams(client);
    }

    @Override
    protected boolean isConsultingEnabled() {
        return isPlanMode();
    }
}
