/*
 * Hosts the native game. On creation it picks one IapService by the app's installer, then routes
 * the game's product, purchase and restore calls to that service; product and restore work is
 * posted to the UI thread. It owns a LifecycleRegistry that it moves on resume and pause, and the
 * Play service uses that registry to observe the activity. Ad providers are built by name, and the
 * native methods are how the Java side reports store results back to the game.
 */
package com.zaltetor.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Collections;

import googleplay.GooglePlayIapService;

import org.gameplay3d.GamePlayNativeActivity;

/**
 * The game's activity: picks the store's IapService, takes the game's calls for products,
 * purchases, text input and ads, and declares the game's native callbacks.
 */
public class DFGActivity extends GamePlayNativeActivity implements ReceiptListener, LifecycleOwner {
    public String BASE64_ENCODED_PUBLIC_KEY_GMS;
    public String BASE64_ENCODED_PUBLIC_KEY_HMS;
    public IapService _iapService;
    /**
     * Product ids waiting for a product query; getProducts appends to this list before it posts
     * the task.
     */
    public final ArrayList<String> _skuDetailsQueue = new ArrayList<>();
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppGallery when it installed the app, Google Play otherwise.
        if ("com.huawei.appmarket".equals(getPackageManager().getInstallerPackageName(getPackageName()))) {
            IapBillingManager manager = new IapBillingManager();
            _iapService = manager;
            manager.initialize(this, this, BASE64_ENCODED_PUBLIC_KEY_HMS);
        } else {
            _iapService = new GooglePlayIapService(this, this, BASE64_ENCODED_PUBLIC_KEY_GMS);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // The registry gets ON_PAUSE before the base pause, mirroring onResume, where ON_RESUME
        // follows the base resume.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the store service together with its request code; the Play service
        // ignores it.
        _iapService.onPurchaseActivityResult(requestCode, data);
    }

    public void getProducts(String[] productIds) {
        // Ids are added, not replaced, so any ids from an earlier call still in the queue stay
        // there.
        Collections.addAll(_skuDetailsQueue, productIds);
        runOnUiThread(new IapTaskRunnable(this, 1));
    }

    public void purchaseItem(String productId, String developerPayload) {
        // With Play, this launches the billing flow; the outcome arrives later through the native
        // itemPurchased or itemPurchaseFailed.
        _iapService.onPurchaseCompleted(productId, developerPayload);
    }

    public void restorePurchases() {
        runOnUiThread(new IapTaskRunnable(this, 0));
    }

    public void showTextInput(String text) {
        // TextViewActivity reads the "text" extra to fill its edit field.
        startActivity(new Intent(this, TextViewActivity.class).putExtra("text", text));
    }

    /**
     * Creates the provider whose getProviderName() is the given name and initializes it; null for
     * an unknown name.
     */
    public BaseAdProvider createAdProvider(String providerName, String interstitialAdUnitId, String rewardedAdUnitId) {
        BaseAdProvider provider;
        switch (providerName) {
            case "AdMobProvider": provider = new AdMobProvider(this); break;
            case "UnityAdsProvider": provider = new UnityAdsProvider(this); break;
            case "YandexAdsProvider": provider = new YandexAdsProvider(this); break;
            // An unknown name returns before initialize, so no provider is created or started.
            default: return null;
        }
        provider.initialize(interstitialAdUnitId, rewardedAdUnitId);
        return provider;
    }

    public native void finishProductsValidation();

    public native void getProductsFailed(int responseCode, String message);

    public native void itemPurchased(String productId, long purchaseTime, String orderId, String receipt);

    public native void itemPurchaseFailed(String productId, int responseCode, String message);

    public native void itemRestored(String productId, long purchaseTime, String orderId, String receipt);

    /**
     * A nonzero result marks the id as consumable when the Play service registers products.
     */
    public native int isItemConsumable(String productId);

    @Override
    public native void onReceiptReceived(String receipt);

    public native void setIABEnabled();
}
