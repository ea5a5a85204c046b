package com.beldetor.server;

/** Endpoints of one area of the backend stand-in. */
class ImHandler {
    static void register(BackendServer s) {
    }
}
