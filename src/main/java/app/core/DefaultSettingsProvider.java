/*
 * Settings provider that returns the shared RecorderConstants.recordingStore on every call.
 */
package app.core;

public final class DefaultSettingsProvider implements GeneratedId {

    @Override
    public final SettingsContext getSettings() {
        return RecorderConstants.recordingStore;
    }
}
