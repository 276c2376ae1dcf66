/*
 * Static show and hide helpers. Every animation runs 200 ms through the view's animate() animator,
 * so a later call on the same property replaces one still running.
 */
package com.cinema.common;

import android.view.View;

public class ViewAnimation {

    public static void init(View view) {
        view.setVisibility(View.GONE);
    }

    public static void rotateFab(View view, boolean rotate) {
        view.animate().setDuration(200).rotation(rotate ? 135f : 0f);
    }

    public static void showIn(View view) {
        view.setVisibility(View.VISIBLE);
        // Alpha starts at 0 so that a view left fully opaque still fades in.
        view.setAlpha(0f);
        view.animate().setDuration(200).alpha(1f);
    }

    // The view is gone once it has faded out.
    public static void showOut(View view) {
        view.animate().setDuration(200).alpha(0f).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
