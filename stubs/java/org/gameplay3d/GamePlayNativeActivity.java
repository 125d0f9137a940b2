package org.gameplay3d;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity, which is not part of this project. It is a plain
 * Activity (there is no engine to load) and declares the one game callback that the Java code
 * calls on it; the stand-in native library in stubs/native implements it.
 */
public class GamePlayNativeActivity extends Activity {
    public native void productValidated(String productId, String price, String title, String description, String priceAmountMicros, String currency, String productType);
}
