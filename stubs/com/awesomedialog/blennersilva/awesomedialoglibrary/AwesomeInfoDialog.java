/*
 * Builds the whole dialog in the constructor as a vertical layout with 16dp padding: an icon area
 * of 80dp by 80dp, then the title, the message and three buttons that start hidden. Each button
 * stays hidden until its text setter makes it visible. The colour setters take colour resource
 * ids, not colour values. Every setter returns this so calls can be chained, and show() widens the
 * window to full width only after the dialog is shown.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Small replacement for the AwesomeDialog library's info dialog (not served): an icon on a
 * coloured circle, a title, a message and up to three coloured buttons. A tapped button closes
 * the dialog and runs its closure. Only the members that the app calls.
 */
public class AwesomeInfoDialog {
    private final Context context;
    private final Dialog dialog;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button positiveButton;
    private final Button neutralButton;
    private final Button negativeButton;

    public AwesomeInfoDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextSize(18);
        message = new TextView(context);
        positiveButton = new Button(context);
        neutralButton = new Button(context);
        negativeButton = new Button(context);
        LinearLayout.LayoutParams circle = new LinearLayout.LayoutParams(padding * 5, padding * 5);
        circle.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(icon, circle);
        for (View view : new View[]{title, message, positiveButton, neutralButton, negativeButton}) {
            layout.addView(view);
        }
        for (Button button : new Button[]{positiveButton, neutralButton, negativeButton}) {
            button.setVisibility(View.GONE);
        }
        dialog.setContentView(layout);
    }

    private int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    private AwesomeInfoDialog text(Button button, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    private AwesomeInfoDialog click(Button button, final Closure closure) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                closure.exec();
            }
        });
        return this;
    }

    public AwesomeInfoDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public AwesomeInfoDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public AwesomeInfoDialog setColoredCircle(int colorRes) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color(colorRes));
        icon.setBackgroundDrawable(circle);
        return this;
    }

    public AwesomeInfoDialog setDialogIconAndColor(int drawableRes, int colorRes) {
        icon.setImageResource(drawableRes);
        icon.setColorFilter(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        return text(positiveButton, text);
    }

    public AwesomeInfoDialog setNeutralButtonText(String text) {
        return text(neutralButton, text);
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        return text(negativeButton, text);
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        positiveButton.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNeutralButtonbackgroundColor(int colorRes) {
        neutralButton.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        negativeButton.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        positiveButton.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNeutralButtonTextColor(int colorRes) {
        neutralButton.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        negativeButton.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        return click(positiveButton, closure);
    }

    public AwesomeInfoDialog setNeutralButtonClick(Closure closure) {
        return click(neutralButton, closure);
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        return click(negativeButton, closure);
    }

    public Dialog show() {
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
