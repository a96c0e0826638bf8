/*
 * Base for object transformations; toString is fixed as the simple class name, '@', then an
 * identity hex string.
 */
package app.core;

import app.view.util.ViewUtils;

public abstract class ObjectTransformer {
    public abstract Object transform(Object obj);

    @Override // java.lang.Object
    public final java.lang.String toString() {
        return getClass().getSimpleName() + '@' + ViewUtils.getIdentityHex(this);
    }
}
