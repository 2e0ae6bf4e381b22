// Stand-in for the remote monitoring service's user-identity call (not served here): it keeps the
// identity of the signed-in user that later reports would carry, and sends nothing.
package identity;

public final class IdentityTracker {

    private static String userId;
    private static String name;
    private static String email;

    private IdentityTracker() {
    }

    /** Sets the user that later reports belong to. */
    public static synchronized void identify(String userId, String name, String email) {
        IdentityTracker.userId = userId;
        IdentityTracker.name = name;
        IdentityTracker.email = email;
    }
}
