/*
 * Gesture listener that returns false from onDoubleTap, leaving double taps unhandled; other
 * callbacks keep their defaults.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class NoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}
