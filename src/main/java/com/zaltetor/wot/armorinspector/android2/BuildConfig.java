package com.zaltetor.wot.armorinspector.android2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltetor.wot.armorinspector.android2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 896;
  public static final String VERSION_NAME = "3.13.11";
  public static final String BASE64_ENCODED_PUBLIC_KEY_GMS = "YOUR_GMS_PUBLIC_KEY";
  public static final String BASE64_ENCODED_PUBLIC_KEY_HMS = "YOUR_HMS_PUBLIC_KEY";
}
