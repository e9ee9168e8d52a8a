/*
 * Single listener for purchase updates. For an OK result it hands each purchase to the
 * ClientStateListener stored in connection; other codes and a null list are ignored.
 */
package listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public enum ClientUpdateListener implements PurchasesUpdatedListener {
    INSTANCE;

    /**
     * Assigned in each ClientStateListener constructor and null until one exists.
     */
    public ClientStateListener connection;

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach(connection::handlePurchase);
        }
    }
}
