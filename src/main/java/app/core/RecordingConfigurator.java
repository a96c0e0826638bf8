package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.property.PropertyBuilder;
import attributes.AttributeMap;

/**
 * Holds the recording configuration and merges its rules into events.
 */
public final class RecordingConfigurator {
    /**
     * Storage for filter configuration properties.
     */
    public final PropertyBuilder settingsMap;
    
    public final ConfigurationHandler configurationHandler;
    
    /**
     * List of events awaiting application of their filters.
     */
    public ArrayList<PendingFilter> pendingFilters;

    /**
     * Primary constructor for configurator setup.
     * 
     * @param configurationHandler Service for retrieving application configuration
     */
    public RecordingConfigurator(ConfigurationHandler configurationHandler) {
        Intrinsics.checkNotNullParameter(configurationHandler, "configurationHandler");
        
        this.configurationHandler = configurationHandler;
        
        this.settingsMap = new PropertyBuilder(1);
        
        // List of events awaiting filter processing
        this.pendingFilters = new ArrayList<>();
    }
    
    /**
     * Appends filters from an event to the current configuration.
     * 
     * @param event Event containing filters to append
     */
    public final void appendFilters(EventRecord event) {
        // Get the current rules
        AttributeMap currentRules = this.settingsMap.rules;
        
        // Get the event's rules
        PropertyBuilder eventBuilder = event.properties;
        // An event without properties gets just the current rules.
        AttributeMap eventRules = eventBuilder == null ? null : eventBuilder.rules;
        
        // Create a new map with current rules
        AttributeMap updated = new AttributeMap(currentRules);
        
        if (eventRules != null) {
            // Process event rules
            HashMap<String, AttributeMap.Value> eventValues = eventRules.values;
            if (eventValues != null) {
                for (Map.Entry<String, AttributeMap.Value> entry : eventValues.entrySet()) {
                    String key = entry.getKey();
                    AttributeMap.Value value = entry.getValue();
                    
                    // Null values are only taken over when the current rules are frozen
                    boolean isNullValue = (value instanceof AttributeMap.Value.NullValue);
                    // For example, current {a:1} and event {a:null, b:2} give {a:1, b:2} when not
                    // frozen, and {a:null, b:2} when frozen.
                    if (isNullValue && !currentRules.frozen) {
                        continue;
                    }
                    updated.values.put(key, value);
                }
            }
        }
        
        // Update the event's filters
        event.properties = new PropertyBuilder(updated, 1);
    }
    
    
    /**
     * Checks if a specific configuration flag is set.
     * 
     * @param flag Flag to check
     * @return true if flag is set, false otherwise
     */
    public final boolean isFlagSet(long flag) {
        // Flags are read again on every call. A non-ConfigurationHandlerImpl handler throws
        // ClassCastException.
        long currentFlags = ((Number) ((ConfigurationHandlerImpl) this.configurationHandler).recordingFlags.get()).longValue();
        // All bits of flag must be set. With current flags 0b0110, flag 0b0100 gives true and
        // 0b0101 gives false. A flag of 0 is always true.
        return (currentFlags & flag) == flag;
    }
    
}
