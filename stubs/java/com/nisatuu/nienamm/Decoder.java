// Stand-in for the project's string decoder: it hands its text back unchanged; no decoder is written.
package com.nisatuu.nienamm;

public class Decoder {

    public static String decode(String text, String key) {
        return text;
    }
}
