package progress

/** The progress-dialog activity base under the name the edit-image screen's base uses. */
abstract class ProgressHost : base.ProgressHost()
