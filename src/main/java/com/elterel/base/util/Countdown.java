/*
 * Disables a TextView and shows a per-second countdown on it. When the timer ends or stop is
 * called, it restores the view's text and enables it again. The restored text is what the view
 * showed when this Countdown was created.
 */
package com.elterel.base.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时：计时中按钮不可点，文字为 format 填入剩余秒数(如 "%s秒后重发")，结束后恢复
 */
public class Countdown {

    private TextView view;
    private String format;
    private int seconds;
    private CharSequence originalText;
    private CountDownTimer timer;

    public Countdown(TextView view, String format, int seconds) {
        this.view = view;
        this.format = format;
        this.seconds = seconds;
        this.originalText = view.getText();
    }

    public void start() {
        // Cancels any running timer first, so two timers of this instance never update the view at
        // once.
        stop();
        view.setEnabled(false);
        view.setText(String.format(format, seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so 59001 ms shows 60 and 58999 ms
                // shows 59.
                view.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        reset();
    }

    private void reset() {
        view.setText(originalText);
        view.setEnabled(true);
    }
}
