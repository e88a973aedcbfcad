package app.ui

import android.view.View
import android.view.ViewGroup

/**
 * Returns true if this view is a [BlockingView] that is blocking, or if its parent
 * chain is, stopping at the first ancestor that is not a [BlockingView].
 */
fun View.hasBlockingAncestor(): Boolean {
    if (this !is BlockingView) return false

    if (this.isBlocking) return true

    // A parent that isn't a ViewGroup, such as the root's, yields false.
    return (this.parent as? ViewGroup)?.hasBlockingAncestor() ?: false
}
