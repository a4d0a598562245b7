// Stand-in for the support-library type of this name that refresh-layout-kernel 2.0.5 (built against the
// support library, never jetified) tests views against: its AndroidX successor under the old name.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
