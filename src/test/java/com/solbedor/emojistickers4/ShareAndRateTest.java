/*
 * Robolectric tests for sharing the app, the rating prompt and the feedback mail, checked through
 * the intents the app starts. The rating tests all go through ratingDialogOfSeventhStart(), which
 * restarts MainActivity several times within one test, because whether the prompt shows depends on
 * how many starts came before.
 */
package com.solbedor.emojistickers4;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue: share the app, rate it, send feedback.
 */
public class ShareAndRateTest extends AppTest {

    /**
     * Starts the app seven times, checking that the rating dialog shows on none of the first six,
     * and returns the dialog of the seventh.
     */
    private static RatingDialog ratingDialogOfSeventhStart() throws InterruptedException {
        Intent start = splashIntent();
        for (int i = 1; i <= 7; i++) {
            open(MainActivity.class, start);
            Dialog latest = ShadowDialog.getLatestDialog();
            // The message names the start that failed: starts 1 to 6 must show no RatingDialog,
            // and start 7 must show one.
            assertEquals("start " + i, i == 7, latest instanceof RatingDialog && latest.isShowing());
        }
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareWithFriendsSendsTheStoreLinkWithTheAppIcon() throws Exception {
        longPress(tab(startApp(), 2), 1);
        clickInLatestDialog("Share with Friends");
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text ends with the store details link for this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.solbedor.emojistickers4"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ratingDialogShowsFromTheSeventhStartOnly() throws Exception {
        assertTrue(ratingDialogOfSeventhStart().isShowing());
    }

    @Test
    public void lowRatingFeedbackIsMailedToTheDeveloper() throws Exception {
        RatingDialog dialog = ratingDialogOfSeventhStart();
        // A one-star rating with typed text, then submit: the dialog closes and a mailto intent
        // carries that text.
        dialog.getRatingBarView().setRating(1);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Add more packs");
        dialog.getFormSumbitTextView().performClick();
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Add more packs", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
