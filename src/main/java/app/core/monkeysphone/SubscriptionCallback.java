package app.core.monkeysphone;

import app.plan2.Subscription2;

/**
 * Receives an add-on or insurance product loaded for a saved consultation; null when none came
 * back.
 */
interface SubscriptionCallback {
    void onSubscription(Subscription2 subscription);
}
