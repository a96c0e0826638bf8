/*
 * Prepares an event against a recorded session. If the event carries timing, the dispatcher finds
 * the session's latest orientation change strictly before the event's time and gives the event the
 * x and y scales for that orientation. If the event is session-aware, it is bound to the session's
 * frame. ViewportScale precomputes both scale pairs from the session's video and screen sizes,
 * using slot 0 for portrait and slot 1 for any other orientation, so one ViewportScale can serve
 * every event of a session.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class OrientationAwareDispatcher {

    public final <T> void dispatch(
            SessionRecord sessionRecord,
            ViewportScale viewportScale,
            T event
    ) {
        boolean isTimingSource = event instanceof TimingSource;
        if (isTimingSource) {
            TimingSource timingSource = (TimingSource) event;
            long timestamp = timingSource.nowMillis();
            // Starting the iterator at the list's size lets previous() walk from the last element
            // back toward the first.
            ListIterator<OrientationEvent> listIterator = sessionRecord.orientationEvents.listIterator(sessionRecord.orientationEvents.size());
            OrientationEvent orientationEvent;
            // Finds the last orientation change recorded before the event.
            do {
                if (!listIterator.hasPrevious()) {
                    // Reached when no orientation change is earlier than the event's time,
                    // including when the list is empty.
                    throw new NoSuchElementException("List contains no element matching the predicate.");
                }
                orientationEvent = listIterator.previous();
            } while (orientationEvent.timestamp >= timestamp);

            ScreenOrientation orientation = orientationEvent.orientation;
            // Any orientation other than PORTRAIT selects the second slot.
            int orientationIndex = orientation == ScreenOrientation.PORTRAIT ? 0 : 1;
            timingSource.setPosition(viewportScale.xScales[orientationIndex], viewportScale.yScales[orientationIndex]);
        }

        if (event instanceof SessionAware) {
            ((SessionAware) event).bindTo(sessionRecord.frame);
        }
    }

    public static final class ViewportScale {
        public final double[] xScales;
        public final double[] yScales;

        public ViewportScale(SessionRecord sessionRecord) {
            ScreenOrientation orientation = xc.j_2.H(sessionRecord.orientationEvents).orientation;
            ScreenOrientation screenOrientation2 = ScreenOrientation.PORTRAIT;
            int videoWidth = sessionRecord.videoWidth;
            int videoHeight = sessionRecord.videoHeight;
            int screenWidth = sessionRecord.screenWidth;
            int screenHeight = sessionRecord.screenHeight;
            this.xScales = new double[2];
            this.yScales = new double[2];
            // Example: screen 1080x1920 with video 540x1280 in portrait gives x 2.0 and y 1.5 in
            // slot 0, and the swapped pair x 1.5 and y 2.0 in slot 1.
            if (orientation == screenOrientation2 && videoWidth < videoHeight) {
                double widthRatio = (double) screenWidth / videoWidth;
                this.xScales[0] = widthRatio;
                double heightRatio = (double) screenHeight / videoHeight;
                this.yScales[0] = heightRatio;
                this.xScales[1] = heightRatio;
                this.yScales[1] = widthRatio;
            } else if (orientation == screenOrientation2) {
                // The casts make the divisions floating-point, so a zero video dimension gives
                // Infinity rather than an exception; here width scales come from the screen height
                // and height scales from the screen width.
                this.xScales[0] = (double) screenHeight / videoWidth;
                double crossRatio = (double) screenWidth / videoHeight;
                this.yScales[0] = crossRatio;
                this.xScales[1] = crossRatio;
                this.yScales[1] = (double) screenHeight / videoWidth;
            } else {
                this.xScales[0] = (double) screenHeight / videoWidth;
                double crossRatio = (double) screenWidth / videoHeight;
                this.yScales[0] = crossRatio;
                this.xScales[1] = crossRatio;
                this.yScales[1] = (double) screenHeight / videoWidth;
            }
        }
    }
}
