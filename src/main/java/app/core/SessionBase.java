/*
 * Abstract session base that adds no members to ErrorHandler2.
 */
package app.core;

public abstract class SessionBase extends ErrorHandler2 {
}
