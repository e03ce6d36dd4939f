package stubs.server;

/** Test code alone: marks a member paid on a running stubs/server, which answers every member unpaid. */
public final class PaidMembers {
    private PaidMembers() {
    }

    /** The member counts as paid until the server stops. */
    public static void mark(StubServer server, String memberIdx) {
        server.db.paid.add(memberIdx);
    }
}
