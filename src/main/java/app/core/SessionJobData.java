/*
 * Value object carrying the identifiers for a session job: session, visitor, writer host, group
 * and project key, plus a mobile-data flag. Every string is checked non-null at construction.
 * toJson writes the fields under fixed upper-case keys, and equals, hashCode and toString cover
 * all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.json.JsonConvertible;
import gallery.TextJoiner;
import org.json.JSONObject;

public final class SessionJobData implements JsonConvertible {
    public final String sessionId;
    public final boolean mobileData;
    public final String visitorId;
    public final String writerHost;
    public final String group;
    public final String projectKey;

    public SessionJobData(String sessionId, boolean mobileData, String visitorId, String writerHost, String group, String projectKey) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(visitorId, "visitorId");
        Intrinsics.checkNotNullParameter(writerHost, "writerHost");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(projectKey, "projectKey");
        this.sessionId = sessionId;
        this.mobileData = mobileData;
        this.visitorId = visitorId;
        this.writerHost = writerHost;
        this.group = group;
        this.projectKey = projectKey;
    }

    @Override
    public final JSONObject toJson() {
        try {
            // Readers must use these exact upper-case key names; MOBILE_DATA is written as a JSON
            // boolean, the rest as strings.
            JSONObject json = new JSONObject().put("SESSION_ID", this.sessionId).put("VISITOR_ID", this.visitorId).put("MOBILE_DATA", this.mobileData).put("WRITER_HOST", this.writerHost).put("GROUP", this.group).put("PROJECT_KEY", this.projectKey);
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n           …(PROJECT_KEY, projectKey)");
            return json;
        } catch (Throwable e) {
            // JSONObject.put can throw the checked JSONException; rethrow passes it on unchanged
            // without a throws clause.
            throw rethrow(e);
        }
    }

    @Override
    public final int hashCode() {
        int mobile = this.mobileData ? 1 : 0;
        // Starts from sessionId and the flag as 1 or 0, then folds the remaining strings with
        // multiplier 31. Since the constructor rejects null strings, no null guards are needed
        // here.
        return this.projectKey.hashCode() + StringReader.hash(this.group, StringReader.hash(this.writerHost, StringReader.hash(this.visitorId, (this.sessionId.hashCode() * 31 + mobile) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder b = android.support.v4.media.e.b("SessionJobData(sessionId=");
        b.append(this.sessionId);
        b.append(", mobileData=");
        b.append(this.mobileData);
        b.append(", visitorId=");
        b.append(this.visitorId);
        b.append(", writerHost=");
        b.append(this.writerHost);
        b.append(", group=");
        b.append(this.group);
        b.append(", projectKey=");
        return TextJoiner.join(b, this.projectKey, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SessionJobData)) {
                return false;
            }
            SessionJobData that = (SessionJobData) obj;
            // Fields are compared in declaration order and the first mismatch returns false; the
            // flag is compared by value, the strings by equals.
            if (this.sessionId.equals(that.sessionId)) {
                boolean z = this.mobileData;
                if (z == that.mobileData && this.visitorId.equals(that.visitorId) && this.writerHost.equals(that.writerHost) && this.group.equals(that.group) && this.projectKey.equals(that.projectKey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Lets the checked JSONException pass without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
