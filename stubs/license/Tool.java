/*
 * Stand-in for the photo-editor SDK's license.Tool (not served by any registry). It plays the two
 * roles the tree gives the name: the editor's feature keys (TRANSFORM, FILTER, ...) and the data of a
 * licence file that LicenseVerifier checks (signature, content, platform, bundle ids, version).
 */
package license;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Tool {
    public static final Tool TRIM = new Tool("trim");
    public static final Tool TRANSFORM = new Tool("transform");
    public static final Tool FILTER = new Tool("filter");
    public static final Tool ADJUSTMENTS = new Tool("adjustment");
    public static final Tool FOCUS = new Tool("focus");
    public static final Tool STICKER = new Tool("sticker");
    public static final Tool TEXT = new Tool("text");
    public static final Tool TEXT_DESIGN = new Tool("textdesign");
    public static final Tool OVERLAY = new Tool("overlay");
    public static final Tool FRAME = new Tool("frame");
    public static final Tool BRUSH = new Tool("brush");
    public static final Tool COMPOSITION = new Tool("composition");
    public static final Tool AUDIO = new Tool("audio");

    private static final Tool[] FEATURES = {TRIM, TRANSFORM, FILTER, ADJUSTMENTS, FOCUS, STICKER, TEXT,
            TEXT_DESIGN, OVERLAY, FRAME, BRUSH, COMPOSITION, AUDIO};

    /** Feature key of this tool, or null for licence data. */
    public final String name;

    // Licence data, read by LicenseVerifier.
    public String signature;
    public String content;
    public String platform;
    public String[] bundleIdentifiers = new String[0];
    public boolean unrestricted;
    public String requiredVersion;
    /** Features the licence content lists. */
    public final Set<Tool> features = new LinkedHashSet<>();

    private Tool(String name) {
        this.name = name;
    }

    /**
     * Reads a licence file: a JSON object with "signature" and "content", where content is itself
     * JSON with "platform", "bundle_identifiers", "unrestricted", "minimum_sdk_version" and "features".
     */
    public static Tool fromLicense(String licenseJson) throws JSONException {
        JSONObject root = new JSONObject(licenseJson);
        Tool license = new Tool(null);
        license.signature = root.optString("signature", null);
        license.content = root.optString("content", null);
        JSONObject content = new JSONObject(license.content == null ? "{}" : license.content);
        license.platform = content.optString("platform", "");
        JSONArray ids = content.optJSONArray("bundle_identifiers");
        if (ids != null) {
            license.bundleIdentifiers = new String[ids.length()];
            for (int i = 0; i < ids.length(); i++) license.bundleIdentifiers[i] = ids.getString(i);
        }
        license.unrestricted = content.optBoolean("unrestricted", false);
        license.requiredVersion = content.optString("minimum_sdk_version", null);
        JSONArray features = content.optJSONArray("features");
        if (features != null) {
            for (int i = 0; i < features.length(); i++) {
                Tool feature = byName(features.getString(i));
                if (feature != null) license.features.add(feature);
            }
        }
        return license;
    }

    public static Tool byName(String name) {
        for (Tool t : FEATURES) {
            if (t.name.equalsIgnoreCase(name)) return t;
        }
        return null;
    }

    @Override
    public String toString() {
        return name == null ? "license" : name;
    }

    /** A dotted version number ("1.2.3"), compared part by part. */
    public static final class Version implements Comparable<Version> {
        private final int[] parts;

        private Version(int[] parts) {
            this.parts = parts;
        }

        public static Version parse(String text) throws ParseException {
            if (text == null) throw new ParseException("no version", 0);
            String[] split = text.trim().split("\\.");
            int[] parts = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                try {
                    parts[i] = Integer.parseInt(split[i]);
                } catch (NumberFormatException e) {
                    throw new ParseException("bad version: " + text, i);
                }
            }
            return new Version(parts);
        }

        @Override
        public int compareTo(Version other) {
            for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
                int a = i < parts.length ? parts[i] : 0;
                int b = i < other.parts.length ? other.parts[i] : 0;
                if (a != b) return Integer.compare(a, b);
            }
            return 0;
        }
    }
}
