/*
 * Stand-in for the photo-editor SDK's license.Product. A product's feature set comes only from a
 * licence that passed LicenseVerifier.checkLicense (see unlock); none is made or shipped, so every
 * tool of a product stays off until such a licence is given.
 */
package license;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum Product {
    PESDK, VESDK, UNKNOWN;

    private final Set<Tool> licensed = Collections.synchronizedSet(new HashSet<Tool>());

    /**
     * Checks the licence with LicenseVerifier and, only when it passes, enables the features it
     * lists for this product.
     */
    public final LicenseVerifier.LicenseResult unlock(Tool license) {
        LicenseVerifier.LicenseResult result = new LicenseVerifier().checkLicense(license);
        if (Boolean.TRUE.equals(result.valid)) {
            licensed.addAll(license.features);
        }
        return result;
    }

    public final boolean contains(Tool tool) {
        return licensed.contains(tool);
    }

    public final boolean isEnabled(Tool tool) {
        return contains(tool);
    }
}
