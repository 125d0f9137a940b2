package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus, which is not served here. Nothing
 * reads it: it carries no members.
 */
public interface InitializationStatus {
}
