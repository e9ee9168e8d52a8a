/*
 * Drives Play Billing for the splash screen. Once setup reports OK, it queries existing
 * subscriptions and passes each one to handlePurchase, which ClientUpdateListener also calls for
 * new purchases. Each constructor registers its instance as ClientUpdateListener's connection, so
 * the most recently built listener gets the updates. For a purchased item, handlePurchase
 * acknowledges it if needed and then reports VIP days to the API once per product.
 */
package listeners;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixvovel.bettingtips.view.ApiResponseCallback;
import com.ixvovel.bettingtips.view.SplashActivity;

import users.UserIds;

public final class ClientStateListener implements BillingClientStateListener {
    private final SplashActivity activity;
    private final BillingClient client;

    public ClientStateListener(SplashActivity activity, BillingClient client) {
        this.activity = activity;
        this.client = client;
        // onPurchasesUpdated calls through this field, so it cannot forward a purchase until some
        // instance has been built.
        ClientUpdateListener.INSTANCE.connection = this;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any other setup code queries nothing, and a later disconnect does nothing either.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (queryResult, purchases) -> purchases.forEach(this::handlePurchase));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    // A subscription's product id names its VIP days, as vip30 does
    public void handlePurchase(Purchase purchase) {
        // Only completed purchases are acknowledged and reported; other states are skipped.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> {
                });
            }
            for (String product : purchase.getProducts()) {
                // The digits of the id become the day count, so vip7 sends 7, and an id with no
                // digits makes parseInt throw NumberFormatException. The 1 is the vip flag, and
                // requireUid throws when no user is signed in.
                activity.apiService.updateUserDataSub(UserIds.requireUid(activity.auth.getCurrentUser(), "auth.currentUser!!.uid"), 1,
                        Integer.parseInt(product.replaceAll("\\D", "")), activity.signatureHash).enqueue(new ApiResponseCallback());
            }
        }
    }
}
