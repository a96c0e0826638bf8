/*
 * Shared one-argument function that renders a VideoFrame as readable text listing its file name,
 * duration, general time and rotation in degrees.
 */
package app.core;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoFrameFormatter extends Lambda implements Function1<VideoFrame, String> {
    public static final VideoFrameFormatter INSTANCE = new VideoFrameFormatter();

    public VideoFrameFormatter() {
        super(1);
    }

    @Override
    public final String invoke(VideoFrame videoFrame) {
        // The rotation is formatted first, so 90 becomes "90 degrees", and that text is placed
        // into the outer template; %d requires an integral degrees value.
        String format = String.format("VideoFrame(fileName = %s, duration = %s, generalTime = %s, frameRotation = %s)",
                Arrays.copyOf(new Object[]{videoFrame.fileName, videoFrame.duration, videoFrame.generalTime,
                        String.format("%d degrees", Arrays.copyOf(new Object[]{videoFrame.frameRotation.degrees}, 1))},
                        4));
        return format;
    }
}
