/*
 * Stand-in for the photo-editor SDK's license.LicenseException: a licence that fails a check.
 */
package license;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
