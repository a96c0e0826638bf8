/*
 * Decides whether a license description can be used in this app. checkLicense runs verifySignature
 * first and checkBundleIdentifier second. It turns the first LicenseException thrown into a failed
 * LicenseResult that carries the exception's message, and any SignatureException into a fixed
 * message; success yields valid true with a null message. verifySignature checks the required SDK
 * version and an RSA SHA-256 signature over the license content against an embedded public key.
 * checkBundleIdentifier checks the platform and the app's bundle identifier.
 */
package license;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;

public final class LicenseVerifier {

    /**
     * Verifies the signature, the SDK version, the platform and the bundle identifiers of a license.
     *
     * @param tool the license to verify
     * @return A LicenseResult with a boolean
     * indicating true if the verification completed successfully or otherwise false
     * and a message about the reason
     */
    public final LicenseResult checkLicense(final Tool tool) {
        // Because the signature is checked first, a license with both a bad signature and a wrong
        // platform reports only the signature problem.
        try {
            verifySignature(tool);
            checkBundleIdentifier(tool);
        } catch (final LicenseException e) {
            return new LicenseResult(false, e.getMessage());
        } catch (SignatureException e) {
            return new LicenseResult(false, "Signature of given license was invalid.");
        }

        return new LicenseResult(true, null);
    }

    public final void verifySignature(Tool tool) throws SignatureException, LicenseException {
        try {
            // A non-null requiredVersion that compares above the running SDK version, for example
            // required 9.0 against SDK 8.2, fails here. If either string does not parse, the stack
            // trace is printed, the check is skipped and verification moves on to the signature.
            if (tool.requiredVersion != null
                    && Tool.Version.parse(AppContext.getSdkVersion())
                    .compareTo(Tool.Version.parse(tool.requiredVersion)) < 0) {
                throw new LicenseException("This license is designed for a newer version of the SDK");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the key cannot be built, publicKey stays null and the trace is printed. Verification
        // still goes on, and the outcome depends on verified below.
        PublicKey publicKey = null;
        try {
            String publicKeyString =
                    "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApyrjkkhdA7Si3lEBqQLD\n"
                            + "8akWnd7jMCy7PQ5oKky4VDjHMFDR9cISLloI+X1bh/MJp71mdMWpYUfGl3A/Y3Og\n"
                            + "03iKJMlrtcchDaSBI7oB7Dmr9sFfRdCKL4CbVPFQuGy4qj37dpESg61TCr7Poj50\n"
                            + "Ff7b2idrnqB6uq5K4OrPYJyxa2QgI6VmSBJmp34xOC6YvTNK4iu2OsWsMtW2GkaR\n"
                            + "0qD9Ge74ya4O354peaZGdaVvh01wJ7lT0eL0a6I8G5JzsfGRIZuavmzWb+fArGTW\n"
                            + "0rONuD8jnXRwfsgmWAKIQgQgAeiIF9Y09H/zSSf5eb/NMKctOXcQ6qTUTBqW111x\n"
                            + "Brhl5Ztmxs0SMNgMqxVP+9+tzsdomx4HucvF6GEwhtbmAB8hboWs/OjmmpvHnTUs\n"
                            + "LkMcu37eCXidh0A+zEVIotmuO/LQS2rUz/1FbvWj5BFdn2Bp2QU2gCmoV+rak/sx\n"
                            + "DFmc1jZTLsyD1foBAZ6uI7KIvaZ1NRx2cYYzzpUxH1fvk2bb4mnrZWcU0fALRJYP\n"
                            + "1OLkVMMmsb0SOkNHUkwUzWMzhGpnkX8E4qvSMnqQCuluqQ3e5+f+xp4gf58EhvV0\n"
                            + "2nqyQ+aSzxZsWDGlkUZG9GxRBAYPDkqQ7JGU/vWdjXu+FzsK3GbgjZTgKWSKvU3g\n"
                            + "OIpYWB/GJLdzcHYyuOGxGF8CAwEAAQ==";


            byte[] publicKeyBytes = android.util.Base64.decode(publicKeyString, android.util.Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }

        boolean verified = false;
        // A missing signature or missing content leaves verified false, so the method ends in the
        // LicenseException below without using the signature API.
        if (tool.signature != null && tool.content != null) {
            // The signature arrives as Base64 text, while the content is checked as the raw bytes
            // from getBytes, which uses the platform default charset. The signer must have
            // produced the same bytes.
            byte[] signedBytes = android.util.Base64.decode(tool.signature, android.util.Base64.DEFAULT);

            byte[] contentToBeVerified = tool.content.getBytes();

            try {
                // A NoSuchAlgorithmException or InvalidKeyException is printed and leaves verified
                // false. A SignatureException from verify is not caught here; it reaches
                // checkLicense, which reports it with its own fixed message.
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initVerify(publicKey);
                signature.update(contentToBeVerified);
                verified = signature.verify(signedBytes);
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        // The method returns normally only when verify has returned true; every other outcome ends
        // in an exception.
        if (!verified) {
            throw new LicenseException(
                    "The signature of your license is not valid. Please try to redownload your license from your customer dashboard at https://www.license-dashboard.example/login.");
        }
    }

    public final void checkBundleIdentifier(Tool tool) throws LicenseException {
        // Platform matching ignores case, so "Android" and "ANDROID" both pass. Any other value
        // fails before the bundle identifiers are examined.
        if (!tool.platform.equalsIgnoreCase("android")) {
            throw new LicenseException(
                    "The license that you specified is for another platform. Please download your license for the Android platform from your customer dashboard at https://www.license-dashboard.example/login.");
        }

        String bundleIdentifier = AppContext.getBundleIdentifier();

        // An unrestricted license accepts any bundle identifier and skips the loop.
        boolean isValid = tool.unrestricted;

        if (!isValid) {
            // A listed identifier matches either exactly, ignoring case, or with ".test" appended.
            // For example, a license listing com.example.app accepts com.example.app and
            // com.example.app.test but not com.example.app.debug. The loop stops at the first
            // match, and an empty list leaves isValid false.
            for (int i = 0; i < tool.bundleIdentifiers.length; i++) {
                if (tool.bundleIdentifiers[i].equalsIgnoreCase(bundleIdentifier)) {
                    isValid = true;
                    break;
                }
                // Present debugging bundle identifiers
                if ((tool.bundleIdentifiers[i] + ".test").equalsIgnoreCase(bundleIdentifier)) {
                    isValid = true;
                    break;
                }
            }
        }

        if (!isValid) {
            throw new LicenseException(
                    "The bundle identifiers that you specified in your license file do "
                            + "not match the app's bundle identifier. Please update and redownload your license from your "
                            + "customer dashboard at https://www.license-dashboard.example/login.");
        }
    }

    /**
     * The result message from the license verification.
     **/
    public final class LicenseResult {
        /**
         * The result message from the license verification.
         **/
        public String message;
        /**
         * The result from the license verification.
         **/
        public Boolean valid;

        /**
         * The result message from the license verification.
         *
         * @param valid   whether valid or invalid
         * @param message the message
         */
        public LicenseResult(final Boolean valid, final String message) {
            // checkLicense builds these with valid false and the failure's message when a check
            // fails, and with valid true and a null message on success.
            this.valid = valid;
            this.message = message;
        }
    }
}
