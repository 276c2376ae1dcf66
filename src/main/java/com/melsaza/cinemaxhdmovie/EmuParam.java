/*
 * Checks three Build fields for common emulator markers; any single match gives true.
 */
package com.melsaza.cinemaxhdmovie;

import android.os.Build;

public class EmuParam {

    // Whether android.os.Build shows an emulator.
    public static boolean value() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
    }
}
