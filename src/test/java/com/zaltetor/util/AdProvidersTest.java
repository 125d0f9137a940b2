/*
 * Drives each ad provider through one whole session inside a Robolectric MainActivity and checks
 * the exact sequence of native callbacks it sends to the game. The play helper creates the
 * provider by name and runs the main looper so initialization and the first loads finish. It then
 * shows a rewarded ad and an interstitial, running the looper after each step, and returns the
 * native calls that contain "Native(". NativeCalls is a JUnit rule held in an instance field, so
 * each test starts with an empty capture.
 */
package com.zaltetor.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltetor.wot.armorinspector.android2.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {
    @Rule
    public final NativeCalls game = new NativeCalls();

    private List<String> play(String name) {
        // The ids are non-empty here; AdRulesTest shows that empty ids turn every load into a
        // failure.
        BaseAdProvider provider = Robolectric.buildActivity(MainActivity.class).setup().get()
                .createAdProvider(name, "inter-1", "rew-1");
        // Runs the queued initialization and load work, so both ads are loaded before the first
        // show; the expected lists put both load reports ahead of any show.
        shadowOf(Looper.getMainLooper()).idle();
        provider.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        provider.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering on "Native(" keeps only the ad callbacks and drops other game calls, such as
        // the setIABEnabled() that BillingManagerTest hears after MainActivity setup.
        return game.calls().stream().filter(c -> c.contains("Native(")).collect(Collectors.toList());
    }

    @Test
    public void adMobInitializesLoadsShowsAndReloads() {
        // AdMob reports each show before reloading: the rewarded show is followed by
        // onRewardEarnedNative with 1 and "reward", then a fresh rewarded load, and the
        // interstitial show is likewise followed by a new interstitial load.
        assertEquals(List.of(
                "native onProviderInitializedNative(\"AdMobProvider\", true, \"AdMob initialized successfully\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"rewarded\", true, \"Rewarded ad loaded\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"interstitial\", true, \"Interstitial ad loaded\")",
                "native onAdShownNative(\"AdMobProvider\", \"rewarded\", true, \"Rewarded ad shown\")",
                "native onRewardEarnedNative(1, \"reward\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"rewarded\", true, \"Rewarded ad loaded\")",
                "native onAdShownNative(\"AdMobProvider\", \"interstitial\", true, \"Interstitial ad shown\")",
                "native onAdLoadedNative(\"AdMobProvider\", \"interstitial\", true, \"Interstitial ad loaded\")"),
                play("AdMobProvider"));
    }

    @Test
    public void unityInitializesLoadsAndShows() {
        // Unity's sequence ends at the interstitial show, with no reload after either show, unlike
        // AdMob and Yandex; AdRulesTest checks that a second show then reports not ready.
        assertEquals(List.of(
                "native onProviderInitializedNative(\"UnityAdsProvider\", true, \"Unity Ads initialized successfully\")",
                "native onAdLoadedNative(\"UnityAdsProvider\", \"rewarded\", true, \"Unity rewarded ad loaded\")",
                "native onAdLoadedNative(\"UnityAdsProvider\", \"interstitial\", true, \"Unity interstitial ad loaded\")",
                "native onAdShownNative(\"UnityAdsProvider\", \"rewarded\", true, \"Unity rewarded ad shown\")",
                "native onRewardEarnedNative(1, \"unity_reward\")",
                "native onAdShownNative(\"UnityAdsProvider\", \"interstitial\", true, \"Unity interstitial ad shown\")"),
                play("UnityAdsProvider"));
    }

    @Test
    public void yandexInitializesLoadsShowsAndReloads() {
        // Yandex follows the same order as AdMob with its own messages; its reward type is
        // "reward" as well, while Unity's is "unity_reward".
        assertEquals(List.of(
                "native onProviderInitializedNative(\"YandexAdsProvider\", true, \"Yandex Ads initialized successfully\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"rewarded\", true, \"Yandex rewarded ad loaded\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"interstitial\", true, \"Yandex interstitial ad loaded\")",
                "native onAdShownNative(\"YandexAdsProvider\", \"rewarded\", true, \"Yandex rewarded ad shown\")",
                "native onRewardEarnedNative(1, \"reward\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"rewarded\", true, \"Yandex rewarded ad loaded\")",
                "native onAdShownNative(\"YandexAdsProvider\", \"interstitial\", true, \"Yandex interstitial ad shown\")",
                "native onAdLoadedNative(\"YandexAdsProvider\", \"interstitial\", true, \"Yandex interstitial ad loaded\")"),
                play("YandexAdsProvider"));
    }
}
