package com.melsaza.cinemaxhdmovie;

import android.os.Build;

public class JavacParam {

    // The device's SDK level.
    public static int value() {
        return Build.VERSION.SDK_INT;
    }
}
