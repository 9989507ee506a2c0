/*
 * Shows a rating prompt from the RatingDialog library, using a lazily created instance. Both
 * variants use the same threshold (3) and session (7) values. The simple variant keeps the
 * library's default texts and drops any submitted feedback. The advanced variant sets its own
 * labels and colors, builds the store URL from the package name, and forwards feedback to
 * Supporter.developerSupport.
 */
package com.solbedor.emojistickers4.utilities;

import android.app.Activity;
import android.content.Context;

import com.solbedor.emojistickers4.R;
import com.codemybrainsout.ratingdialog.RatingDialog;

public class SmartAppRate {
    private static SmartAppRate instance;

    /**
     * Returns the same instance after the first call creates it.
     */
    public static SmartAppRate getInstance() {
        if (instance == null) {
            instance = new SmartAppRate();
        }
        return instance;
    }


    public void showRatingDialogSimple(Activity activity){

        // The threshold and session numbers match the advanced variant, so both prompts follow the
        // same rules inside the library.
        RatingDialog ratingDialog = new RatingDialog.Builder(activity)
                .threshold(3)
                .icon(activity.getResources().getDrawable(R.drawable.ic_star_rateus))
                .session(7)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build();

        ratingDialog.show();
    }

    public void showRatingDialogAdvance(Context context){

        RatingDialog ratingDialog = new RatingDialog.Builder(context)
                .icon(context.getResources().getDrawable(R.drawable.ic_rate_star))
                .session(7)
                .threshold(3)
                .title("If you enjoy using " + context.getResources().getString(R.string.app_name).toUpperCase() + ", please take a moment to rate it. Thanks for your Support!")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.main_orange_color)
                .negativeButtonTextColor(R.color.main_blue_color)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.main_orange_color)
                .playstoreUrl("http://play.google.com/store/apps/details?id=" + context.getPackageName())
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // Submitted feedback text goes to Supporter.developerSupport.
                        Supporter.developerSupport(feedback);
                    }
                }).build();

        // show is called on every invocation; the session setting is applied inside the library.
        ratingDialog.show();
    }
}
