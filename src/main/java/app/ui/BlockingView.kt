/*
 * Views report through isBlocking whether they block; hasBlockingAncestor walks chains of them.
 */
package app.ui

/** A view that can block what lies under it; see [hasBlockingAncestor]. */
interface BlockingView {
    val isBlocking: Boolean
}
