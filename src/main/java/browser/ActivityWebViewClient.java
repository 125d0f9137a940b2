package browser;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Set on the activity's WebView so that the links it follows load inside it, instead of being
 * handed to a browser app.
 */
public final class ActivityWebViewClient extends WebViewClient {
    public final Activity activity;

    public ActivityWebViewClient(Activity activity, int mode) {
        this.activity = activity;
    }
}
