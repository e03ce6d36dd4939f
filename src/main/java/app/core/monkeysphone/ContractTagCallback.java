/*
 * Receives the tag item for a plan, sets the plan's service name on it as its memo, and stores it
 * as the model's price-plan tag. It then sets the loader's bohumLoaded flag and calls
 * notifyStepDone.
 */
package app.core.monkeysphone;

import callback.TagCallback;
import app.plan2.PlanInfo2;
import app.plan2.TagItem;
import app.util.StringUtils;

class ContractTagCallback implements TagCallback {
    ContractTagCallback(CardLoader outerClass, PlanInfo2 pinfo){
        this.loader = outerClass;
        this.planInfo = pinfo;
    }
    final CardLoader loader;
    final PlanInfo2 planInfo;

    @Override
    public void onTag(TagItem tagItem){
        String serviceName = "";
        // Any exception while reading the service name is swallowed, and serviceName stays empty.
        try{
            if(!StringUtils.isEmpty(planInfo.getServiceName()))
                serviceName = this.planInfo.getServiceName();
        }
        catch(Exception e){
        }
        // A null tag is replaced with a new item only when there is a name to carry. With no name,
        // null is stored as the plan.
        if(tagItem == null && !StringUtils.isEmpty(serviceName)){
            tagItem = new TagItem();
        }
        if(tagItem != null){
            tagItem.setMemo(serviceName);
        }
        ActMobileDetail.getModel(this.loader.detail).getPricePlan().setPlan(tagItem);
        this.loader.bohumLoaded = true;
        CardLoader.notifyStepDone(this.loader);
    }
}
