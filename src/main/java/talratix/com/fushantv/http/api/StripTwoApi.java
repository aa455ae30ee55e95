/*
 * Builds the request for one page of the question list. The caller sets the paging, filter and
 * sort fields through the setters. getObservable then passes all eleven fields, in declaration
 * order, to getStripTwo on a service created from the given Retrofit. The fields are read only
 * when getObservable runs, so every setter has to be called before the request starts.
 */
package talratix.com.fushantv.http.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.LivehoodBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.http.HttpInterface;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 生活类 问题列表
 */

public class StripTwoApi extends LivehoodBaseApi {

    /**
     * Sent with every request; unset ints go out as 0 and unset strings are left out.
     */
    int info_id;
    int info_type;
    /**
     * Page number, starting at 1.
     */
    int p;
    /**
     * Items per page, used together with p; for example, p = 2 and pageSize = 10 ask for the
     * second page of ten-item pages.
     */
    int pageSize;
    /**
     * Typed Object rather than String, so whatever the caller sets is handed to getStripTwo as it
     * is.
     */
    Object keywords;
    /**
     * Null lists the questions of every department.
     */
    String dept_code;
    String title;
    String petname;
    String updateTime;
    String checked;
    String logic;

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Object getKeywords() {
        return keywords;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    /**
     * Adds no setup of its own, so caching and progress settings stay at LivehoodBaseApi's
     * defaults.
     */
    public StripTwoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on each call, and nothing is kept between requests.
        HttpInterface httpService = retrofit.create(HttpInterface.class);
        // Eleven positional arguments; their order must match getStripTwo.
        return httpService.getStripTwo(info_id, info_type, p, pageSize, keywords, dept_code, title, petname,
                updateTime, checked, logic);
    }
}
