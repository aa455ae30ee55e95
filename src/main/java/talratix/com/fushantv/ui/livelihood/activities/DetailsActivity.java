/*
 * Shows one livelihood question with its reply and any follow-up, and lets the user post a
 * follow-up after entering a password in a dialog. The id extra of the launching intent selects
 * the record; onCreate requests it. The details listener fills the text views and decides which
 * reply blocks and whether the follow-up button are visible. The follow-up button opens the
 * password dialog, which compares the input with the loaded record's pwd and, on a match, shows
 * the comment box. Sending posts the text through AskContentApi; on success the box is hidden and
 * the details are requested again.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.AskContent;
import talratix.com.fushantv.entities.LivelihoodDetails;
import talratix.com.fushantv.http.api.AskContentApi;
import talratix.com.fushantv.http.api.LivelihoodDetailsApi;
import talratix.com.fushantv.widgets.PasswordInputView;

public class DetailsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.titleTv)
    TextView title;
    @BindView(R.id.timeTv)
    TextView time;
    @BindView(R.id.idTv)
    TextView id;
    @BindView(R.id.Content)
    TextView content;
    @BindView(R.id.replyTime)
    TextView reply_time;
    @BindView(R.id.replyContent)
    TextView reply_content;
    @BindView(R.id.againReplyDepartment)
    TextView again_reply_department;
    @BindView(R.id.againReplyTitle)
    TextView again_reply_title;
    @BindView(R.id.againReplyTime)
    TextView again_reply_time;
    @BindView(R.id.againReplyContent)
    TextView again_reply_content;
    @BindView(R.id.onceAgaintTime)
    TextView once_againt_time;
    @BindView(R.id.onceAgainContent)
    TextView once_again_content;
    @BindView(R.id.reply)
    LinearLayout reply;
    @BindView(R.id.onceAgain)
    LinearLayout onceAgain;
    @BindView(R.id.onceAgaint)
    LinearLayout onceAgaint;
    @BindView(R.id.secondask_button)
    TextView secondAskButton;
    @BindView(R.id.livehoodquestion_comment)
    LinearLayout linearLayout;
    @BindView(R.id.livehoodquestion_comment_send)
    Button sendButton;
    @BindView(R.id.livehoodquestion_comment_content)
    EditText commentEdit;

    /**
     * Record id taken from the intent extras. It is used both to load the details and as the
     * info_id of a follow-up.
     */
    private int detailsId;

    private PasswordInputView passwordInputView;
    private Dialog dialog;
    String key;
    /**
     * Last loaded record. The password dialog reads its pwd, and it is null until the first
     * details response.
     */
    private LivelihoodDetails livelihoodDetails1;

    HttpOnNextListener<List<AskContent>> askContentHttpOnNextListener = new HttpOnNextListener<List<AskContent>>() {
        @Override
        public void onNext(List<AskContent> askContents) {
            // Only the first element's computed value is checked; any value above zero counts as
            // success.
            if(askContents.get(0).getComputed()>0){
                TopNewsApplication.showToast("追问成功");
                linearLayout.setVisibility(View.GONE);
                // Requests the record again so the views are rebuilt from the new response.
                getLivelihoodDetails(detailsId);
            }else {
                TopNewsApplication.showToast("追问失败");
            }
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    HttpOnNextListener<LivelihoodDetails> livelihoodDetailsHttpOnNextListener = new HttpOnNextListener<LivelihoodDetails>() {

        @Override
        public void onNext(LivelihoodDetails livelihoodDetails) {
            livelihoodDetails1 = livelihoodDetails;
            department.setText(livelihoodDetails.getDepartment());
            title.setText(livelihoodDetails.getTitle());
            time.setText(livelihoodDetails.getEntry_date());
            id.setText(livelihoodDetails.getPetname());
            content.setText(livelihoodDetails.getQuestion());
            key = livelihoodDetails.getPwd();
            // Visibility follows three stages. With no reply, every reply block and the follow-up
            // button are hidden. With a reply but no secondInfo, the reply and the button show.
            // With secondInfo, the button hides and the follow-up block shows, plus its answer
            // block once secondInfo.reply is non-empty.
            if(TextUtils.isEmpty(livelihoodDetails.getReply())){
                reply.setVisibility(View.GONE);
                onceAgain.setVisibility(View.GONE);
                onceAgaint.setVisibility(View.GONE);
                secondAskButton.setVisibility(View.GONE);
            }else {
                reply.setVisibility(View.VISIBLE);
                reply_time.setText(livelihoodDetails.getReply_date());
                reply_content.setText(livelihoodDetails.getReply());
                secondAskButton.setVisibility(View.VISIBLE);
                if(livelihoodDetails.getSecondInfo() == null){
                    onceAgain.setVisibility(View.GONE);
                    onceAgaint.setVisibility(View.GONE);
                }else {
                    secondAskButton.setVisibility(View.GONE);
                    onceAgain.setVisibility(View.VISIBLE);
                    again_reply_department.setText(livelihoodDetails.getSecondInfo().department);
                    again_reply_title.setText(livelihoodDetails.getSecondInfo().title);
                    again_reply_time.setText(livelihoodDetails.getSecondInfo().entry_date);
                    again_reply_content.setText(livelihoodDetails.getSecondInfo().question);
                    if(TextUtils.isEmpty(livelihoodDetails.getSecondInfo().reply)){
                        onceAgaint.setVisibility(View.GONE);
                    }else {
                        onceAgaint.setVisibility(View.VISIBLE);
                        secondAskButton.setVisibility(View.GONE);
                        once_againt_time.setText(livelihoodDetails.getSecondInfo().reply_date);
                        once_again_content.setText(livelihoodDetails.getSecondInfo().reply);
                    }
                }
            }
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView)findViewById(R.id.titleTextView)).setText("问题详情");
        // Both the toolbar's left view and navLeftButton only close the screen.
        findViewById(R.id.main_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navTitleView.setText("问题详情");
        navRightButton.setVisibility(View.GONE);
        navLeftButton.setImageResource(R.mipmap.btn_back);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() must be non-null here, so the activity needs an extras bundle; a missing
        // "id" key yields getInt's default of 0.
        detailsId = this.getIntent().getExtras().getInt("id");
        secondAskButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        getLivelihoodDetails(detailsId);
    }
    /**
     * Sends question as a follow-up to info_id with setCache(false). The result returns through
     * askContentHttpOnNextListener.
     */
    private void getAskCotent(int info_id, String question){
        AskContentApi askContentApi = new AskContentApi(askContentHttpOnNextListener,this);
        askContentApi.setCache(false);
        askContentApi.setInfo_id(info_id);
        askContentApi.setQuestion(question);
        HttpManager.getInstance().doHttpDeal(askContentApi);
    }
    /**
     * Requests the record with setCache(false) and setChecked(1); the response is rendered by
     * livelihoodDetailsHttpOnNextListener.
     */
    private void getLivelihoodDetails(int id) {
        LivelihoodDetailsApi livelihoodDetailsApi = new LivelihoodDetailsApi(livelihoodDetailsHttpOnNextListener, this);
        livelihoodDetailsApi.setCache(false);
        livelihoodDetailsApi.setInfo_id(id);
        livelihoodDetailsApi.setChecked(1);
        HttpManager.getInstance().doHttpDeal(livelihoodDetailsApi);
    }

    /**
     * Builds a new password dialog on each call; the caller shows it. Positive compares the input
     * text with livelihoodDetails1's pwd. On a match the comment box replaces the follow-up
     * button; otherwise a toast appears, the input is cleared and the box stays hidden. Both
     * buttons dismiss the dialog.
     */
    private void key_Dialog(){
        View dialogview = LayoutInflater.from(this).inflate(R.layout.key_layout, null);
        dialog = new Dialog(this, R.style.PasswordDialogStyle);
        dialog.setContentView(dialogview);
        passwordInputView = (PasswordInputView)dialogview.findViewById(R.id.again_paypswd_pet);
        TextView pasitive = (TextView)dialogview.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) dialogview.findViewById(R.id.negativeButton);


        pasitive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordInputView.getText().toString().equals(livelihoodDetails1.getPwd())){
                    secondAskButton.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    TopNewsApplication.showToast("追问密码不正确");
                    passwordInputView.getText().clear();
                    secondAskButton.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the typed input before dismissing, and the button's visibility
                // stays as it was.
                passwordInputView.getText().clear();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Send posts whatever the comment box holds for detailsId.
        switch(v.getId()){
            case R.id.livehoodquestion_comment_send:
                getAskCotent(detailsId,commentEdit.getText().toString());
                break;
            case R.id.secondask_button:
                key_Dialog();
                // dialog is assigned inside key_Dialog, so key_Dialog must run before show.
                dialog.show();
                break;
        }
    }
}
