/*
 * Handles a tap on a device option. It checks, in order, that the item can be selected, that it is
 * not in the default list, and that a package is chosen when package mode needs one. It then opens
 * a spinner of count choices whose pick OptionPickListener handles, and a fee item only gets a
 * toast.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import app.plan2.Plan2;
import app.plan2.ProductItem;
import app.plan2.ServiceType2;

import app.util.ToastHelper;

class OptionClickListener implements View.OnClickListener {
    final View itemView;
    final IotListDialog dialog;
    final Plan2 item;

    OptionClickListener(IotListDialog iotListDialog, View itemView, Plan2 item) {
        this.dialog = iotListDialog;
        this.itemView = itemView;
        this.item = item;
    }

    /**
     * Only the type decides, and name is not read, so every type other than IOT_FEE can have a
     * count picked.
     */
    private boolean isNotFee(ServiceType2 type, String name) {
        return type != ServiceType2.IOT_FEE;
    }

    @Override
    public void onClick(View v) {
        // Three levels up from the item view is the list container, which is compared against
        // defaultList and danmalList below.
        ViewGroup containerView = (ViewGroup) itemView.getParent().getParent().getParent();
        if (!this.dialog.canSelect(this.item)) {
            ToastHelper.showCentered(dialog.getContext(), "선택 불가능한 단말입니다");
        } else if (containerView.equals(dialog.defaultList)) {
            ToastHelper.showCentered(dialog.getContext(), "추가 단말기에서 추가해주세요.");
        } else if (dialog.selectedPackage == null && dialog.isPackageMode() && containerView.equals(dialog.danmalList)) {
            ToastHelper.showCentered(dialog.getContext(), "패키지 상품을 먼저 선택해주세요.");
        } else if (isNotFee(this.item.getNetwork(), this.item.getName())) {
            String[] at = IotListDialog.callGetCountOptions(this.dialog, this.item.getName());
            SpinnerDialog build = new SpinnerDialog.Builder(ProductItem.fromStrings(at)).build();
            build.setOnItemClickListener(new OptionPickListener(this, at));
            build.show(dialog.getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
        } else {
            ToastHelper.showCentered(dialog.getContext(), "갯수 선택 불가 상품");
        }
    }
}
