/*
 * Checks the edge rules of the ad providers: an unknown provider name, shows with no ad loaded,
 * repeated loads while one is pending, Unity's rule that only completed views pay a reward, and
 * failed shows. The helpers build a fresh MainActivity for each provider, run the main looper, and
 * keep only the native ad callbacks from the captured output. The assertions then compare the
 * exact call order across providers created one after another in the same test.
 */
package com.zaltetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.scar.FullScreenCallback;
import com.google.android.gms.ads.AdError;
import com.unity3d.ads.UnityAds;
import com.zaltetor.wot.armorinspector.android2.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    @Rule
    public final NativeCalls game = new NativeCalls();

    /**
     * Builds a new MainActivity on every call, so providers made in one test never share an
     * activity.
     */
    private static BaseAdProvider create(String name, String interstitialId, String rewardedId) {
        return Robolectric.buildActivity(MainActivity.class).setup().get().createAdProvider(name, interstitialId, rewardedId);
    }

    /**
     * Runs every task that is due on the main looper, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the same filter as AdProvidersTest: only native calls whose text contains "Native(" are
     * kept, so setup calls such as setIABEnabled() drop out.
     */
    private List<String> ads() {
        return game.calls().stream().filter(c -> c.contains("Native(")).collect(Collectors.toList());
    }

    @Test
    public void unknownProviderIsNull() {
        // An unsupported name gives no provider at all.
        assertNull(create("IronSourceProvider", "i", "r"));
    }

    @Test
    public void notReadyShowsFailAndAdMobAndYandexReload() {
        // The three providers are created one after another, so the expected list below is their
        // calls concatenated in this order; each one gets empty unit ids.
        for (String name : List.of("AdMobProvider", "YandexAdsProvider", "UnityAdsProvider")) {
            BaseAdProvider provider = create(name, "", "");
            idle();
            provider.showRewardedAd();
            provider.showInterstitialAd();
            idle();
        }
        // The string ends with the closing quote and parenthesis, so prefixing it with an opening
        // quote completes a whole call line.
        String noUnit = "Invalid request: no ad unit id\")";
        // Per provider the trace is: initialization succeeds, both loads fail, and both shows
        // report not ready. AdMob and Yandex then try both loads again and fail again, while Unity
        // reports "No placement id" once per kind and makes no second attempt.
        assertEquals(List.of(
                "native onProviderInitializedNative(\"AdMobProvider\", true, \"AdMob initialized successfully\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"rewarded\", false, \"" + noUnit,
                "native onAdLoadedNative(\"AdMobProvider\", \"interstitial\", false, \"" + noUnit,
                "native onAdShownNative(\"AdMobProvider\", \"rewarded\", false, \"Rewarded ad not ready\")",
                "native onAdShownNative(\"AdMobProvider\", \"interstitial\", false, \"Interstitial ad not ready\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"rewarded\", false, \"" + noUnit,
                "native onAdLoadedNative(\"AdMobProvider\", \"interstitial\", false, \"" + noUnit,
                "native onProviderInitializedNative(\"YandexAdsProvider\", true, \"Yandex Ads initialized successfully\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"rewarded\", false, \"" + noUnit,
                "native onAdLoadedNative(\"YandexAdsProvider\", \"interstitial\", false, \"" + noUnit,
                "native onAdShownNative(\"YandexAdsProvider\", \"rewarded\", false, \"Yandex rewarded ad not ready\")",
                "native onAdShownNative(\"YandexAdsProvider\", \"interstitial\", false, \"Yandex interstitial ad not ready\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"rewarded\", false, \"" + noUnit,
                "native onAdLoadedNative(\"YandexAdsProvider\", \"interstitial\", false, \"" + noUnit,
                "native onProviderInitializedNative(\"UnityAdsProvider\", true, \"Unity Ads initialized successfully\")",
                "native onAdLoadedNative(\"UnityAdsProvider\", \"rewarded\", false, \"No placement id\")",
                "native onAdLoadedNative(\"UnityAdsProvider\", \"interstitial\", false, \"No placement id\")",
                "native onAdShownNative(\"UnityAdsProvider\", \"rewarded\", false, \"Unity rewarded ad not ready\")",
                "native onAdShownNative(\"UnityAdsProvider\", \"interstitial\", false, \"Unity interstitial ad not ready\")"),
                ads());
    }

    @Test
    public void pendingLoadsDropRepeatedLoads() {
        // Each kind of load is requested twice before the looper has run at all.
        for (String name : List.of("AdMobProvider", "YandexAdsProvider")) {
            BaseAdProvider provider = create(name, "inter-2", "rew-2");
            provider.loadRewardedAd();
            provider.loadRewardedAd();
            provider.loadInterstitialAd();
            provider.loadInterstitialAd();
            idle();
        }
        // Two providers times two ad kinds gives 4, so at most one load report per kind and
        // provider comes out, however many requests were made before the looper ran.
        assertEquals(4, game.calls("onAdLoadedNative").size());
    }

    @Test
    public void unityRewardsOnlyCompletedViewsAndNeedsALoadPerShow() {
        UnityAdsProvider unity = (UnityAdsProvider) create("UnityAdsProvider", "inter-3", "rew-3");
        idle();
        // A completion with state SKIPPED, fed straight to the listener, must not pay any reward.
        new UnityRewardedShowListener(unity).onUnityAdsShowComplete("rew-3", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertTrue(game.calls("onRewardEarnedNative").isEmpty());

        // Next comes one explicit rewarded load, then both shows after the looper has run.
        unity.loadRewardedAd();
        idle();
        unity.showRewardedAd();
        unity.showInterstitialAd();
        idle();
        // Showing uses up both ads: after the looper has run, neither kind is loaded again.
        assertFalse(unity.isRewardedAdLoaded() || unity.isInterstitialAdLoaded());
        // With nothing loaded, this second pair of shows must report not ready; these are the last
        // two calls captured.
        unity.showRewardedAd();
        unity.showInterstitialAd();
        idle();
        List<String> ads = ads();
        assertEquals(List.of(
                "native onAdShownNative(\"UnityAdsProvider\", \"rewarded\", false, \"Unity rewarded ad not ready\")",
                "native onAdShownNative(\"UnityAdsProvider\", \"interstitial\", false, \"Unity interstitial ad not ready\")"),
                ads.subList(ads.size() - 2, ads.size()));
    }

    @Test
    public void failedShowClearsTheAdReportsAndReloads() {
        // Both providers get non-empty ids, so their initial loads succeed during the idle below.
        // That gives six calls, an initialization and two loads each, which the final check skips
        // with subList(6, 14).
        AdMobProvider adMob = (AdMobProvider) create("AdMobProvider", "inter-4", "rew-4");
        YandexAdsProvider yandex = (YandexAdsProvider) create("YandexAdsProvider", "inter-4", "rew-4");
        idle();
        // The failed-show callbacks are fired directly, two per provider; the expected reports
        // below name rewarded first and interstitial second, in the order the callbacks are fired.
        new FullScreenCallback(new AdMobRewardedLoadListener(adMob), 4).onAdFailedToShowFullScreenContent(new AdError(0, "internal"));
        new FullScreenCallback(new AdMobInterstitialLoadListener(adMob), 5).onAdFailedToShowFullScreenContent(new AdError(0, "internal"));
        new PurchaseIntentAndYandexAdListener(new YandexAdRunnable(yandex, 1), 2).onAdFailedToShow(new com.yandex.mobile.ads.common.AdError("expired"));
        new PurchaseIntentAndYandexAdListener(new YandexAdRunnable(yandex, 2), 3).onAdFailedToShow(new com.yandex.mobile.ads.common.AdError("expired"));
        // The loaded flags are already clear before the looper runs, so the failure callback
        // itself clears them.
        assertFalse(adMob.isRewardedAdLoaded() || adMob.isInterstitialAdLoaded()
                || yandex.isRewardedAdLoaded() || yandex.isInterstitialAdLoaded());
        idle();
        // After the idle, the four failure reports carry the error messages passed in ("internal",
        // "expired"), followed by one successful reload per ad kind and provider.
        assertEquals(List.of(
                "native onAdShownNative(\"AdMobProvider\", \"rewarded\", false, \"internal\")",
                "native onAdShownNative(\"AdMobProvider\", \"interstitial\", false, \"internal\")",
                "native onAdShownNative(\"YandexAdsProvider\", \"rewarded\", false, \"expired\")",
                "native onAdShownNative(\"YandexAdsProvider\", \"interstitial\", false, \"expired\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"rewarded\", true, \"Rewarded ad loaded\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"interstitial\", true, \"Interstitial ad loaded\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"rewarded\", true, \"Yandex rewarded ad loaded\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"interstitial\", true, \"Yandex interstitial ad loaded\")"),
                ads().subList(6, 14));
    }
}
