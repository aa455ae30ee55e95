/*
 * Shows an activity whose only work is inflating the activity_details_recovery layout when it is
 * created.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import talratix.com.fushantv.R;

public class DetailsRecoveryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_recovery);
    }
}
