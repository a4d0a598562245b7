/**
 * Stand-in for the ACMR SDK, which is not served: the app only asks for its instance, so this
 * holds nothing else.
 */
package acmr.sdk.core.base.common;

public final class ACMR {
    private static final ACMR INSTANCE = new ACMR();

    private ACMR() {
    }

    public static ACMR getInstance() {
        return INSTANCE;
    }
}
