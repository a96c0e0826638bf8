package feedback;

import app.sticker.filters.ErrorLogger;
import rating.RateAppDialog;

/**
 * What is done with the text a user writes in the rating dialog's feedback form.
 */
public final class FeedbackListeners {
    /** Logs the feedback text, as the error log's info message "User rating feedback". */
    public static final RateAppDialog.SubmitListener DEFAULT = feedback -> ErrorLogger.log("User rating feedback", feedback);

    private FeedbackListeners() {
    }
}
