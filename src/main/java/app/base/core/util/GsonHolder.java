/*
 * Holds one shared Gson instance; the private constructor blocks new instances.
 */
package app.base.core.util;

import com.google.gson.Gson;

public final class GsonHolder {

    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
