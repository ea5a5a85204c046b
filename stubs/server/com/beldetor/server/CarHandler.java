package com.beldetor.server;

/** Endpoints of one area of the backend stand-in. */
class CarHandler {
    static void register(BackendServer s) {
    }
}
