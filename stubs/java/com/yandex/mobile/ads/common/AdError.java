package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' AdError, which is not served here: why a show failed.
 */
public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
