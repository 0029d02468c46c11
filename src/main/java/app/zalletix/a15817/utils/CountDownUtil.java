package app.zalletix.a15817.utils;

import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Counts down to a time, telling the listener the time left each interval as text ("HH:mm:ss" for 3 fields). */
public class CountDownUtil {
    public interface CountdownListener {
        void onTick(CharSequence text);

        void onFinish();
    }

    private CountdownListener countdownListener;
    private CountDownTimer timer;

    /** Milliseconds from the server's time to the end time (both "yyyy-MM-dd HH:mm:ss"); 0 when past or unreadable. */
    public long getRemainingMillis(String serverTime, String endTime) {
        // A new format is made on each call because SimpleDateFormat keeps state between parses.
        // Both times are read in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // The difference is clamped at 0. Two times one hour apart give 3600000.
            return Math.max(0, format.parse(endTime).getTime() - format.parse(serverTime).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    /** Starts counting down the millis; fields is how many of days, hours, minutes, seconds the text shows (from the right). */
    public void start(long millis, long interval, final int fields) {
        // The previous timer is cancelled so only one countdown ticks to the listener.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                // The listener is read at each tick, so it can be set or replaced after start.
                if (countdownListener != null) {
                    countdownListener.onTick(format(left, fields));
                }
            }

            @Override
            public void onFinish() {
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        }.start();
    }

    /** Stops the countdown, if one runs; the listener hears no more. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    static String format(long millis, int fields) {
        // Milliseconds below a second are dropped: 1999 ms shows as "00:00:01".
        long seconds = millis / 1000;
        long[] parts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        if (fields == 3) {
            // With three fields, days fold into hours: 90000 s shows as "25:00:00".
            parts[1] += parts[0] * 24;
        } else if (fields == 2) {
            // With two fields, days and hours fold into minutes: 3700 s shows as "61:40".
            parts[2] += (parts[0] * 24 + parts[1]) * 60;
        }
        StringBuilder text = new StringBuilder();
        // fields is clamped to 1–4. One field shows only the seconds, 0 to 59, with nothing folded
        // in.
        for (int i = 4 - Math.max(1, Math.min(4, fields)); i < 4; i++) {
            // %02d pads to two digits but never cuts: 100 hours shows as "100".
            text.append(text.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02d", parts[i]));
        }
        return text.toString();
    }
}
