// Part of the backend replacement (see BackendServer): one area of the app's server, e.g.
// accounts or news, registers its request handlers here.
package com.lordarex.backend;

public interface Routes {

    /** Registers this area's handlers with s.on(..) / s.onAuth(..). */
    void register(BackendServer s);
}
