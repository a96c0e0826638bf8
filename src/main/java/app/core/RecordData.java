/*
 * Immutable value holding the identifiers of one record within a session; equality, hashing and
 * the text form all cover all five fields in declaration order.
 */
package app.core;

import java.util.Objects;

/**
 * Describes a record: its session id, record index, whether the session is closed, the project
 * key and the visitor id.
 */
public final class RecordData {

    public final String sessionId;

    public final int recordIndex;

    public final boolean sessionIsClosed;

    public final String projectKey;

    public final String visitorId;

    public RecordData(String sessionId, int recordIndex, boolean sessionIsClosed, String projectKey, String visitorId) {
        this.sessionId = sessionId;
        this.recordIndex = recordIndex;
        this.sessionIsClosed = sessionIsClosed;
        this.projectKey = projectKey;
        this.visitorId = visitorId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordData)) {
            return false;
        }
        RecordData dataVar = (RecordData) obj;
        // Objects.equals treats two null strings as equal, so equals itself accepts null ids.
        if (!Objects.equals(this.sessionId, dataVar.sessionId)) {
            return false;
        }
        if (recordIndex != dataVar.recordIndex) {
            return false;
        }
        if (sessionIsClosed != dataVar.sessionIsClosed) {
            return false;
        }
        if (!Objects.equals(this.projectKey, dataVar.projectKey)) {
            return false;
        }
        if (!Objects.equals(this.visitorId, dataVar.visitorId)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Standard 31-multiplier fold: each step multiplies the running hash by 31 and adds the
        // next field, with the boolean counted as 1 or 0. sessionId, projectKey and visitorId are
        // dereferenced, so any null among them throws NullPointerException here.
        int i = (this.sessionId.hashCode() * 31 + recordIndex) * 31;

        boolean closed = this.sessionIsClosed;
        int closedHash = closed ? 1 : 0;

        // For example, with a closed session the running value gains 1 here before the next
        // multiply by 31.
        int hashCode2 = (i + closedHash) * 31;
        int hashCode3 = (this.projectKey.hashCode() + hashCode2) * 31;

        return this.visitorId.hashCode() + hashCode3;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces text such as RecordData(sessionId=s1, recordIndex=3, sessionIsClosed=false,
        // projectKey=p, visitorId=v); null strings print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("RecordData(sessionId=");

        sb.append(this.sessionId);
        sb.append(", recordIndex=");
        sb.append(recordIndex);
        sb.append(", sessionIsClosed=");
        sb.append(sessionIsClosed);
        sb.append(", projectKey=");

        sb.append(this.projectKey);
        sb.append(", visitorId=");
        sb.append(this.visitorId);
        sb.append(')');

        return sb.toString();
    }
}
