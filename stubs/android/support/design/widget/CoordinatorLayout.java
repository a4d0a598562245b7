// Stand-in for the design-library type of this name that refresh-layout-kernel 2.0.5 (built against the
// support library) tests its content against; the app has no such view, so none is ever made.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
