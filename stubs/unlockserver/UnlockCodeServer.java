/*
 * Stand-in for the unlock-code licence server, which the app cannot reach here. It is not the real
 * server: it refuses every code, so no code unlocks anything.
 */
package unlockserver;

public final class UnlockCodeServer {

    private UnlockCodeServer() {
    }

    /**
     * Whether the server accepts the code for the given year's full version: never, here.
     */
    public static boolean verify(String code, int year) {
        return false;
    }
}
