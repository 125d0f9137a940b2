package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' initialization listener, which is not served here.
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
