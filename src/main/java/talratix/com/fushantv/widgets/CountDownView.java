package talratix.com.fushantv.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The "跳过 N" button on the splash ad: white text on a dark translucent square, hidden until
 * start. start counts down from 3 once a second and then reports the end; tapping it is left to
 * the screen. The count stops when the view leaves the window, so a screen that has already moved
 * on gets no late finish.
 */
public class CountDownView extends TextView {

    private static final int COUNT = 3;

    private int mCount;
    private CountDownTimerListener mListener;
    private final Handler mHandler = new Handler();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mCount--;
            if (mCount > 0) {
                setText("跳过 " + mCount);
                mHandler.postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onFinishCount();
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#80000000"));
        setText("跳过");
        setVisibility(View.INVISIBLE);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
    }

    /**
     * Shows the button and starts counting; a second call starts again from the top.
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mCount = COUNT;
        setText("跳过 " + mCount);
        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onStartCount();
        }
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Both calls come on the main thread.
     */
    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }
}
