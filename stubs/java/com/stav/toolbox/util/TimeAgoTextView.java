// Stand-in for com.stav.toolbox's TimeAgoTextView (a small third-party view that is not served here):
// a TextView showing how long ago a timestamp was, refreshed every time interval while it ticks.
package com.stav.toolbox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeAgoTextView extends TextView {

    /** Called on each tick with the timestamp shown, in milliseconds. */
    public interface OnTickCallback {
        void onTick(long timestamp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timestamp;
    private long timeInterval = DateUtils.MINUTE_IN_MILLIS;
    private OnTickCallback onTickCallback;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (ticking) {
                handler.postDelayed(this, timeInterval);
            }
        }
    };

    public TimeAgoTextView(Context context) {
        super(context);
    }

    public TimeAgoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        refresh();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setOnTickCallback(OnTickCallback onTickCallback) {
        this.onTickCallback = onTickCallback;
    }

    public void startTicking() {
        stopTicking();
        ticking = true;
        handler.post(tick);
    }

    public void stopTicking() {
        ticking = false;
        handler.removeCallbacks(tick);
    }

    /** The same as startTicking. */
    public void startUpdates() {
        startTicking();
    }

    /** The same as stopTicking. */
    public void stopUpdates() {
        stopTicking();
    }

    private void refresh() {
        if (timestamp > 0) {
            setText(DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS));
        } else {
            setText("");
        }
        if (onTickCallback != null) {
            onTickCallback.onTick(timestamp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
