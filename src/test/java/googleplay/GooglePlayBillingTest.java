/*
 * Tests that MainActivity, backed by GooglePlayIapService, passes billing results to the game's
 * native side. The NativeCalls rule records native calls in order, and await polls until a named
 * one arrives. No Play Store runs under Robolectric, so calls that need a connection fail with -1,
 * "Service connection is disconnected.". resumes counts BillingManager's ON_RESUME log lines to
 * follow its lifecycle.
 */
package googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Details;
import com.android.billingclient.api.Purchase;
import com.zaltetor.util.BillingManager;
import com.zaltetor.util.NativeCalls;
import com.zaltetor.wot.armorinspector.android2.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
    @Rule
    public final NativeCalls game = new NativeCalls();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        // setup() creates and resumes the activity, giving the one resume the first test expects.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * This polls up to 150 times, 100 ms apart, for about 15 s. Idling the main looper runs
     * callbacks posted from billing threads. On timeout it returns whatever list there is, so the
     * caller's assertion fails instead of hanging.
     */
    private List<String> await(String name) throws InterruptedException {
        for (int i = 0; i < 150 && game.calls(name).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return game.calls(name);
    }

    private long resumes() {
        // This counts exact "ON_RESUME" messages: 1 after setup, then 2 after pause().resume().
        return ShadowLog.getLogsForTag(BillingManager.TAG).stream().filter(l -> l.msg.equals("ON_RESUME")).count();
    }

    @Test
    public void startCreatesGooglePlayServiceAndResumesItsBillingManager() {
        GooglePlayIapService service = (GooglePlayIapService) main._iapService;
        assertEquals(main, service.receiptListener);
        // At start the game gets only setIABEnabled; nothing else is native-called until asked.
        assertEquals(List.of("native setIABEnabled()"), game.calls());
        assertEquals(1, resumes());
        controller.pause().resume();
        assertEquals(2, resumes());
    }

    @Test
    public void getProductsWithoutPlayStoreFails() throws Exception {
        main.getProducts(new String[] {"gold"});
        assertTrue(main._skuDetailsQueue.isEmpty());
        await("getProductsFailed");
        assertEquals(List.of("native setIABEnabled()", "native isItemConsumable(\"gold\")",
                "native getProductsFailed(-1, \"Service connection is disconnected.\")"), game.calls());
    }

    @Test
    public void failedPurchasesReachTheGame() throws Exception {
        // The first purchase comes before "gold" is registered and fails with 4, "No product
        // details for gold".
        main.purchaseItem("gold", "payload");
        BillingManager manager = ((GooglePlayIapService) main._iapService).billingManager;
        manager.registerSkus(List.of("gold"));
        // Setting product details by hand lets the second purchase pass that check and reach the
        // missing connection, so it fails with -1. The direct onPurchasesUpdated call with code 1
        // gives the third failure.
        manager.productDetailsBySku.get("gold").setValue(Details.of("{\"productId\":\"gold\",\"type\":\"inapp\"}"));
        main.purchaseItem("gold", "payload");
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).setDebugMessage("cancelled").build(),
                List.of(new Purchase("{\"productId\":\"gold\"}", "")));
        assertEquals(List.of("native itemPurchaseFailed(\"gold\", 4, \"No product details for gold\")",
                "native itemPurchaseFailed(\"gold\", -1, \"Service connection is disconnected.\")",
                "native itemPurchaseFailed(\"gold\", 1, \"cancelled\")"), game.calls("itemPurchaseFailed"));
    }

    @Test
    public void restoreWithoutPlayStoreSendsAnEmptyReceipt() throws Exception {
        main.restorePurchases();
        // With no connection, restore still answers with an empty JSON array rather than a
        // failure.
        assertEquals(List.of("native onReceiptReceived(\"[]\")"), await("onReceiptReceived"));
    }
}
