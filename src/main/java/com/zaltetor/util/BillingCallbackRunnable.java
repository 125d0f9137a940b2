/*
 * Runnable posted to the DFGActivity UI thread that turns a Google Play Billing result into
 * activity calls. In mode 0 it treats the list as product details: a non-OK result becomes
 * getProductsFailed, and an OK result becomes one productValidated call per product followed by
 * finishProductsValidation. Any other mode treats the list as purchases and reports a failed
 * purchase for one product. BillingManager.onPurchasesUpdated builds it with mode 1.
 */
package com.zaltetor.util;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import googleplay.GooglePlayIapService;

public final class BillingCallbackRunnable implements Runnable {

    public final int mode;
    public final GooglePlayIapService host;
    public final BillingResult result;
    /**
     * Raw list whose element type depends on mode: ProductDetails in mode 0 and Purchase
     * otherwise. Each branch casts it to the type it expects.
     */
    public final List purchases;

    public BillingCallbackRunnable(GooglePlayIapService host, BillingResult result, List purchases, int mode) {
        this.mode = mode;
        this.host = host;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        // Mode 0 handles a product details result; every other value falls to the purchase failure
        // branch.
        switch (mode) {
            case 0:
                int responseCode = result.getResponseCode();
                // On a non-OK result only the code and debug message reach the activity, and the
                // break skips finishProductsValidation.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    ((DFGActivity) host.activity).getProductsFailed(result.getResponseCode(), result.getDebugMessage());
                    break;
                }
                List<ProductDetails> productDetailsList = (List<ProductDetails>) purchases;
                // Each product gives one productValidated call with id, formatted price, title,
                // description, price in micros as a decimal string, currency code and product
                // type. For example, 990000 micros is passed as "990000". A missing price or
                // currency becomes "", and missing micros become "0".
                for (ProductDetails productDetails : productDetailsList) {
                    // Both values stay null when no offer or pricing phase is found, and they are
                    // replaced by "" in the call below.
                    String price = null, currency = null;
                    if (productDetails != null) {
                        // INAPP products take their price from the one-time offer, and every other
                        // type uses the subscription branch.
                        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                            if (oneTimePurchaseOfferDetails != null)
                                price = oneTimePurchaseOfferDetails.getFormattedPrice();
                        }
                        else {
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                                // Only the first offer and its first pricing phase are read. With
                                // phases [trial, regular], the trial phase supplies the price.
                                List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();
                                if (!pricingPhaseList.isEmpty())
                                    price = pricingPhaseList.get(0).getFormattedPrice();
                            }
                        }
                    }
                    // Second pass with the same selection rules, this time filling the currency
                    // code, so price and currency come from the same offer or phase.
                    if (productDetails != null) {
                        if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                            if (oneTimePurchaseOfferDetails != null)
                                currency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                        }
                        else {
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                                List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();
                                if (!pricingPhaseList.isEmpty())
                                    currency = pricingPhaseList.get(0).getPriceCurrencyCode();
                            }
                        }
                    }
                    ((DFGActivity) host.activity).productValidated(productDetails.getProductId(), price != null ? price : "", productDetails.getTitle(), productDetails.getDescription(), Long.toString(BillingClient.ProductType.INAPP.equals(productDetails.getProductType()) ? (productDetails.getOneTimePurchaseOfferDetails() != null ? productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() : 0L) : (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty() && !productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().isEmpty() ? productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() : 0L)), currency != null ? currency : "", productDetails.getProductType());
                }
                ((DFGActivity) host.activity).finishProductsValidation();
                break;
            default:
                // Nothing is reported when the result is OK or there are no purchases, so only a
                // non-OK result that carries purchases reaches the activity.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty())
                    break;
                // Only the first product of the first purchase is named in the failure, together
                // with the result's code and debug message.
                Purchase purchase = (Purchase) purchases.get(0);
                if (!purchase.getProducts().isEmpty())
                    ((DFGActivity) host.activity).itemPurchaseFailed(purchase.getProducts().get(0), result.getResponseCode(), result.getDebugMessage());
                break;
        }

    }
}
