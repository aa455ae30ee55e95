package talratix.com.fushantv.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import talratix.com.fushantv.R;

/**
 * Watches an activity's content view for the soft keyboard showing and hiding. After each layout
 * the visible part of the window is compared with the screen height: when more than a quarter of
 * the screen is covered the keyboard counts as shown. Only the changes between shown and hidden are
 * reported, with the covered height in pixels (0 when hidden).
 * <p>
 * One listener is kept per activity: a new one removes the one built before it for the same
 * activity, so a screen that builds one each time its view is made does not stack them.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        KeyboardChangeListener previous = (KeyboardChangeListener) mContentView.getTag(R.id.keyboard_change_listener);
        if (previous != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(previous);
        }
        mContentView.setTag(R.id.keyboard_change_listener, this);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = DisplayUtil.getScreenHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        boolean isShow = keyboardHeight > screenHeight / 4;
        if (isShow != mShowing) {
            mShowing = isShow;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyBoardListener {
        /**
         * @param isShow         键盘是否弹出
         * @param keyboardHeight 键盘高度（像素）
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
