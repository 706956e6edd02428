package com.selterel.stub.backend;

/**
 * Stand-in for the app's PK servers (eventapi host and the PK websocket): invitations between
 * hosts, random matching, the PK's state, score and result.
 */
final class PkRoutes {

    private PkRoutes() {
    }

    static void register(BackendDispatcher.Routes r) {
    }
}
