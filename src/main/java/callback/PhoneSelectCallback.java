package callback;

import app.plan2.PlanDetail2;

/**
 * Receives a plan loaded for a line; null when none came back.
 */
public interface PhoneSelectCallback {
    void onSelected(PlanDetail2 plan);
}
