/*
 * Adapts a typed lambda to View.OnClickListener by casting the clicked view to T.
 */
package app.internal.core.base.app

import android.view.View

class ClickListener<T : View>(private val action: (T) -> Unit) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        action.invoke(v as T)
    }
}
