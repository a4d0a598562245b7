// Stand-in for the support-library type of this name that refresh-layout-kernel 2.0.5 (built against the
// support library, never jetified) tests views against: its AndroidX successor under the old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
