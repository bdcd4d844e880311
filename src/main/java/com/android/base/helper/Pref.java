package com.android.base.helper;

/**
 * Objects kept in the app's preferences as JSON (Utils.remember / Utils.restore).
 */
public final class Pref {

    private Pref() {
    }

    public interface Rememberable {

        /**
         * The preference key; Utils.restore reads it back under the class name.
         */
        String getKey();
    }
}
