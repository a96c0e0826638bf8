/*
 * Builds its layout in code: an optional icon, a title, a five-star bar and a hidden feedback form
 * with a text field and a submit button. A star count at or above Builder.threshold opens the
 * store URL and closes the dialog. A lower count reveals the form. Submitting trims the text,
 * hands it to the Builder's listener and closes the dialog. Every setting comes from the Builder
 * passed in, and the dialog reads it when it is created and when the user acts.
 */
package rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import app.sticker.filters.ErrorLogger;
import thug.life.photo.sticker.maker.R;

/**
 * Asks the user for a star rating. A rating at or above the threshold opens the store page
 * (playStoreUrl); a lower one turns the dialog into a feedback form whose text goes to the
 * submit listener.
 */
public class RateAppDialog extends AppCompatDialog implements RatingBar.OnRatingBarChangeListener {

    /** Receives the text of the feedback form. */
    public interface SubmitListener {
        void onFeedbackSubmitted(String feedback);
    }

    /** The dialog's settings; the share screen fills them in before building the dialog. */
    public static final class Builder {
        public final Context context;
        public Drawable icon;
        /**
         * With whole-star steps, any rating of one star or more reaches the default of 1. For
         * example, with a threshold of 4, three stars show the form and four open the store.
         */
        public float threshold = 1f;
        /** A colour resource id for the stars, 0 for the theme's. */
        public int ratingColor;
        public String playStoreUrl;
        public SubmitListener submitListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private final Builder builder;
    RatingBar ratingBar;
    LinearLayout feedbackForm;
    EditText feedbackText;

    public RateAppDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels; at a density of 2.0 this gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            root.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(R.string.rating_dialog_title);
        root.addView(title);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // setProgressTintList exists from API 21 onward, so on older devices the stars keep the
        // theme colour.
        if (builder.ratingColor != 0 && Build.VERSION.SDK_INT >= 21) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingColor)));
        }
        ratingBar.setOnRatingBarChangeListener(this);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(ratingBar, wrap);

        feedbackForm = new LinearLayout(context);
        feedbackForm.setOrientation(LinearLayout.VERTICAL);
        // GONE keeps the form from taking any space until a low rating reveals it.
        feedbackForm.setVisibility(View.GONE);
        feedbackText = new EditText(context);
        feedbackText.setHint(R.string.rating_dialog_feedback_hint);
        feedbackForm.addView(feedbackText);
        Button submit = new Button(context);
        submit.setText(R.string.rating_dialog_submit);
        submit.setOnClickListener(v -> submitFeedback());
        feedbackForm.addView(submit);
        root.addView(feedbackForm);

        setContentView(root);
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // Both branches run on every rating change. A high rating dismisses the dialog, while a
        // low one leaves it open with the form visible.
        if (rating >= builder.threshold) {
            openStore();
            dismiss();
        } else {
            feedbackForm.setVisibility(View.VISIBLE);
        }
    }

    void openStore() {
        // With no URL set, nothing opens, but onRatingChanged still dismisses the dialog.
        if (builder.playStoreUrl == null) return;
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playStoreUrl)));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    void submitFeedback() {
        String text = feedbackText.getText().toString().trim();
        // An empty form is not sent; the dialog stays open for the user to write something.
        if (TextUtils.isEmpty(text)) return;
        // A null listener drops the text, but the dialog still closes.
        if (builder.submitListener != null) builder.submitListener.onFeedbackSubmitted(text);
        dismiss();
    }
}
