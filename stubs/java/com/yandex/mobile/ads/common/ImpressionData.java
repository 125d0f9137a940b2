package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads' ImpressionData, which is not served here. Nothing reads it: it
 * carries no members.
 */
public interface ImpressionData {
}
