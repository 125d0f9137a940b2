/*
 * Interstitial view type that adds nothing to BaseView's behavior.
 */
package app.ads.view;

import ui.BaseView;

public final class InterstitialView extends BaseView {
}
