/*
 * Scheduler task that wraps a Runnable together with its submission time and task context.
 */
package app.core;

import app.view.util.ViewUtils;

public final class DispatchTask extends SchedulerTask {
    public final Runnable task;

    public DispatchTask(Runnable task, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // afterTask runs in finally, so the context is told the task ended even when the
            // runnable throws.
            this.taskContext.afterTask();
        }
    }

    @Override
    public final String toString() {
        // Formats as Task[simpleName@identityHex, submitTime, context].
        return "Task[" + ViewUtils.getSimpleClassName(this.task) + '@' + ViewUtils.getIdentityHex(this.task) + ", " + this.submitTime + ", " + this.taskContext + ']';
    }
}
