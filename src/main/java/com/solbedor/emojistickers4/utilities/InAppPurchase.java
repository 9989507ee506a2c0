/*
 * Holds one BillingProcessor behind a lazily created instance, along with the product id strings
 * for ad removal, four pack unlocks, unlock-all and a test purchase. initBilling must run first,
 * because isUnlocked, isAdRemoved and purchaseProduct all dereference billingProcessor and throw
 * NullPointerException while it is null. The billing callbacks do nothing, so purchase results are
 * only seen later by asking isPurchased.
 */
package com.solbedor.emojistickers4.utilities;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InAppPurchase {
    private static InAppPurchase instance;

    /**
     * Stays null until initBilling runs, and is replaced each time initBilling is called again.
     */
    public BillingProcessor billingProcessor; // for billing purchase
    public String LICENSE_KEY = "YOUR_LICENSE_KEY_HERE";
    public String REMOVE_ADS_PRODUCT_KEY = "removeads";
    public String UNLOCK_FIRST_PRODUCT_KEY = "unlockfirst";
    public String UNLOCK_SECOND_PRODUCT_KEY = "unlocksecond";
    public String UNLOCK_THIRD_PRODUCT_KEY = "unlockthird";
    public String UNLOCK_FOURTH_PRODUCT_KEY = "unlockfourth";
    public String UNLOCK_ALL_PRODUCT_KEY = "unlockall";
    public String TEST_PRODUCT_KEY = "android.test.purchased";

    public static InAppPurchase getInstance() {
        if (instance == null) {
            instance = new InAppPurchase();
        }
        return instance;
    }

    private InAppPurchase() {
    }

    public void initBilling(Activity activity) {
        // When the service is unavailable only a toast is shown; the processor is still created
        // below.
        if (!BillingProcessor.isIabServiceAvailable(activity)) {
            Supporter.showToast(activity, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        billingProcessor = new BillingProcessor(activity, LICENSE_KEY, new BillingProcessor.IBillingHandler() {

            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

            }

            @Override
            public void onBillingInitialized() {
            }
        });
    }

    /**
     * This and isAdRemoved run the same isPurchased lookup for whatever key they are given.
     */
    public boolean isUnlocked(String pub_product_key) {
        return billingProcessor.isPurchased(pub_product_key);

    }

    public boolean isAdRemoved(String pub_product_key) {
        return billingProcessor.isPurchased(pub_product_key);

    }

    public void purchaseProduct(Context context, String pub_product_key) {
        // The context must be an Activity, or the cast throws ClassCastException.
        billingProcessor.purchase((Activity) context, pub_product_key);
    }

}
