/*
 * Tests the Google Play BillingManager and the runnables that relay its results to the game. Each
 * test gets a MainActivity whose billing service is a GooglePlayIapService, plus a fresh RSA key
 * pair; the Base64 public key is the manager's verification key. The manager is built on the same
 * application and wired to that service as its host. Purchases are JSON strings signed with the
 * private key, or given a signature that doesn't match, so each test controls which purchases
 * verify. SKU state is read from LiveData after the main looper runs.
 */
package com.zaltetor.util;

import static com.zaltetor.util.SkuState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Details;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zaltetor.wot.armorinspector.android2.MainActivity;

import googleplay.GooglePlayIapService;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import security.SignatureVerifier;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Rule
    public final NativeCalls game = new NativeCalls();

    private KeyPair keys;
    private String key;
    private GooglePlayIapService host;
    private BillingManager manager;

    @Before
    public void start() throws Exception {
        host = (GooglePlayIapService) Robolectric.buildActivity(MainActivity.class).setup().get()._iapService;
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        // The manager tracks SKUs a, c and s; the tests below show a purchase of "c" alone being
        // consumed while one that also covers "s" is not.
        manager = new BillingManager(host.activity.getApplication(), new String[] {"a", "c"}, new String[] {"s"}, new String[] {"a", "c"}, key);
        // Wires the manager to the activity's Google Play service as its host, after construction.
        manager.host = host;
    }

    private static String q(String s) {
        // Lets JSON and expected calls be written with single quotes; each one becomes a double
        // quote, so 'a' turns into "a".
        return s.replace('\'', '"');
    }

    private static BillingResult result(int code) {
        // The debug message is "m" plus the code, so result(7) carries "m7", which the game later
        // sees in itemPurchaseFailed.
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("m" + code).build();
    }

    private Purchase purchase(String products, int state, boolean signed) throws Exception {
        // products is spliced inside one quoted entry, so passing "a','c" yields the two ids "a"
        // and "c"; time 7, order "o" and token "t" are fixed.
        String json = q("{'productIds':['" + products + "'],'purchaseState':" + state + ",'purchaseTime':7,'orderId':'o','purchaseToken':'t','acknowledged':false}");
        // Signs the exact UTF-8 bytes of the JSON with SHA1withRSA, the algorithm the verifier
        // test also uses; any later change to the JSON breaks the match.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        return new Purchase(json, signed ? Base64.getEncoder().encodeToString(signer.sign()) : "c2ln");
    }

    private SkuState state(String sku) {
        // Runs the main looper first so any posted LiveData updates have landed before the value
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return manager.liveDataBySku.get(sku).getValue();
    }

    @Test
    public void mapPurchaseStateReadsTheRawState() throws Exception {
        // Raw state 0 maps to PURCHASED, 4 maps to PENDING, and 1 to 3 map to 0; a missing state
        // also gives 0.
        int[] mapped = {Purchase.PurchaseState.PURCHASED, 0, 0, 0, Purchase.PurchaseState.PENDING};
        for (int raw = 0; raw < 5; raw++)
            assertEquals(mapped[raw], BillingManager.mapPurchaseState(new Purchase("{purchaseState:" + raw + "}", "")));
        assertEquals(0, BillingManager.mapPurchaseState(new Purchase("{}", "")));
    }

    @Test
    public void pendingAndUnverifiedPurchasesAreNeitherConsumedNorReset() throws Exception {
        // Two preset PURCHASED states let the test see which ones each call keeps and which it
        // resets.
        manager.setSkuState("c", SKU_STATE_PURCHASED);
        manager.setSkuState("s", SKU_STATE_PURCHASED);
        // A null SKU list resets nothing, so "s" stays PURCHASED even with no purchases.
        manager.handlePurchases(List.of(), null);
        assertEquals(SKU_STATE_PURCHASED, state("s"));
        // The pending "a" (raw 4) and the unverified "c" both stay out of consumingPurchases. "a"
        // becomes PENDING, "c" keeps its old state, and "s", listed but not owned, is reset to
        // UNPURCHASED.
        manager.handlePurchases(List.of(purchase("a", 4, true), purchase("c", 0, false)), List.of("a", "c", "s"));
        assertTrue(manager.consumingPurchases.isEmpty());
        assertEquals(SKU_STATE_PENDING, state("a"));
        assertEquals(SKU_STATE_PURCHASED, state("c"));
        assertEquals(SKU_STATE_UNPURCHASED, state("s"));
    }

    @Test
    public void refreshPurchasesResetsUnownedSkus() throws Exception {
        manager.setSkuState("a", SKU_STATE_PURCHASED);
        manager.setSkuState("s", SKU_STATE_PURCHASED);
        // The result of refreshPurchases is awaited by polling up to 100 times, 100 ms apart,
        // about ten seconds, until "a" leaves PURCHASED.
        manager.refreshPurchases();
        for (int i = 0; i < 100 && state("a") == SKU_STATE_PURCHASED; i++)
            Thread.sleep(100);
        assertEquals(SKU_STATE_UNPURCHASED, state("a"));
        assertEquals(SKU_STATE_UNPURCHASED, state("s"));
    }

    @Test
    public void onlyWhollyConsumablePurchasesAreConsumed() throws Exception {
        Purchase consumable = purchase("c", 0, true);
        // A signed purchase of "c" alone is consumed, but one covering "c" and "s" is not; both
        // SKUs still end up PURCHASED.
        manager.handlePurchases(List.of(consumable, purchase("c','s", 0, true)), null);
        assertEquals(Set.of(consumable), manager.consumingPurchases);
        assertEquals(SKU_STATE_PURCHASED, state("c"));
        assertEquals(SKU_STATE_PURCHASED, state("s"));
    }

    @Test
    public void consumeAndAcknowledgeAnswersReachTheGame() throws Exception {
        Purchase p = purchase("a", 0, true);
        PurchaseResponseListener listener = new PurchaseResponseListener(manager, p);
        manager.consumingPurchases.add(p);
        // A failed consume (code 6) still removes the purchase from consumingPurchases, and a
        // failed acknowledge leaves "a" with no state at all.
        listener.onConsumeResponse(result(6), "t");
        listener.onAcknowledgePurchaseResponse(result(6));
        assertTrue(manager.consumingPurchases.isEmpty());
        assertNull(state("a"));
        // A successful acknowledge marks "a" PURCHASED_AND_ACKNOWLEDGED; a successful consume then
        // sets it back to UNPURCHASED.
        listener.onAcknowledgePurchaseResponse(result(0));
        assertEquals(SKU_STATE_PURCHASED_AND_ACKNOWLEDGED, state("a"));
        manager.consumingPurchases.add(p);
        listener.onConsumeResponse(result(0), "t");
        assertTrue(manager.consumingPurchases.isEmpty());
        assertEquals(SKU_STATE_UNPURCHASED, state("a"));
        // The receipt wraps the original JSON and the signature as quoted strings under store
        // "GooglePlay". Over the four answers the game hears this same itemPurchased twice, with
        // product "a", time 7 and order "o".
        String receipt = "{'store':'GooglePlay','data':" + JSONObject.quote(p.getOriginalJson()) + ",'signature':" + JSONObject.quote(p.getSignature()) + "}";
        String heard = q("native itemPurchased('a', 7, 'o', '" + receipt + "')");
        assertEquals(List.of(heard, heard), game.calls("itemPurchased"));
    }

    @Test
    public void signatureVerifierAcceptsOnlyAMatchingSignature() throws Exception {
        Purchase p = purchase("a", 0, true);
        String data = p.getOriginalJson(), signature = p.getSignature();
        // Only the untouched data with its own signature and the matching key verifies. A trailing
        // space, an empty or non-Base64 signature, a key that isn't this pair's, and the app's own
        // GMS key all fail.
        assertTrue(SignatureVerifier.verify("SHA1WithRSA", key, data, signature));
        assertFalse(SignatureVerifier.verify("SHA1WithRSA", key, data + " ", signature));
        assertFalse(SignatureVerifier.verify("SHA1WithRSA", key, data, ""));
        assertFalse(SignatureVerifier.verify("SHA1WithRSA", key, data, "%%"));
        assertFalse(SignatureVerifier.verify("SHA1WithRSA", "AAAA", data, signature));
        assertFalse(SignatureVerifier.verify("SHA1WithRSA", ((DFGActivity) host.activity).BASE64_ENCODED_PUBLIC_KEY_GMS, data, signature));
    }

    @Test
    public void setupRetriesAfterTheDelayWhichDoublesUpToFifteenMinutes() {
        // The delay reads 2000 after construction and stays so for 999 ms of looper time; once
        // 1000 ms have passed and the pending retry has run, it has doubled to 4000.
        assertEquals(2000, manager.retryDelayMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(2000, manager.retryDelayMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(4000, manager.retryDelayMs);
        manager.retryDelayMs = 600000;
        // Doubling 600000 would give 1200000, so the failure caps the delay at 900000, fifteen
        // minutes, and a further failure keeps it there.
        manager.onBillingSetupFinished(result(3));
        assertEquals(900000, manager.retryDelayMs);
        manager.onBillingSetupFinished(result(3));
        assertEquals(900000, manager.retryDelayMs);
        // A successful setup resets the delay to 1000 and marks the manager connected.
        manager.onBillingSetupFinished(result(0));
        assertEquals(1000, manager.retryDelayMs);
        assertTrue(manager.connected);
    }

    @Test
    public void productDetailsAreQueriedWhenOverFourHoursOld() throws Exception {
        LiveData<ProductDetails> holder = manager.productDetailsBySku.get("a");
        Observer<ProductDetails> observer = d -> { };
        // Robolectric's clock stands still while nothing advances the looper, so elapsedRealtime
        // keeps returning now and lastQueryTime can be compared exactly.
        long now = SystemClock.elapsedRealtime(), fourHours = 4 * 60 * 60 * 1000;
        // Observing the holder makes it active, which starts a product query and stamps
        // lastQueryTime with now.
        holder.observeForever(observer);
        assertEquals(now, manager.lastQueryTime);
        holder.removeObserver(observer);
        // Exactly four hours old is not enough, so observing again leaves the stamp as it was.
        manager.lastQueryTime = now - fourHours;
        holder.observeForever(observer);
        assertEquals(now - fourHours, manager.lastQueryTime);
        holder.removeObserver(observer);
        // One millisecond past four hours triggers a new query, which restamps the time as now.
        manager.lastQueryTime--;
        holder.observeForever(observer);
        assertEquals(now, manager.lastQueryTime);
        // A failed answer (code 3) sets lastQueryTime to minus four hours.
        manager.handleProductDetails(result(3), null);
        assertEquals(-fourHours, manager.lastQueryTime);
        ProductDetails a = Details.of("{productId:'a',type:'inapp'}");
        // Details arrive for "a" and for "x". The stamp returns to now, "a" gets its details once
        // the looper runs, and "x", which is not tracked, gets no entry.
        manager.handleProductDetails(result(0), List.of(a, Details.of("{productId:'x',type:'inapp'}")));
        assertEquals(now, manager.lastQueryTime);
        state("a");
        assertEquals(a, holder.getValue());
        assertFalse(manager.productDetailsBySku.containsKey("x"));
    }

    @Test
    public void billingCallbackModes() throws Exception {
        // Runs ending in 0 relay product details: a failure becomes getProductsFailed with the
        // code and debug message, and a success sends one productValidated per product followed by
        // finishProductsValidation.
        new BillingCallbackRunnable(host, result(3), null, 0).run();
        // A missing title, description or price gives empty strings and a price of "0"; for a
        // subscription the price comes from the first pricing phase of its first offer.
        new BillingCallbackRunnable(host, result(0), List.of(
                Details.of("{productId:'gold',type:'inapp',title:'Gold',description:'Bag',oneTimePurchaseOfferDetails:{priceAmountMicros:990000,priceCurrencyCode:'USD',formattedPrice:'$0.99'}}"),
                Details.of("{productId:'vip',type:'subs',title:'VIP',description:'Month',subscriptionOfferDetails:[{offerIdToken:'o',pricingPhases:[{priceAmountMicros:4990000,priceCurrencyCode:'EUR',formattedPrice:'4.99'}]}]}"),
                Details.of("{productId:'bare',type:'inapp'}"),
                Details.of("{productId:'sub',type:'subs'}")), 0).run();
        Purchase p = purchase("a','c", 0, false);
        // Runs ending in 1 relay purchase results; codes 0 and 1, with a list, null or an empty
        // list, send no game call here.
        new BillingCallbackRunnable(host, result(0), List.of(p), 1).run();
        new BillingCallbackRunnable(host, result(1), null, 1).run();
        new BillingCallbackRunnable(host, result(1), List.of(), 1).run();
        // Code 7 sends one itemPurchaseFailed naming "a", the first product of the first purchase,
        // with code 7 and message "m7".
        new BillingCallbackRunnable(host, result(7), List.of(p, purchase("s", 0, false)), 1).run();
        // The first call comes from MainActivity setup, not from these runnables.
        assertEquals(List.of(q("native setIABEnabled()"), q("native getProductsFailed(3, 'm3')"),
                q("native productValidated('gold', '$0.99', 'Gold', 'Bag', '990000', 'USD', 'inapp')"),
                q("native productValidated('vip', '4.99', 'VIP', 'Month', '4990000', 'EUR', 'subs')"),
                q("native productValidated('bare', '', '', '', '0', '', 'inapp')"),
                q("native productValidated('sub', '', '', '', '0', '', 'subs')"),
                q("native finishProductsValidation()"), q("native itemPurchaseFailed('a', 7, 'm7')")), game.calls());
    }

    @Test
    public void restoreReceiptHoldsEachProductOfPurchasedPurchasesOnly() throws Exception {
        Purchase bought = purchase("a','c", 0, true);
        // The pending "s" purchase is dropped. The bought purchase covers "a" and "c", giving one
        // itemRestored and one receipt entry for each product.
        new ReceiptBuilderRunnable(host, new ArrayList<>(List.of(purchase("s", 4, true), bought))).run();
        assertEquals(2, game.calls("itemRestored").size());
        String call = game.calls("onReceiptReceived").get(0);
        // Cuts the JSON array out of the call text, from the first '[' up to just before the
        // closing quote and parenthesis.
        JSONArray receipt = new JSONArray(call.substring(call.indexOf('['), call.length() - 2));
        assertEquals(2, receipt.length());
        // Entry 1 holds the whole original JSON of the purchase, not just its product id.
        assertEquals(bought.getOriginalJson(), receipt.getJSONObject(1).getString("data"));
    }
}
