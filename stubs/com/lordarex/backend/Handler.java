// Part of the backend replacement (see BackendServer): answers one request path.
package com.lordarex.backend;

public interface Handler {

    /**
     * Returns the "data" of a successful answer (a Map, List, POJO, Boolean, Number, String or
     * null), serialised with code 0; throws BackendError to answer a non-zero code.
     */
    Object handle(Request r) throws BackendError;
}
