/*
 * Maps small integer codes to display names. Codes outside each method's range hit throw null,
 * which raises NullPointerException. eventTypeName is the exception: it returns the text null
 * instead.
 */
package app.core;

public final class CameraStrings {

    public static final String[] ANTIBANDING_MODES = new String[]{"60hz", "auto", "50hz", "auto", "off"};

    public static String visibilityName(int visibility) {
        if (visibility == 1) {
            return "show";
        }
        if (visibility == 2) {
            return "hide";
        }
        if (visibility == 3) {
            return "change";
        }
        // Throwing null raises a NullPointerException for any code other than 1 to 3.
        throw null;
    }

    public static String sourceName(int source) {
        if (source == 1) {
            return "Event";
        }
        if (source == 2) {
            return "User";
        }
        if (source == 3) {
            // Source code 3 deliberately maps to an empty name rather than throwing.
            return "";
        }
        throw null;
    }

    public static String antibandingName(int mode) {
        if (mode == 1) {
            return "auto";
        }
        if (mode == 2) {
            return "50hz";
        }
        if (mode == 3) {
            return "60hz";
        }
        if (mode == 4) {
            return "off";
        }
        throw null;
    }

    public static String eventTypeName(int type) {
        if (type == 1) {
            return "INTERNAL_EVENT";
        }
        if (type == 2) {
            return "INTERNAL_USER";
        }
        if (type == 3) {
            return "PUBLIC";
        }
        // Unknown types return the four-letter string, not a null reference.
        return "null";
    }
}
