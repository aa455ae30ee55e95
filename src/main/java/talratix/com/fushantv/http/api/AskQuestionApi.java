/*
 * Holds the eleven form values of a livelihood question submission and passes them to
 * HttpInterface.getAskQuestion when getObservable is called. Callers fill the fields through the
 * setters first; unset int fields go out as 0 and unset strings as null.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.LivehoodBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 生活类 提交问政留言
 * */

public class AskQuestionApi extends LivehoodBaseApi {

    /**
     * Field values are read only when getObservable runs, so setters called after construction but
     * before the request starts all take effect.
     */
    String title;
    String question;
    int info_type;
    int secret;
    String pwd;
    String dept_code;
    int country_id;
    String petname;
    String contact;
    int contact_open;
    String email;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getContact_open() {
        return contact_open;
    }

    public void setContact_open(int contact_open) {
        this.contact_open = contact_open;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public AskQuestionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    /**
     * Passes null for both the listener and the activity to the base class, so an instance built
     * this way gets no result listener or activity from this class.
     */
    public AskQuestionApi() {
        super(null,null);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // The arguments are positional, so their order must match the parameter order of
        // getAskQuestion; swapping pwd and dept_code, for example, would still compile since both
        // are strings, but each value would be sent in the other's place.
        return httpService.getAskQuestion(title, question, info_type, secret, pwd, dept_code, country_id, petname,
                contact, contact_open, email);
    }
}
