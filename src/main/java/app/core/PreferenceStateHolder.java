/*
 * Marker interface adding a preference type parameter to StateHolder without new members.
 */
package app.core;

public interface PreferenceStateHolder<PreferenceType, StateType> extends StateHolder<StateType> {

}
