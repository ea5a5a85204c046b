package com.beldetor.server;

/** Endpoints of one area of the backend stand-in. */
class ShellHandler {
    static void register(BackendServer s) {
    }
}
