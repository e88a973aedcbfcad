/*
 * Checks hasBlockingAncestor under Robolectric. A view counts as blocked when it, or an unbroken
 * chain of BlockingView parents above it, reports isBlocking. A parent that is not a BlockingView
 * ends the chain.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeUtilsTest {

    /**
     * Extends FrameLayout so that it can hold children. Its blocking value is fixed when it is
     * built.
     */
    private static class Blocking extends FrameLayout implements BlockingView {
        private final boolean blocking;

        Blocking(Context context, boolean blocking) {
            super(context);
            this.blocking = blocking;
        }

        @Override
        public boolean isBlocking() {
            return blocking;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the child rather than the parent, so placements can nest inside one expression.
     */
    private static View inside(View child, FrameLayout parent) {
        parent.addView(child);
        return child;
    }

    @Test
    public void walksTheBlockingViewChain() {
        assertFalse(ViewTreeUtilsKt.hasBlockingAncestor(new View(context)));
        assertTrue(ViewTreeUtilsKt.hasBlockingAncestor(new Blocking(context, true)));
        assertFalse(ViewTreeUtilsKt.hasBlockingAncestor(new Blocking(context, false)));

        Blocking blockingRoot = new Blocking(context, true);
        // The chain runs false, false, then the true root, so the blocking parent is found two
        // levels up.
        View chain = inside(new Blocking(context, false), (FrameLayout) inside(new Blocking(context, false), blockingRoot));
        assertTrue(ViewTreeUtilsKt.hasBlockingAncestor(chain));

        // A plain FrameLayout sits between the true Blocking view and the false one, which cuts
        // the walk short, so false is expected.
        FrameLayout plain = (FrameLayout) inside(new FrameLayout(context), new Blocking(context, true));
        assertFalse(ViewTreeUtilsKt.hasBlockingAncestor(inside(new Blocking(context, false), plain)));
    }
}
