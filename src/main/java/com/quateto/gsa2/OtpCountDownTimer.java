package com.quateto.gsa2;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down the wait before another OTP can be requested. It reads the activity's view fields
 * directly, so those must be bound before start().
 */
class OtpCountDownTimer extends CountDownTimer {

    final SafetyInspectionActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public OtpCountDownTimer(SafetyInspectionActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // CountDownTimer calls back on the looper of the thread that created it. Here that is the
        // main thread, from the start button's click.
        activity.runOnUiThread(this::resetOtpButton);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Calculate minutes and seconds
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;

        // Disable the start button while counting down
        activity.startButton.setEnabled(false);
        // The button is disabled again on every tick, so any re-enable during the countdown lasts
        // at most one interval.
        activity.startButton.setClickable(false);

        // Display the remaining time to the user
        String remainingTime = String.format("%02d:%02d", minutes, remainingSeconds);
        activity.runOnUiThread(() -> showRemainingTime(remainingTime));

        activity.otpTimerText.setVisibility(View.VISIBLE);
    }

    private void resetOtpButton() {
        // Reset the OTP-related views and buttons
        activity.startButton.setEnabled(true);
        activity.startButton.setClickable(true);
        // After this, a click sends a new OTP through the start handler, provided the earlier
        // reply cleared requestInProgress.
        activity.startButton.setText("Resend OTP");
        activity.otpTimerText.setVisibility(View.GONE);
        activity.startButton.setBackgroundColor(activity.getResources().getColor(R.color.colorRed));
    }

    private void showRemainingTime(String remainingTime) {
        activity.otpTimerText.setText(activity.getResources().getString(R.string.otp_button_will_be_enabled_in) + " " + remainingTime + " minutes.");
    }
}
