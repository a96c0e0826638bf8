/*
 * Kinds of network connection, each carrying a lowercase text label.
 */
package app.core;

public enum NetworkType {
    UNKNOWN("unknown"),
    NONE("none"),
    WIFI("wifi"),
    CELLULAR("cellular");
    
    public final String label;

    NetworkType(String str) {
        this.label = str;
    }
}
