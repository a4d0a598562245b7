// Stand-in for the support-library class of this name that refresh-layout-kernel 2.0.5 (built against the
// support library, never jetified) calls: hands on to its AndroidX successor.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
