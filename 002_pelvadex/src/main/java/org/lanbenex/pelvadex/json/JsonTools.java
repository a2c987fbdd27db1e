package org.lanbenex.pelvadex.json;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Utility per trasformare mappe in json.
 *
 */
public class JsonTools {
    
    /**
     * Trasforma la mappa messaggio in json.
     */
    public static String toJson(Map<String, Object> message) {
        // A new Gson with default settings is built on each call. Map entries with null values are
        // left out of the JSON.
        Gson gson = new Gson();
        return gson.toJson(message);
    }
    
}
