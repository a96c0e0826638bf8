/*
 * Stand-in for the photo-editor SDK class that the first commit's handler map names
 * dispatch.DispatchEvent (its real name is lost in the renaming): an event target of the editor's
 * state handler. Nothing in this app creates one; the map keeps its (empty) registry.
 */
package dispatch;

public class DispatchEvent {
}
