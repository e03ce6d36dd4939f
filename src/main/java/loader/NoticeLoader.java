/*
 * Both public loaders build one CategoryListRequest through request(). They differ only in the
 * list scope and in whether a category is sent. The answer arrives in the request's onResult,
 * which hands either the item list to onLoaded or a message to onError.
 */
package loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.api2.CategoryListRequest;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.DeviceOrder;
import app.plan2.ItemInfo;
import kotlin.jvm.functions.Function1;

/**
 * The carriers' data room for the print menu's reference choice: its categories, then one
 * category's notices, for a carrier pair and the phone or cable room, asked as the guide screen
 * (TelecomGuideFragment) asks for them. A refused or unreadable reply goes to onError.
 */
public class NoticeLoader {

    public void loadCategories(Context context, boolean isPhone, MobileCarrier telecom, MobileCarrier subTelecom,
                               Function1<String, ?> onError, Consumer<List<ItemInfo>> onLoaded) {
        // No category is passed, so no pmc_idx parameter is set.
        request(context, CategoryListRequest.ListScope.CATEGORY, isPhone, telecom, subTelecom, null, onError, onLoaded);
    }

    public void loadNotices(Context context, boolean isPhone, MobileCarrier telecom, MobileCarrier subTelecom,
                            ItemInfo category, Function1<String, ?> onError, Consumer<List<DeviceOrder>> onLoaded) {
        request(context, CategoryListRequest.ListScope.ALL, isPhone, telecom, subTelecom, category, onError, onLoaded);
    }

    private <T> void request(Context context, CategoryListRequest.ListScope scope, boolean isPhone, MobileCarrier telecom,
                             MobileCarrier subTelecom, ItemInfo category, Function1<String, ?> onError, Consumer<List<T>> onLoaded) {
        // The same service type chooses the request and, by its name, fills the pm_type parameter.
        CategoryListRequest.ServiceType type = isPhone ? CategoryListRequest.ServiceType.PHONE : CategoryListRequest.ServiceType.CABLE;
        CategoryListRequest request = new CategoryListRequest(context, scope, type) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                // Success needs both the status "Y" and a non-null item list. Anything else,
                // including a "Y" with no items, goes to onError.
                if (result.getStatus().equals("Y") && result.getItems() != null) {
                    // The items are copied into a new list typed with the caller's element type.
                    onLoaded.accept(new ArrayList<T>(result.getItems()));
                } else {
                    // An empty server message is replaced by a fixed fallback text.
                    onError.invoke(result.getMessage().isEmpty() ? "등록된 내용이 없습니다." : result.getMessage());
                }
            }
        };
        // tk_idx carries a single code made from both carriers.
        request.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
        request.setParameter("pm_type", type.name());
        if (category != null) {
            request.setParameter("pmc_idx", category.getName());
        }
        request.setBusy(true, true);
    }
}
