/*
 * Holds a session's id, visitor id, project key and record index, and serializes them into a
 * JSONObject under four fixed upper-case keys. Only projectKey goes through l_2.l; the other
 * fields are stored as given.
 */
package app.core;

import app.json.JsonConvertible;
import app.assets.values.l_2;
import org.json.JSONObject;

public final class SessionRecord implements JsonConvertible {
    public final String projectKey;
    public final int recordIndex;
    public final String sessionId;
    public final String visitorId;

    public SessionRecord(String sessionId, int recordIndex, String visitorId, String projectKey) {
        l_2.l(projectKey, "projectKey");
        this.sessionId = sessionId;
        this.recordIndex = recordIndex;
        this.visitorId = visitorId;
        this.projectKey = projectKey;
    }

    @Override // app.json.JsonConvertible
    public JSONObject toJson() {
        try {
            // Putting a null sessionId or visitorId removes that key instead of storing it, so the
            // resulting JSON can lack them.
            JSONObject put = new JSONObject().put("SESSION_ID", this.sessionId).put("RECORD_INDEX", this.recordIndex).put("VISITOR_ID", this.visitorId).put("PROJECT_KEY", this.projectKey);
            l_2.k(put, "JSONObject()\n           …(PROJECT_KEY, projectKey)");
            return put;
        } catch (Throwable thrown) {
            // JSONException is a checked exception, so sneakyThrow rethrows it unchanged without
            // wrapping or declaring it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
