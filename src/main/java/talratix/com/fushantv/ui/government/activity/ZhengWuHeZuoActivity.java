/*
 * Only displays the activity_zheng_wu_he_zuo layout; unlike the other screens here, it extends
 * AppCompatActivity directly and sets its own content view.
 */
package talratix.com.fushantv.ui.government.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import talratix.com.fushantv.R;

public class ZhengWuHeZuoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_wu_he_zuo);
    }
}
