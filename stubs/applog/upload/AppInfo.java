/** Stand-in for the log SDK's app description; empty until the app sets it. */
package applog.upload;

public final class AppInfo {
    public static String product;
    public static String platform;

    private AppInfo() {
    }
}
