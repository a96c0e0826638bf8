/*
 * Declares nothing of its own; any implementation is simply a Job.
 */
package app.core;

public interface LifecycleState extends Job {
}
