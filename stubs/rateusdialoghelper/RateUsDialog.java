// Stand-in for the rate-us dialog library (rateusdialoghelper.RateUsDialog), a working replacement: a
// dialog with a title, a message, five stars and two buttons in the builder's colours. Rating at or
// above the threshold goes to the store page; a lower rating or a dismissal does not. init records the
// launches and the first one's time, which the builder's launch times and install days gate on.
package rateusdialoghelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateUsDialog {
    public interface RateUsCallback {
        void onGoToGooglePlay(float rate);

        void onDismiss(float rate);
    }

    private static final String PREFS = "rate_us_dialog";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Counts this launch and, on the first one, records its time. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit()
                .putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    public static class Builder {
        private int positiveButtonColor = Color.LTGRAY;
        private int titleBackgroundColor = Color.WHITE;
        private int titleTextColor = Color.BLACK;
        private int messageTextColor = Color.BLACK;
        private int starColor = Color.YELLOW;
        private String title = "";
        private float threshold = 5;
        private int launchTimes;
        private int installDays;
        private RateUsCallback callback;

        public Builder setPositiveButtonColor(int color) {
            positiveButtonColor = color;
            return this;
        }

        public Builder setTitleBackgroundColor(int color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            messageTextColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStarColor(int color) {
            starColor = color;
            return this;
        }

        /** The lowest rating that goes to the store page. */
        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The launches that init must have counted before the dialog shows. */
        public Builder setLaunchTimes(int launchTimes) {
            this.launchTimes = launchTimes;
            return this;
        }

        /** The days since the first launch before the dialog shows. */
        public Builder setInstallDays(int installDays) {
            this.installDays = installDays;
            return this;
        }

        public Builder setCallback(RateUsCallback callback) {
            this.callback = callback;
            return this;
        }

        public RateUsDialog build() {
            return new RateUsDialog(this);
        }
    }

    private final Builder builder;

    private RateUsDialog(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog over the activity when the launch times and install days are reached. */
    public void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long days = (now - prefs.getLong(KEY_FIRST_LAUNCH, now)) / DAY_MILLIS;
        if (prefs.getInt(KEY_LAUNCH_TIMES, 0) >= builder.launchTimes && days >= builder.installDays) {
            createDialog(activity).show();
        }
    }

    /**
     * A window over every app needs an overlay permission that the app does not ask for, so this
     * shows the same dialog over the activity.
     */
    public void showGlobal(Activity activity) {
        show(activity);
    }

    private Dialog createDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(activity);
        titleView.setText(builder.title);
        titleView.setTextColor(builder.titleTextColor);
        titleView.setBackgroundColor(builder.titleBackgroundColor);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding);
        content.addView(titleView);

        TextView messageView = new TextView(activity);
        messageView.setText("Enjoying it? Please rate us!");
        messageView.setTextColor(builder.messageTextColor);
        messageView.setPadding(padding, padding, padding, 0);
        content.addView(messageView);

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        if (Build.VERSION.SDK_INT >= 21) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(builder.starColor));
        }
        LinearLayout.LayoutParams starsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        starsParams.setMargins(padding, padding, padding, padding);
        content.addView(ratingBar, starsParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button laterButton = new Button(activity);
        laterButton.setText("Later");
        laterButton.setTextColor(builder.messageTextColor);
        laterButton.setBackgroundColor(Color.LTGRAY);
        Button rateButton = new Button(activity);
        rateButton.setText("Rate");
        rateButton.setTextColor(builder.titleTextColor);
        rateButton.setBackgroundColor(builder.positiveButtonColor);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(laterButton, buttonParams);
        buttons.addView(rateButton, buttonParams);
        content.addView(buttons);
        dialog.setContentView(content);

        // Exactly one callback per dialog: the rate button answers, any other way out dismisses.
        final boolean[] answered = {false};
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answered[0] = true;
                dialog.dismiss();
                float rate = ratingBar.getRating();
                if (rate >= builder.threshold) {
                    if (builder.callback != null) {
                        builder.callback.onGoToGooglePlay(rate);
                    }
                    openStorePage(activity);
                } else if (builder.callback != null) {
                    builder.callback.onDismiss(rate);
                }
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0] && builder.callback != null) {
                    builder.callback.onDismiss(ratingBar.getRating());
                }
            }
        });
        return dialog;
    }

    /** The store app's page when a store app is there, else the web one. */
    private static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        }
        activity.startActivity(intent);
    }
}
