/*
 * Sets the header to a fixed title with the right button hidden. It then posts, with no
 * parameters, to the URL held in the vio_codeurl string resource, using the HttpClient returned by
 * getInstance. Both response callbacks defer to HttpHandler's default handling.
 */
package talratix.com.fushantv.ui.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.ui.service.http.HttpClient;
import talratix.com.fushantv.ui.service.http.HttpHandler;

/**
 * 违章查询
 */
public class ViolationActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        initToolBar();
        getCode();


    }

    private void initToolBar() {
        navTitleView.setText("违章查询");
        navRightButton.setVisibility(View.GONE);
    }


    /**
     * The request is sent as soon as onCreate runs, after the header is set up.
     */
    private void getCode() {
        HttpClient.getInstance(this)
                  .post(getString(R.string.vio_codeurl), null, new HttpHandler() {
                      @Override public void onHttpSuccess(String result) {
                          super.onHttpSuccess(result);
                      }

                      @Override public void onHttpError(String message) {
                          super.onHttpError(message);
                      }
                  });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation;
    }
}
