// Stand-in for the support-library class of this name that refresh-layout-kernel 2.0.5 (built against the
// support library, never jetified) calls: hands on to its AndroidX successor.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
