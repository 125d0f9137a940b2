/*
 * Wraps the Google Play Billing client and publishes each SKU's ownership state and product
 * details through LiveData maps keyed by SKU. The constructor connects. A successful setup queries
 * in-app details first and then subscription details. Purchases from updates and refreshes go
 * through handlePurchases, which verifies the signature, posts the SKU state and then consumes or
 * acknowledges. Query callbacks are re-posted to the main looper before they touch state. Non-OK
 * purchase updates go to the host activity as a BillingCallbackRunnable.
 */
package com.zaltetor.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import googleplay.GooglePlayIapService;
import security.SignatureVerifier;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingManager implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {
    public static final String TAG = "DFGGame:" + BillingManager.class.getSimpleName();
    /**
     * Query results are posted here so that handling and the chained subscription query run on the
     * main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile BillingManager instance = null;

    public final BillingClient billingClient;
    public final List<String> inAppSkus;
    public final List<String> subsSkus;
    public final String base64PublicKey;
    public final HashMap<String, MutableLiveData<SkuState>> liveDataBySku;
    public final HashMap<String, MutableLiveData<ProductDetails>> productDetailsBySku;
    public final HashSet<Purchase> consumingPurchases;
    public final HashSet<String> consumableSkus;
    public final ObservedValue skuStateCacheA;
    public final ObservedValue skuStateCacheB;
    public final MutableLiveData<Boolean> purchasesRefreshing;
    /**
     * Delay before the next connection attempt after a failed setup. It doubles per failure up to
     * 900,000 ms and returns to 1000 on success.
     */
    public long retryDelayMs = 1000;
    /**
     * Equals -14,400,000 ms. It is set to elapsedRealtime after an OK details result and reset to
     * this value after any other result.
     */
    public long lastQueryTime = -4 * 60 * 60 * 1000; // init to -4hrs
    /**
     * True only between a successful setup and a disconnect. resume refreshes purchases only while
     * this is true.
     */
    public boolean connected = false;
    /**
     * When this is null, non-OK purchase updates are logged but not forwarded to an activity.
     */
    public GooglePlayIapService host;

    public BillingManager(Application application, String[] inAppSkusList, String[] subsSkusList, String[] consumableSkusList, String base64PublicKey) {
        liveDataBySku = new HashMap<>();
        productDetailsBySku = new HashMap<>();
        consumingPurchases = new HashSet<>();
        skuStateCacheA = new ObservedValue();
        skuStateCacheB = new ObservedValue();
        purchasesRefreshing = new MutableLiveData<>();
        // Arrays.asList gives a fixed-size view of the passed array, while a null array gives an
        // empty mutable list.
        inAppSkus = inAppSkusList == null ? new ArrayList<>() : Arrays.asList(inAppSkusList);
        subsSkus = subsSkusList == null ? new ArrayList<>() : Arrays.asList(subsSkusList);
        this.base64PublicKey = base64PublicKey;
        consumableSkus = new HashSet<>();
        if (consumableSkusList != null) {
            consumableSkus.addAll(Arrays.asList(consumableSkusList));
        }
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();
        billingClient.startConnection(this);
        // The maps are filled within the constructor. Setup results and purchase updates look SKUs
        // up in them and log any SKU that is missing.
        registerSkus(inAppSkus);
        registerSkus(subsSkus);
        // LiveData.setValue must be called on the main thread, so the constructor runs there. It
        // also gives resume a non-null false to read.
        purchasesRefreshing.setValue(false);
    }

    /**
     * Builds one query Product per SKU, all with the same product type. A null list gives an empty
     * list, which callers treat as nothing to query.
     */
    public static ArrayList<QueryProductDetailsParams.Product> buildQueryProducts(String productType, List<String> skusList) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        if (skusList != null) {
            for (String sku : skusList) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(productType)
                        .build());
            }
        }
        return products;
    }

    /**
     * Maps the purchaseState value in the purchase's original JSON: 0 gives PURCHASED, 4 gives
     * PENDING and any other value gives UNSPECIFIED_STATE.
     */
    public static int mapPurchaseState(Purchase purchase) {
        try {
            JSONObject purchaseJson = new JSONObject(purchase.getOriginalJson());
            // A missing key reads as 1, which falls to the default case and gives
            // UNSPECIFIED_STATE.
            int purchaseStateNativeValue = purchaseJson.optInt("purchaseState", 1);
            switch (purchaseStateNativeValue) {
                case 0: return Purchase.PurchaseState.PURCHASED;
                case 4: return Purchase.PurchaseState.PENDING;
                default: return Purchase.PurchaseState.UNSPECIFIED_STATE;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the JSON cannot be parsed, the state reported by the Purchase object is used
            // instead.
            return purchase.getPurchaseState();
        }
    }

    /**
     * Logs a warning only for a non-OK result that has a non-zero purchase sub-response code. OK
     * results and zero sub-codes produce no output.
     */
    public static void logBillingResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            int subCode = billingResult.getOnPurchasesUpdatedSubResponseCode();
            if (subCode != 0) {
                StringBuilder logMsg = new StringBuilder();
                logMsg.append("Billing flow sub-response: ");
                logMsg.append(subCode);
                logMsg.append(" (");
                logMsg.append(billingResult.getDebugMessage());
                logMsg.append(")");
                Log.w(TAG, logMsg.toString());
            }
        }
    }

    /**
     * Creates a fresh state LiveData and details holder for each SKU. A SKU listed twice replaces
     * its earlier entries.
     */
    public void registerSkus(List<String> skuSet) {
        // Prepare the maps that hold each SKU's state and product details.
        for (String skuName : skuSet) {
            MutableLiveData<SkuState> liveData = new MutableLiveData<>();
            ProductDetailsLiveData details = new ProductDetailsLiveData(this);
            liveDataBySku.put(skuName, liveData);
            productDetailsBySku.put(skuName, details);
        }
    }

    /**
     * Logs the result by category and, on OK, posts each returned ProductDetails to the holder
     * registered for its product id.
     */
    public void handleProductDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                break;
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                if (productDetailsList == null || productDetailsList.isEmpty()) {
                    Log.e(TAG, "onProductDetailsResponse: " + "Found null or empty ProductDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (ProductDetails productDetails : productDetailsList) {
                        String sku = productDetails.getProductId();
                        Log.d(TAG, "Received product details: " + sku);
                        // Product ids that were never registered have no holder and are skipped
                        // without an error.
                        MutableLiveData<ProductDetails> liveData = productDetailsBySku.get(sku);
                        if (liveData != null)
                            liveData.postValue(productDetails);
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            default:
                Log.wtf(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
        // Only an OK result, even one with an empty list, records the query time.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            lastQueryTime = SystemClock.elapsedRealtime();
        }
        else {
            lastQueryTime = -4 * 60 * 60 * 1000;
        }
    }

    /**
     * Updates state for each purchase and then consumes or acknowledges purchases that are
     * verified and PURCHASED. Any SKU in the optional history list that appears in no purchase is
     * marked unpurchased.
     */
    public void handlePurchases(List<Purchase> purchases, List<String> subscriptionHistoryList) {
        HashSet<String> activeProductIds = new HashSet<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Collect the known products of this purchase.
                for (String sku : purchase.getProducts()) {
                    MutableLiveData<SkuState> liveData = liveDataBySku.get(sku);
                    if (null == liveData) {
                        Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play " +
                                "developer console.");
                        continue;
                    }
                    // SKUs are collected before the state check, so a pending purchase also counts
                    // as active and is not reset below.
                    activeProductIds.add(sku);
                }
                // Purchases that are not PURCHASED only get their state posted, with no signature
                // check, consumption or acknowledgement.
                if (mapPurchaseState(purchase) != Purchase.PurchaseState.PURCHASED) {
                    applyPurchaseState(purchase);
                    continue;
                }
                String signedData = purchase.getOriginalJson();
                String signature = purchase.getSignature();

                // A purchase that fails verification is skipped before its state is posted, so its
                // SKUs keep their previous state.
                if (!SignatureVerifier.verify("SHA1WithRSA", base64PublicKey, signedData, signature)) {
                    Log.e(TAG, "Invalid signature on purchase. Check to make sure your " +
                            "public key is correct.");
                    continue;
                }

                // Do this before consumption.
                applyPurchaseState(purchase);

                // Check whether any of the products in the purchase are consumable.
                boolean purchaseContainsConsumables = false;
                // A consumable followed by a non-consumable, as in [coins, premium], resets the
                // flag and stops the loop, so that purchase is neither consumed nor acknowledged.
                for (String sku : purchase.getProducts()) {
                    if (consumableSkus.contains(sku)) {
                        purchaseContainsConsumables = true;
                    } else if (purchaseContainsConsumables) {
                        // A mixed purchase is not consumed.
                        Log.e(TAG, "Purchase cannot contain a mixture of consumable" +
                                "and non-consumable items: " + purchase.getProducts().toString());
                        purchaseContainsConsumables = false;
                        break;
                    }
                }

                // consumingPurchases keeps a purchase from being consumed twice when it arrives
                // again before the first consume completes.
                if (purchaseContainsConsumables) {
                    // Consume the purchase by using billingClient.
                    if (consumingPurchases.contains(purchase)) {
                        continue;
                    }
                    consumingPurchases.add(purchase);
                    billingClient.consumeAsync(
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build(),
                            new PurchaseResponseListener(this, purchase));
                }
                else if (!purchase.isAcknowledged()) {
                    // Non-consumable purchases are acknowledged only once; a purchase that is
                    // already acknowledged gets no call.
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build(),
                            new PurchaseResponseListener(this, purchase));
                }
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        // Both callers in this file pass null, so this reset runs only for callers that supply a
        // history list.
        if (subscriptionHistoryList != null) {
            for (String sku : subscriptionHistoryList) {
                // SKUs missing from the purchases are no longer owned.
                if (!activeProductIds.contains(sku))
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
        }
    }

    /**
     * Queries in-app details and, once that result is handled on the main looper, the subscription
     * details, so the two queries run one after the other. When there are no in-app SKUs, it goes
     * straight to the subscription query.
     */
    public void queryProductDetails() {
        final ArrayList<QueryProductDetailsParams.Product> inAppProducts = buildQueryProducts(BillingClient.ProductType.INAPP, inAppSkus);
        final ArrayList<QueryProductDetailsParams.Product> subsProducts = buildQueryProducts(BillingClient.ProductType.SUBS, subsSkus);
        if (inAppProducts.isEmpty() && subsProducts.isEmpty())
            return; // nothing to query

        if (!inAppProducts.isEmpty()) {
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(inAppProducts).build();
            billingClient.queryProductDetailsAsync(params, (billingResult, queryResult) ->
                    mainHandler.post(() -> {
                        handleProductDetails(billingResult, queryResult.getProductDetailsList());
                        querySubsDetails(subsProducts);
                    }));
        }
        else {
            querySubsDetails(Collections.emptyList());
        }
    }

    /**
     * Builds its product list from subsSkus and returns early when that list is empty. Results are
     * handled on the main looper.
     */
    public void querySubsDetails(List<QueryProductDetailsParams.Product> subsProducts) {
        // handle subs
        ArrayList<QueryProductDetailsParams.Product> products = buildQueryProducts(BillingClient.ProductType.SUBS, subsSkus);
        if (products.isEmpty())
            return; // nothing to query

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, queryResult) ->
                mainHandler.post(() -> handleProductDetails(billingResult, queryResult.getProductDetailsList())));
    }

    /**
     * Queries in-app purchases only. On the main looper it marks every registered in-app and
     * subscription SKU that is absent from the result as unpurchased, and then passes the
     * purchases to handlePurchases.
     */
    public void refreshPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> mainHandler.post(() -> {
            Set<String> purchasedSkus = new HashSet<>();
            for (Iterator<Purchase> i = purchases.iterator();i.hasNext();) {
                Purchase purchase = i.next();
                purchasedSkus.addAll(purchase.getProducts());
            }

            // The SKUs are reset before handlePurchases runs, so state posted for owned SKUs comes
            // after the reset.
            for (String purchasableSku : inAppSkus) {
                if (!purchasedSkus.contains(purchasableSku)) {
                    // no longer purchased, change status
                    setSkuState(purchasableSku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
            for (String purchasableSub : subsSkus) {
                if (!purchasedSkus.contains(purchasableSub)) {
                    // no longer purchased, change status
                    setSkuState(purchasableSub, SkuState.SKU_STATE_UNPURCHASED);
                }
            }

            handlePurchases(purchases, null);
        }));
        // Logged as soon as the query is issued, before its result arrives.
        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * Uses postValue, so it may be called from any thread. If several values are posted before
     * delivery, observers get only the last one.
     */
    public void setSkuState(String sku, SkuState skuState) {
        MutableLiveData<SkuState> skuStateLiveData = liveDataBySku.get(sku);
        if (skuStateLiveData == null) {
            Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play " +
                    "developer console.");
            return;
        }

        skuStateLiveData.postValue(skuState);
    }

    /**
     * Posts one state per known product in the purchase. PENDING becomes pending, UNSPECIFIED
     * becomes unpurchased, and PURCHASED splits on whether the purchase is acknowledged.
     */
    public void applyPurchaseState(Purchase purchase) {

        for (String sku : purchase.getProducts()) {
            MutableLiveData<SkuState> skuStateLiveData = liveDataBySku.get(sku);
            if (null == skuStateLiveData) {
                Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play " +
                        "developer console.");
                continue;
            }
            // The state is re-read for each product, but it depends only on the purchase, so every
            // product of one purchase gets the same state.
            int purchaseState = mapPurchaseState(purchase);

            switch (purchaseState) {
                case Purchase.PurchaseState.PENDING:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                default:
                    // Reached only by a value from the getPurchaseState fallback, because the JSON
                    // mapping returns one of the three handled states.
                    Log.e(TAG, "Purchase in unknown state: " + mapPurchaseState(purchase));
            }
        }

    }

    /**
     * Only clears the flag, because the client is built with automatic reconnection.
     */
    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
        Log.i(TAG, "Billing service disconnected; auto-reconnect enabled.");
    }

    /**
     * On failure, schedules another startConnection after the current delay and then doubles the
     * delay. The delays run 1000, 2000, 4000 up to 512,000 ms, and 900,000 ms from the eleventh
     * straight failure on. On success, resets the delay, marks the client connected and starts the
     * product details queries.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String message = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + ' ' + message);

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // wait a moment, then try again (max 15 minutes)
            mainHandler.postDelayed(() -> billingClient.startConnection(this), retryDelayMs);
            retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000);
        }
        else {
            retryDelayMs = 1000;
            connected = true;
            queryProductDetails();
        }
    }

    /**
     * An OK result with purchases is handled here and returns early. Every other result calls
     * purchasesRefreshing.postValue(false) and goes to the host's activity as a mode-1
     * BillingCallbackRunnable.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    handlePurchases(purchases, null);
                    return;
                }
                else
                    Log.d(TAG, "Null Purchase List Returned from OK response!");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Log.e(TAG, "onPurchasesUpdated: Billing unavailable: " + billingResult.getDebugMessage());
                break;
            default: Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        }

        logBillingResult(billingResult);
        purchasesRefreshing.postValue(false);

        // The field is read once into a local, so the null check and the use below see the same
        // host.
        GooglePlayIapService host = this.host;
        if (host == null)
            return;

        ((DFGActivity) host.activity).runOnUiThread(new BillingCallbackRunnable(host, billingResult, purchases, 1));

    }

    /**
     * Refreshes purchases on resume only while connected and not refreshing. A value never set
     * reads as null, and null counts as not refreshing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(TAG, "ON_RESUME");

        // Re-query purchases when resumed, unless the flag is set.
        Boolean isRefreshing = purchasesRefreshing.getValue();
        if (connected && (isRefreshing == null || !isRefreshing)) {
            refreshPurchases();
        }
    }
}
