/*
 * Keeps one Client in a static field shared by the whole process; getClient returns whatever the
 * last setClient stored, null included.
 */
package Client;

/**
 * The RPC client of the signed-in session: JCClient sets it when a sign-in succeeds and clears it
 * when the session ends, so it is null before login and after logout.
 */
public class JCSDKClient {
    private static Client sClient;

    public static Client getClient() {
        return sClient;
    }

    public static void setClient(Client client) {
        sClient = client;
    }
}
