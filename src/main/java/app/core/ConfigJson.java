/*
 * Holds a project key and an optional URL, and serializes them as a JSON object under the keys URL
 * and PROJECT_KEY.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import json.JsonConvertible;
import org.json.JSONObject;

public final class ConfigJson implements JsonConvertible {
    public final String projectKey;
    public final String url;

    public ConfigJson(String url, String projectKey) {
        // projectKey must be non-null. url is not checked and may be null.
        Intrinsics.checkNotNullParameter(projectKey, "projectKey");
        this.url = url;
        this.projectKey = projectKey;
    }

    @Override
    public final JSONObject toJson() {
        try {
            // In org.json, putting a null value removes the key, so a null url yields an object
            // that holds only PROJECT_KEY.
            JSONObject put = new JSONObject().put("URL", this.url).put("PROJECT_KEY", this.projectKey);
            Intrinsics.checkNotNullExpressionValue(put, "JSONObject()\n           …(PROJECT_KEY, projectKey)");
            return put;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
