/*
 * fetch reads a whole HTTP response body into a string. calculateNoOfColumns turns the screen
 * width into a grid column count.
 */
package com.nisatuu.nienamm;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    // HTTP GET of url; the body as text.
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for an error status such as 404, so only a successful body is
        // returned, and finally still disconnects.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    // How many columns of columnWidthDp fit across the screen, rounded.
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 2.625 is about 411 dp; with 120 dp columns, 3.43 + 0.5
        // truncates to 3.
        return (int) (metrics.widthPixels / metrics.density / columnWidthDp + 0.5);
    }
}
