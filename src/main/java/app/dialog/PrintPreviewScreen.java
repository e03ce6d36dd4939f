/*
 * Sets up SellerFormFragment with every boolean hook except hasNoticeItems returning false, and
 * with SettingSearchFragment as the list fragment. Notice items are shown only when
 * MobileCarrier.isSkGroup reports the inherited telecom value as part of that group.
 */
package app.dialog;

import app.benefit.MobileCarrier;
import app.printform.PrintFormFragment;
import app.printform.SettingSearchFragment;

/**
 * <p>
 * 추가 옵션을 사용하지 않는 {@link SellerFormFragment} 구성
 * </p>
 */
public class PrintPreviewScreen extends SellerFormFragment {

    @Override
    protected boolean isMintitApplied() {
        return false;
    }

    @Override
    protected PrintFormFragment createListFragment() {
        return new SettingSearchFragment();
    }

    @Override
    protected boolean isMobile() {
        return false;
    }

    @Override
    protected boolean hasNoticeItems() {
        return MobileCarrier.isSkGroup(telecom);
    }

    @Override
    protected boolean isCardRequired() {
        return false;
    }

    @Override
    protected boolean hasCourseOptions() {
        return false;
    }

    @Override
    protected boolean hasMintitOption() {
        return false;
    }
}
