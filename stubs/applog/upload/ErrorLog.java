/** Stand-in for the log SDK's error reporter: writes the error to the log. */
package applog.upload;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(Throwable e, String tag, String where) {
        Log.e(tag, where, e);
    }
}
