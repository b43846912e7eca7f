package com.lordarex.libcomm.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/*
   Gson type token for a three-level nested string map.
 */

class NestedMapTypeToken extends TypeToken<Map<String, Map<String, Map<String, String>>>> {
    /**
     * Subclassing fixes the generic type so Gson can read it reflectively.
     */
    NestedMapTypeToken(CookieManager cookieManager) {
        super();
    }
}
