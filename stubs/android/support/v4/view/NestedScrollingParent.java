// Stand-in for the support library's type that refresh-layout-kernel 2.0.5 (built against the support
// library, never jetified) implements: the AndroidX interface under its old name.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
