/*
 * Collects a livelihood question from a form, checks it and sends it to the server, then closes
 * the screen. init fills four spinners whose chosen positions land in int fields, onClick reads
 * and validates the text fields, and getAskQuestion sends everything through AskQuestionApi. The
 * string that the server returns flows into json() and getShouCang, which send a ShouCangApi
 * request for a logged-in user. The department comes from ChooseDepartmentActivity, started with
 * request code 1, and returns through onActivityResult. The fields are shared state filled at
 * different times: spinner positions on selection, department on result, text on submit.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.Problem;
import talratix.com.fushantv.entities.ShouCang;
import talratix.com.fushantv.http.api.AskQuestionApi;
import talratix.com.fushantv.http.api.ShouCangApi;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.FormatUtil;

/**
 * 类：AskQuestionsActivity
 * 描述：问民生
 */
public class AskQuestionsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.type_sp)
    Spinner typrSp;//类别列表
    /**
     * Position chosen in typrSp; position 0 counts as no type chosen and blocks submission.
     */
    int info_type;
    @BindView(R.id.public_sp)
    Spinner publicSp;
    /**
     * Position chosen in publicSp; position 0 also blocks submission.
     */
    int secret;
    @BindView(R.id.area_sp)
    Spinner areaSp;
    /**
     * Position chosen in areaSp, sent as country_id without any check, so it is 0 if the user
     * never changes it.
     */
    int country_id;
    @BindView(R.id.phone_public_sp)
    Spinner phonePublicSp;
    /**
     * Position chosen in phonePublicSp, sent without any check.
     */
    int contact_open;
    @BindView(R.id.title_edit)
    EditText titleEdit;
    String title;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    String petname;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    String contact;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    String question;
    @BindView(R.id.key_edit)
    EditText keyEdit;
    String pwd;
    @BindView(R.id.decod_edit)
    TextView decodEdit;
    /**
     * Only onActivityResult sets dept_code and name, so both stay null until a department has been
     * picked.
     */
    String dept_code;
    String name;
    String email;
    @BindView(R.id.ask_button)
    TextView askButon;
    /**
     * Set once in init, so the publish time in the Problem JSON is when the screen opened, not
     * when the question was sent.
     */
    String time;
    @BindView(R.id.emile_edit)
    EditText emileEdit;
    /**
     * HttpOnNextListener 网络请求回调
     */
    HttpOnNextListener<ShouCang> onShouCangListener = new HttpOnNextListener<ShouCang>() {
        @Override
        public void onNext(ShouCang cang) {
            // Success means the scalar is not the empty string, so a null scalar also counts as
            // success and closes the screen.
            if(!"".equals(cang.getScalar())){
                TopNewsApplication.showToast("提问成功，等待审核中...");
                finish();
            }else{
                TopNewsApplication.showToast("失败");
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

    /**
     * Receives the server's reply to the question; that reply string is passed on as the favor id.
     */
    HttpOnNextListener<String> onAskQuestionListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String string) {
            // json() has to run first because getShouCang reads the json field that it fills.
            json();
            getShouCang(string);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        askButon.setOnClickListener(this);
        decodEdit.setOnClickListener(this);
        // Stops parent views from intercepting touches so the content box can scroll its own text;
        // returning false lets the EditText still handle the event.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_questions;
    }

    /**
     * 初始化
     */

    public void init(){
        navTitleView.setText(R.string.ask_questions);
        navRightButton.setVisibility(View.GONE);
        // Example: a form opened at 9:05:30 on the first of March 2020 gets "2020-03-01 09:05:30".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        time=formatter.format(date);
        String[] classifications=getResources().getStringArray(R.array.type);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, classifications);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typrSp.setAdapter(adapter);
        // Each spinner starts on its first entry; for type and public that entry stands for not
        // chosen, which onClick rejects.
        typrSp.setSelection(0, true);
        typrSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                info_type=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        classifications=getResources().getStringArray(R.array.publiced);
        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, classifications);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        publicSp.setAdapter(adapter1);
        publicSp.setSelection(0, true);
        publicSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                secret=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        classifications=getResources().getStringArray(R.array.area);
        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, classifications);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        areaSp.setAdapter(adapter2);
        areaSp.setSelection(0, true);
        areaSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                country_id=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        classifications=getResources().getStringArray(R.array.tel_publiced);
        ArrayAdapter adapter3 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, classifications);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phonePublicSp.setAdapter(adapter3);
        phonePublicSp.setSelection(0, true);
        phonePublicSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contact_open=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * With a logged-in user, sends the question title, the returned id, the user's uid, type "ms"
     * and the Problem JSON, and onShouCangListener shows the result. Without a user the question
     * has already been accepted, so it shows the same success toast and closes.
     */
    private void getShouCang(String id){
        if(UserManager.getUser()!=null){
            ShouCangApi shouCangApi = new ShouCangApi(onShouCangListener, this);
            shouCangApi.setCache(false);
            shouCangApi.setFavortitle(title);
            shouCangApi.setFavorid(id);
            shouCangApi.setUid(UserManager.getUser().getUid());
            shouCangApi.setType("ms");
            shouCangApi.setExt(json);
            HttpManager.getInstance().doHttpDeal(shouCangApi);
        }else{
            TopNewsApplication.showToast("提问成功，等待审核中...");
            finish();
        }
    }

    String json;
    /**
     * Builds a Problem from the title, the department name and the opening time and turns it into
     * JSON with FormatUtil; the department is null if none was picked.
     */
    public void json() {
        Problem problem = new Problem();
        problem.setTitle(title);
        problem.setDepartment(name);
        problem.setPubtime(time);
        json=FormatUtil.tojson(problem);
    }

    /**
     * Copies the form values into AskQuestionApi with caching off and hands it to HttpManager; the
     * reply goes to onAskQuestionListener.
     */
    private void getAskQuestion(String title,String cuestion,int info_type,int secret,String pwd,String dept_code,
                            int country_id,String petname,String contact,int contact_open,String email){
        AskQuestionApi askQuestionApi = new AskQuestionApi(onAskQuestionListener, this);
        askQuestionApi.setCache(false);
        askQuestionApi.setTitle(title);
        askQuestionApi.setQuestion(cuestion);
        askQuestionApi.setInfo_type(info_type);
        askQuestionApi.setSecret(secret);
        askQuestionApi.setPwd(pwd);
        askQuestionApi.setDept_code(dept_code);
        askQuestionApi.setCountry_id(country_id);
        askQuestionApi.setPetname(petname);
        askQuestionApi.setContact(contact);
        askQuestionApi.setContact_open(contact_open);
        askQuestionApi.setEmail(email);
        HttpManager.getInstance().doHttpDeal(askQuestionApi);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 1 with result code 1 matches ChooseDepartmentActivity's setResult(1, ...);
        // other codes are ignored, so backing out keeps any earlier department.
        if (requestCode == 1)
        {
            if (resultCode == 1)
            {
                Bundle bundle = data.getExtras();
                decodEdit.setText(bundle.getString("name"));
                dept_code=bundle.getString("code");
                name=bundle.getString("name");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ask_button:
                title=titleEdit.getText().toString().trim();
                question=contentEdit.getText().toString().trim();
                pwd=keyEdit.getText().toString().trim();
                petname=nameEdit.getText().toString().trim();
                // Removes every space, not only the outer ones, so "138 0000 0000" becomes 11
                // characters and passes the length check.
                contact=phoneEdit.getText().toString().replaceAll(" ","");
                email=emileEdit.getText().toString().trim();
                // Checks run in this order and only the first failure shows a toast; the password
                // and department are never checked.
                if(TextUtils.isEmpty(title)){
                    TopNewsApplication.showToast("请输入问题标题");
                }else if(TextUtils.isEmpty(question)){
                    TopNewsApplication.showToast("请输入问题内容");
                }else if(info_type==0){
                    TopNewsApplication.showToast("请选择问题类型");
                }else if(secret==0){
                    TopNewsApplication.showToast("请选择是否公开");
                }else if(TextUtils.isEmpty(petname)){
                    TopNewsApplication.showToast("请输入姓名");
                }else if(TextUtils.isEmpty(contact) || contact.length()<11){
                    TopNewsApplication.showToast(R.string.phone_digit);
                }else if(TextUtils.isEmpty(email)){
                    TopNewsApplication.showToast("请输入邮箱地址");
                }else{
                    getAskQuestion(title,question,info_type,secret,pwd,dept_code,country_id,petname,contact,contact_open,email);
                }
                break;
            case R.id.decod_edit:
                // Request code 1 is the one onActivityResult expects.
                Intent intentDepart = new Intent(this, ChooseDepartmentActivity.class);
                startActivityForResult(intentDepart,1);
                break;
        }
    }
}
