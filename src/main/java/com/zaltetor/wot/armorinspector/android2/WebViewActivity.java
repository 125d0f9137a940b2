/*
 * Shows a URL in a JavaScript-enabled WebView inside a window whose position and size come from
 * intent extras. onCreate reads the extras, clears cookies and loads the page; onAttachedToWindow,
 * which runs later, applies the stored geometry to the window. A static field holds the most
 * recently constructed instance.
 */
package com.zaltetor.wot.armorinspector.android2;

import browser.ActivityWebViewClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    public String url;
    public WebView webView;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    /**
     * Set in the constructor and cleared in onDestroy only while it still refers to the destroyed
     * activity, so a newer instance's reference survives.
     */
    public static WebViewActivity instance = null;

    public WebViewActivity() {
        instance = this;
        this.offsetX = 0;
        this.offsetY = 0;
        this.width = 100;
        this.height = 100;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Without gravity no alignment applies, so x and y place the window.
        params.gravity = Gravity.NO_GRAVITY;
        params.x = offsetX;
        params.y = offsetY;
        params.width = width;
        params.height = height;
        // FLAG_NOT_TOUCH_MODAL sends touches outside this window to the windows behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindowManager().updateViewLayout(decorView, params);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // With no intent, no WebView is created or shown, but the window still gets the
        // constructor's default geometry of 100 by 100 at 0,0.
        if (intent != null) {
            this.url = intent.getStringExtra("url");
            // Each missing extra falls back to the constructor default; an intent carrying only
            // url gives a 100 by 100 window at 0,0.
            this.offsetX = intent.getIntExtra("x", 0);
            this.offsetY = intent.getIntExtra("y", 0);
            this.width = intent.getIntExtra("width", 100);
            this.height = intent.getIntExtra("height", 100);

            // Every page load here starts with all WebView cookies removed.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            this.webView = new WebView(this);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setWebViewClient(new ActivityWebViewClient(this, 0));
            this.webView.loadUrl(this.url);
            setContentView(this.webView);
        }

    }

    @Override
    public final void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
