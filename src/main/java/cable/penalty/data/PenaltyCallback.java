/*
 * Receives a map of CableGroup by String key plus a boolean flag through onResult.
 */
package cable.penalty.data;

import cablegroup.CableGroup;

import java.util.Map;

public interface PenaltyCallback {
    void onResult(Map<String, CableGroup> map, boolean flag);
}
