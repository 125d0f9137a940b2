/*
 * Robolectric tests that drive MainActivity while the NativeCalls rule records each call made into
 * the game's native code. The web-view tests take the intent MainActivity starts and build the
 * WebViewActivity from it by hand, then check its URL, settings and window placement.
 * closeAuthWebView reaches the open WebViewActivity without being handed it, so
 * WebViewActivity.instance is cleared after every test. The email test checks the share intent's
 * type, subject, text and stream.
 */
package com.zaltetor.wot.armorinspector.android2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;

import browser.ActivityWebViewClient;

import com.zaltetor.util.NativeCalls;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rule records the game's native calls; calls(name) returns only those with that name,
     * which the tests count or compare.
     */
    @Rule
    public final NativeCalls game = new NativeCalls();

    @After
    public void forgetWebView() {
        // Otherwise a WebViewActivity built in one test would stay the static instance, and
        // closeAuthWebView in a later test would finish that instead.
        WebViewActivity.instance = null;
    }

    private static MainActivity start() {
        // setup() runs the whole launch (create, start, postCreate, resume, visible), so start-up
        // native calls have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithTheGameLibraryLoaded() {
        MainActivity activity = start();
        assertFalse(activity.isFinishing());
        // The stand-in library answers for the game: billing is enabled on start.
        assertEquals(1, game.calls("setIABEnabled").size());
    }

    @Test
    public void openAuthWebViewLoadsTheUrlPlacedAndSized() {
        MainActivity main = start();
        // The four numbers are x, y, width and height, as the layout-param assertions below show:
        // 10, 20, 300, 400.
        main.openAuthWebView("https://example.test/login", 10, 20, 300, 400);
        // Robolectric only records startActivity, so this pops the recorded intent and the test
        // launches WebViewActivity from it itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.webView;
        assertEquals("https://example.test/login", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof ActivityWebViewClient);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) web.getWindow().getDecorView().getLayoutParams();
        assertEquals(10, params.x);
        assertEquals(20, params.y);
        assertEquals(300, params.width);
        assertEquals(400, params.height);
    }

    @Test
    public void webViewWithoutPlacementIs100SquareAtOrigin() {
        // Only the url extra is given, so placement and size fall back to 0, 0 and 100 by 100.
        Intent intent = new Intent().putExtra("url", "https://example.test/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(0, web.offsetX);
        assertEquals(0, web.offsetY);
        assertEquals(100, web.width);
        assertEquals(100, web.height);
    }

    @Test
    public void closeAuthWebViewFinishesTheOpenWebView() {
        MainActivity main = start();
        // With no WebViewActivity open this must be a no-op, not a crash.
        main.closeAuthWebView(); // none open: nothing happens
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://example.test/")).setup().get();
        assertFalse(web.isFinishing());
        main.closeAuthWebView();
        // main never got a reference to web, so this shows the close went through the shared
        // static instance.
        assertTrue(web.isFinishing());
    }

    @Test
    public void sendEmailSharesTheImage() {
        MainActivity main = start();
        main.sendEmail("My tank", "/sdcard/shot.png");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/png", intent.getType());
        assertEquals("My tank", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My tank", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
