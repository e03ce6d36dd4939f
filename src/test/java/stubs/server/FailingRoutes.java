package stubs.server;

/** Test code alone: a route of a running stubs/server that answers every request as failed. */
public final class FailingRoutes {
    private FailingRoutes() {
    }

    /** Until the server stops, the route answers result "N" with the message and no list. */
    public static void fail(StubServer server, String route, String message) {
        server.routes.put(route, q -> Json.map("result", "N", "message", message));
    }
}
