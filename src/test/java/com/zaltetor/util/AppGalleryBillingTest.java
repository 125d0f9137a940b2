/*
 * Exercises the AppGallery billing path of MainActivity against IapStore, whose catalogue, owned
 * purchases and purchase results the tests set up directly. Before each test the catalogue holds
 * gold and vip, and the installer is reported as the AppGallery package; setupEnablesBilling shows
 * the activity then uses IapBillingManager as its billing service. A purchase starts a store
 * activity for result. The tests answer it through the Robolectric shadow and compare the native
 * calls the game hears.
 */
package com.zaltetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.hms.iap.IapStore;
import com.zaltetor.wot.armorinspector.android2.MainActivity;

import dispatch.InAppProductInfoCallback;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppGalleryBillingTest {
    /**
     * ON is the call heard once billing setup completes, EMPTY is the restore result when no
     * purchase is kept, and GOLD is a gold purchase payload in state 0.
     */
    private static final String ON = "native setIABEnabled()", EMPTY = "native onReceiptReceived(\"[]\")",
            GOLD = "{\"productId\":\"gold\",\"purchaseState\":0}";
    @Rule
    public final NativeCalls game = new NativeCalls();
    private MainActivity main;

    @Before
    public void startFromAppGallery() {
        // Store state is reached through static methods, so it is cleared first to keep catalogue
        // and owned items from leaking between tests.
        IapStore.clear();
        IapStore.addProduct(1, "gold", "Gold", "1000 gold", "$0.99", 990000, "USD");
        IapStore.addProduct(2, "vip", "VIP", "Monthly", "$4.99", 4990000, "USD");
        // The installer name is set before the activity is built, because the billing service is
        // already in place when setup returns.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                "com.zaltetor.wot.armorinspector.android2", "com.huawei.appmarket");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when purchaseItem started no activity, as happens with a product missing from
     * the catalogue.
     */
    private IntentForResult buy(String id) {
        main.purchaseItem(id, "p1");
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Each answer runs a full purchase of gold, then hands the store result for the given code,
     * payload and signature back to the activity.
     */
    private void answer(int code, String data, String signature) {
        shadowOf(main).receiveResult(buy("gold").intent, 0, IapStore.purchaseResult(code, data, signature));
    }

    @Test
    public void setupEnablesBilling() {
        assertTrue(main._iapService instanceof IapBillingManager);
        assertEquals(List.of(ON), game.calls());
    }

    @Test
    public void productDetailsReachTheGameThenTheRestore() {
        main.getProducts(new String[] {"gold", "vip"});
        // Each product reports its catalogue type, gold as "inapp" and vip as "subs", with its
        // micro price as a string; the restore's empty receipt comes after
        // finishProductsValidation.
        assertEquals(List.of(ON,
                "native productValidated(\"gold\", \"$0.99\", \"Gold\", \"1000 gold\", \"990000\", \"USD\", \"inapp\")",
                "native productValidated(\"vip\", \"$4.99\", \"VIP\", \"Monthly\", \"4990000\", \"USD\", \"subs\")",
                "native finishProductsValidation()", EMPTY), game.calls());
        // Once every requested product is answered, nothing is left waiting in the details queue.
        assertTrue(main._skuDetailsQueue.isEmpty());
    }

    @Test
    public void purchaseOpensTheStoreAndHearsACancel() {
        IntentForResult started = buy("gold");
        // 6667 is the request code the activity uses to start the store purchase.
        assertEquals(6667, started.requestCode);
        assertEquals(IapStore.ACTION_PURCHASE, started.intent.getAction());
        assertEquals("gold", started.intent.getStringExtra(IapStore.EXTRA_PRODUCT_ID));
        assertEquals("p1", started.intent.getStringExtra(IapStore.EXTRA_DEVELOPER_PAYLOAD));
        // Code 60000 with no payload becomes a failed purchase that has "<error>" in place of a
        // product id and keeps the store's code unchanged.
        shadowOf(main).receiveResult(started.intent, 0, IapStore.purchaseResult(60000, null, null));
        assertEquals(List.of(ON, "native itemPurchaseFailed(\"<error>\", 60000, \"user cancelled\")"), game.calls());
    }

    @Test
    public void restoreWithNothingOwnedSendsAnEmptyReceipt() {
        main.restorePurchases();
        assertEquals(List.of(ON, EMPTY), game.calls());
    }

    @Test
    public void purchaseReturnCodes() {
        // Only the first two answers reach the game, and both are reported as "product already
        // owned".
        answer(60051, null, null);
        answer(-1, null, null);
        // The next four answers produce no game call at all: code 0 with the gold payload, code
        // 60005, a null result intent, and a direct onPurchaseActivityResult call with 1.
        answer(0, GOLD, "c2ln");
        answer(60005, null, null);
        shadowOf(main).receiveResult(buy("gold").intent, 0, null);
        main._iapService.onPurchaseActivityResult(1, IapStore.purchaseResult(60000, null, null));
        String owned = ", \"product already owned\")";
        assertEquals(List.of(ON, "native itemPurchaseFailed(\"<error>\", 60051" + owned,
                "native itemPurchaseFailed(\"<error>\", -1" + owned), game.calls());
    }

    @Test
    public void purchaseIntentUsesTheQueriedPriceTypeOrFailsWithTheStoreCode() {
        // Before any query the price type extra is 1; after vip is queried it becomes 2, the value
        // vip was added with.
        assertEquals(1, buy("vip").intent.getIntExtra(IapStore.EXTRA_PRICE_TYPE, 0));
        main.getProducts(new String[] {"vip"});
        assertEquals(2, buy("vip").intent.getIntExtra(IapStore.EXTRA_PRICE_TYPE, 0));
        // An id missing from the catalogue starts no store activity and fails with code 60003 and
        // a message naming the product.
        assertNull(buy("ghost"));
        assertEquals(List.of("native itemPurchaseFailed(\"<error>\", 60003, \"Product ghost is not in the catalogue.\")"),
                game.calls("itemPurchaseFailed"));
    }

    @Test
    public void restoreDropsWhatIsNotAVerifiedPurchase() {
        // Four purchases are owned: gold in state 0, "old" in state 1, one that isn't JSON, and
        // vip with an empty signature. Only gold and vip reach the consumability question, and the
        // receipt still comes out empty.
        IapStore.addOwnedPurchase(1, GOLD, "c2ln");
        IapStore.addOwnedPurchase(1, "{\"productId\":\"old\",\"purchaseState\":1}", "c2ln");
        IapStore.addOwnedPurchase(2, "not json", "c2ln");
        IapStore.addOwnedPurchase(2, "{\"productId\":\"vip\",\"purchaseState\":0}", "");
        main.restorePurchases();
        assertEquals(List.of(ON, "native isItemConsumable(\"gold\")", "native isItemConsumable(\"vip\")", EMPTY),
                game.calls());
    }

    @Test
    public void inventoryFailsOnlyWhenTheInAppQueryFailed() {
        // An empty id array fails at once with 60001, yet validation is still finished and the
        // restore still sends its empty receipt.
        main.getProducts(new String[0]);
        // A second callback, fired directly with an empty product list and a null first argument,
        // adds no further call.
        new InAppProductInfoCallback(19, (IapBillingManager) main._iapService, List.of()).onResult(null, 0, true);
        assertEquals(List.of(ON, "native getProductsFailed(60001, \"No product ids given.\")",
                "native finishProductsValidation()", EMPTY), game.calls());
    }
}
