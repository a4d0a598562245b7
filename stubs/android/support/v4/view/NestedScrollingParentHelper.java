// Stand-in for the support-library class of this name that refresh-layout-kernel 2.0.5 (built against the
// support library, never jetified) calls: hands on to its AndroidX successor.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
