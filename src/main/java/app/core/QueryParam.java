/*
 * Immutable name and value pair with value-based equality; value must be non-null, while name may
 * be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import gallery.TextJoiner;

public final class QueryParam {
    public final String name;
    public final String value;

    public QueryParam(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.name = name;
        this.value = value;
    }

    public final String toString() {
        // The text starts with Query(name= and is finished by TextJoiner.join with the value and a
        // closing parenthesis.
        StringBuilder b = android.support.v4.media.e.b("Query(name=");
        b.append(this.name);
        b.append(", value=");
        return TextJoiner.join(b, this.value, ')');
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueryParam)) {
            return false;
        }
        QueryParam queryParam = (QueryParam) obj;
        return Intrinsics.areEqual(this.name, queryParam.name) && Intrinsics.areEqual(this.value, queryParam.value);
    }

    public final int hashCode() {
        // A null name counts as 0, giving 31 * nameHash + valueHash, which matches equals.
        return this.value.hashCode() + ((this.name == null ? 0 : this.name.hashCode()) * 31);
    }
}
