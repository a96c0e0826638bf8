package app.core;

/**
 * Empty interface: implementing it adds a type but requires no methods.
 */
public interface ScopeMarker {
}
