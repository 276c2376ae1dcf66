// Stand-in for the ad network, which is not rebuilt: a plain placeholder shows in each banner slot.
package com.melsaza.cinemaxhdmovie;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class apaduakkk {

    public static void loadBanners(Activity activity, LinearLayout... slots) {
        for (LinearLayout slot : slots) {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            slot.addView(banner);
        }
    }
}
