/*
 * Abstract base whose equals, hashCode and toString are final, so subclasses cannot change them.
 * hashCode hashes an array of three null slots, which gives one constant value for every instance.
 * toString lists three fixed labels through a ToStringHelper, and equals first checks identity and
 * then type.
 */
package app.model;

import app.fields.ModelField;
import app.format.ToStringHelper;
import app.util.Equivalence;
import java.util.Arrays;
import java.util.EnumMap;

public abstract class ModelIdentity {

    static {
        new EnumMap<>(ModelField.class);
        new EnumMap<>(ModelField.class);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ModelIdentity)) {
            return false;
        } else {
            return Equivalence.equal(null, null)
            && Equivalence.equal(null, null)
            && Equivalence.equal(null, null);
        }
    }

    @Override
    public final String toString() {
        ToStringHelper helper = new ToStringHelper();
        helper.add("modelName");
        helper.add("baseModel");
        helper.add("modelType");
        return helper.toString();
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }
}
