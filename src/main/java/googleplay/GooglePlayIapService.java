/*
 * Implements the game's store interface on Google Play Billing. The constructor builds a
 * BillingManager, links it back to this service and to the activity's lifecycle, and tells the
 * game billing is on. Product queries and purchase restores chain an in-app request and then a
 * subscription request on the BillingClient, merge both answers and post the work to the UI
 * thread. Purchases launch the billing flow from details already cached on the BillingManager, so
 * queryProducts must have loaded a product before it can be bought.
 */
package googleplay;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.zaltetor.util.BillingCallbackRunnable;
import com.zaltetor.util.BillingManager;
import com.zaltetor.util.DFGActivity;
import com.zaltetor.util.IapService;
import com.zaltetor.util.ReceiptBuilderRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play's IapService: drives a BillingManager and reports to the game through the activity.
 */
public final class GooglePlayIapService implements IapService {

    public final Activity activity;
    public final DFGActivity receiptListener;
    public final BillingManager billingManager;

    public GooglePlayIapService(Activity activity, DFGActivity receiptListener, String base64PublicKey) {
        this.activity = activity;
        this.receiptListener = receiptListener;
        // The manager gets the application, not the activity; it reaches the activity later
        // through host.
        billingManager = new BillingManager(activity.getApplication(), null, null, null, base64PublicKey);
        billingManager.host = this;
        // BillingManager.resume() runs on each resume of the activity.
        ((DFGActivity) activity).getLifecycle().addObserver(billingManager);
        // The game is told billing is available as soon as this service is built.
        receiptListener.setIABEnabled();
    }

    /**
     * Queries the ids as in-app products, then as subscriptions. Every product found reaches the
     * game; only when both queries fail does it hear getProductsFailed, with the in-app result.
     */
    @Override
    public void queryProducts(List products) {
        // A copy: the caller clears its queue once this returns.
        final ArrayList<String> skus = new ArrayList<>(products);
        billingManager.registerSkus(skus);
        for (String sku : skus) {
            // The native game decides consumability for each id, and any nonzero answer counts as
            // consumable.
            if (((DFGActivity) activity).isItemConsumable(sku) != 0)
                billingManager.consumableSkus.add(sku);
        }
        final BillingClient billingClient = billingManager.billingClient;
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(BillingManager.buildQueryProducts(BillingClient.ProductType.INAPP, skus)).build(),
                (inAppResult, inAppDetails) -> {
                    activity.runOnUiThread(() -> billingManager.handleProductDetails(inAppResult, inAppDetails.getProductDetailsList()));
                    // The subscription query starts only inside the in-app callback, so the two
                    // queries run one after the other, never together.
                    billingClient.queryProductDetailsAsync(
                            QueryProductDetailsParams.newBuilder().setProductList(BillingManager.buildQueryProducts(BillingClient.ProductType.SUBS, skus)).build(),
                            (subsResult, subsDetails) -> {
                                // Each query's details are passed to the manager on the UI thread
                                // as soon as that query answers.
                                activity.runOnUiThread(() -> billingManager.handleProductDetails(subsResult, subsDetails.getProductDetailsList()));
                                ArrayList<ProductDetails> found = new ArrayList<>(inAppDetails.getProductDetailsList());
                                found.addAll(subsDetails.getProductDetailsList());
                                // The in-app result wins unless it failed and the subscription
                                // query succeeded. In-app OK with subs failing gives OK; in-app
                                // failing with subs OK gives OK; both failing gives the in-app
                                // error.
                                BillingResult result = inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                        && subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? subsResult : inAppResult;
                                // Inside these lambdas, this is the service rather than a callback
                                // object, so the runnable gets the GooglePlayIapService.
                                activity.runOnUiThread(new BillingCallbackRunnable(this, result, found, 0));
                            });
                });
    }

    /**
     * Launches the billing flow for the product's queried details, a subscription with its first
     * offer. The payload goes to Play as the obfuscated account id.
     */
    @Override
    public void onPurchaseCompleted(String productId, String payload) {
        MutableLiveData<ProductDetails> holder = billingManager.productDetailsBySku.get(productId);
        ProductDetails details = holder == null ? null : holder.getValue();
        // No cached details, whether from a missing entry or one not yet filled, fails at once
        // with ITEM_UNAVAILABLE and no billing flow.
        if (details == null) {
            receiptListener.itemPurchaseFailed(productId, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No product details for " + productId);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Only the first subscription offer's token is used, so the offer list needs at least one
        // entry.
        if (BillingClient.ProductType.SUBS.equals(details.getProductType()))
            params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        BillingResult result = billingManager.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build()))
                .setObfuscatedAccountId(payload)
                .build());
        // An OK here only means the flow opened, and the purchase itself is reported later. Any
        // other code fails the purchase right away with the debug message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
            receiptListener.itemPurchaseFailed(productId, result.getResponseCode(), result.getDebugMessage());
    }

    /**
     * Queries owned in-app purchases, then subscriptions, and hands both to ReceiptBuilderRunnable
     * on the UI thread.
     */
    @Override
    public void restorePurchases() {
        final BillingClient billingClient = billingManager.billingClient;
        // The response codes of both queries are not checked; the purchases from both lists,
        // in-app first, go to ReceiptBuilderRunnable together.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inAppPurchases) -> billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        (subsResult, subsPurchases) -> {
                            ArrayList<Purchase> purchases = new ArrayList<>(inAppPurchases);
                            purchases.addAll(subsPurchases);
                            activity.runOnUiThread(new ReceiptBuilderRunnable(this, purchases));
                        }));
    }

    /**
     * Play reports purchases through BillingManager.onPurchasesUpdated: nothing to do here.
     */
    @Override
    public void onPurchaseActivityResult(int requestCode, Intent data) {
    }
}
