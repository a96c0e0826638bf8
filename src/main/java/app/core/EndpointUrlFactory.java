/*
 * Builds endpoint URLs from a stored template by passing it through PreferenceUtils.replace twice,
 * first for the :visitorId placeholder and then for :sessionId.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.net.URL;
import text.PreferenceUtils;

public final class EndpointUrlFactory {
    public final String template;

    public EndpointUrlFactory(String template) {
        this.template = template;
    }

    public final URL create(String sessionId, String visitorId) {
        try {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            // A template that does not form a valid URL makes the URL constructor throw
            // MalformedURLException, which sneakyThrow rethrows unchanged without declaring it.
            return new URL(PreferenceUtils.replace(PreferenceUtils.replace(this.template, ":visitorId", visitorId), ":sessionId", sessionId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
