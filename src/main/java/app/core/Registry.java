/*
 * Narrows LockFreeQueue to RegistryEntry elements and adds nothing else.
 */
package app.core;

public final class Registry extends LockFreeQueue<RegistryEntry> {
}
