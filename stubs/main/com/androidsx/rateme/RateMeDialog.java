// Stand-in for the RateMe library (not served here): high ratings open the store page,
// low ones offer e-mail feedback; each outcome is reported once.
package com.androidsx.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import com.androidsx.rateme.OnRatingListener.RatingAction;

@SuppressWarnings("deprecation")
public class RateMeDialog extends DialogFragment {
    private OnRatingListener listener;
    private RatingBar ratingBar;
    private boolean reported;

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("name", appName);
        }

        private Builder put(String key, int value) {
            args.putInt(key, value);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            return put("header", color);
        }

        public Builder setBodyBackgroundColor(int color) {
            return put("body", color);
        }

        public Builder setBodyTextColor(int color) {
            return put("text", color);
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int drawableResId) {
            return put("icon", drawableResId);
        }

        public Builder setRateButtonBackgroundColor(int color) {
            return put("rate", color);
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            return put("pressed", color);
        }

        public Builder setOnRatingListener(OnRatingListener onRatingListener) {
            args.putParcelable("listener", onRatingListener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Activity activity = getActivity();
        listener = args.getParcelable("listener");

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(24, 24, 24, 24);
        header.setBackgroundColor(args.getInt("header", Color.DKGRAY));
        ImageView icon = new ImageView(activity);
        icon.setImageResource(args.getInt("icon"));
        header.addView(icon);
        TextView name = new TextView(activity);
        name.setText(args.getString("name"));
        name.setPadding(24, 0, 0, 0);
        header.addView(name);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(24, 24, 24, 24);
        body.setBackgroundColor(args.getInt("body", Color.WHITE));
        TextView question = new TextView(activity);
        question.setText("How do you like " + args.getString("name") + "?");
        question.setTextColor(args.getInt("text", Color.BLACK));
        body.addView(question);
        ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        body.addView(ratingBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(header)
                .setView(body)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        rate();
                    }
                })
                .setNegativeButton("Not now", reporter(RatingAction.DISMISSED))
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface d) {
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[] {android.R.attr.state_pressed},
                        new ColorDrawable(args.getInt("pressed")));
                background.addState(new int[0], new ColorDrawable(args.getInt("rate")));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(background);
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(RatingAction.DISMISSED);
    }

    private void rate() {
        final Activity activity = getActivity();
        final Bundle args = getArguments();
        if (ratingBar.getRating() >= 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + args.getString("package"))));
            report(RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Send us your feedback by e-mail?")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + args.getString("email"))));
                        report(RatingAction.LOW_RATING_GAVE_FEEDBACK);
                    }
                })
                .setNegativeButton("No, thanks",
                        reporter(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
                    }
                })
                .show();
    }

    private DialogInterface.OnClickListener reporter(final RatingAction action) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                report(action);
            }
        };
    }

    private void report(RatingAction action) {
        if (!reported) {
            reported = true;
            if (listener != null) {
                listener.onRating(action, ratingBar.getRating());
            }
        }
    }
}
