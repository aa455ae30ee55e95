/*
 * Lets the user pick a department, either from ten fixed buttons or from an expandable list whose
 * groups are filled from the server on demand, and returns the choice by posting a
 * LeaveMessageEvent on the default EventBus before closing. Clicking a collapsed group stores its
 * position in selectedGroup and starts a request. The response listener writes the loaded
 * departments into that slot of listDatas and expands the group, and the expand listener then
 * collapses every other group. Back and the nav left button close with RESULT_CANCELED and post
 * nothing.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.entities.LivehoodDepart;
import talratix.com.fushantv.entities.LivehoodDepartCache;
import talratix.com.fushantv.events.LeaveMessageEvent;
import talratix.com.fushantv.http.api.DepartApi;
import talratix.com.fushantv.ui.livelihood.adapter.ExpanDableAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门选择
 */
public class DepartMentActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.security_bureau)
    Button security_bureau;
    @BindView(R.id.planning_bureau)
    Button planning_bureau;
    @BindView(R.id.people_bureau)
    Button people_bureau;
    @BindView(R.id.fund_bureau)
    Button fund_bureau;
    @BindView(R.id.social_bureau)
    Button social_bureau;
    @BindView(R.id.built_bureau)
    Button built_bureau;
    @BindView(R.id.traffic_police)
    Button traffic_police;
    @BindView(R.id.education_bureau)
    Button education_bureau;
    @BindView(R.id.bus_group)
    Button bus_group;
    @BindView(R.id.zf_management)
    Button zf_management;

    private ExpanDableAdapter adapter;
    // 可展开列表
    @BindView(R.id.expendable_listView)
    ExpandableListView expandableListView;
    // 部门分组（按首字母）
    final String[] groups = new String[]{"A,C,D,F", "G" ,"H,J,K","L,M,N", "O,R,S,T", "W,X", "Y,Z","金融"};
    // 每个分组下的部门列表
    List<List<LivehoodDepart>> listDatas;
    /**
     * Position of the group whose departments are being requested. It is set on a collapsed-group
     * click and set to -1 on an expanded-group click. Both response callbacks use it as the
     * listDatas index.
     */
    int selectedGroup = -1;
    private Bundle bundle;
    /**
     * One event instance is reused for every choice; its department code and name are overwritten
     * just before each post.
     */
    LeaveMessageEvent leaveMessageEvent;

    /**
     * Receives the departments of the group at selectedGroup, either from the network (onNext) or
     * as cached JSON text (onCacheNext). Each path replaces that group's slot in listDatas and
     * then expands it.
     */
    HttpOnNextListener<List<LivehoodDepart>> onGetDepartsListener = new HttpOnNextListener<List<LivehoodDepart>>() {
        @Override
        public void onNext(List<LivehoodDepart> livehoodDeparts) {
            listDatas.set(selectedGroup,livehoodDeparts);
            // Expanding fires onGroupExpand below, which collapses the other groups and scrolls to
            // this one.
            expandableListView.expandGroup(selectedGroup);
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            // The cached text is parsed with Gson into a LivehoodDepartCache, and its getData list
            // is used just as onNext's argument is.
            LivehoodDepartCache livehoodDepartCache = new Gson().fromJson(string,LivehoodDepartCache.class);
            List<LivehoodDepart> livehoodDeparts =livehoodDepartCache.getData();
            listDatas.set(selectedGroup,livehoodDeparts);
            expandableListView.expandGroup(selectedGroup);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_depart_ment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navTitleView, navLeftButton and navRightButton come from BaseActivity and are used right
        // after super.onCreate returns.
        navTitleView.setText(R.string.department_list);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leaveMessageEvent = new LeaveMessageEvent();
        navRightButton.setVisibility(View.GONE);
        // This text replaces the string resource set at the start of onCreate.
        navTitleView.setText("选择部门");
        navRightButton.setVisibility(View.GONE);
        navLeftButton.setImageResource(R.mipmap.btn_back);
        // This listener replaces the one set above, so the left button closes with RESULT_CANCELED
        // instead of only finishing.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // listDatas初始化和长度groups一样
        listDatas = new ArrayList<List<LivehoodDepart>>();
        // One empty list per group gives every group position a slot, so
        // listDatas.set(selectedGroup, ...) in the callbacks has an element to replace. Without a
        // slot at that index, set would throw.
        for (String group : groups) {
            listDatas.add(new ArrayList<LivehoodDepart>());
        }

        // All ten fixed buttons are routed to onClick below, which picks the code and name by view
        // id.
        security_bureau.setOnClickListener(this);
        planning_bureau.setOnClickListener(this);
        people_bureau.setOnClickListener(this);
        fund_bureau.setOnClickListener(this);
        social_bureau.setOnClickListener(this);
        built_bureau.setOnClickListener(this);
        traffic_police.setOnClickListener(this);
        education_bureau.setOnClickListener(this);
        bus_group.setOnClickListener(this);
        zf_management.setOnClickListener(this);

        security_bureau = (Button)findViewById(R.id.security_bureau);
        planning_bureau = (Button)findViewById(R.id.planning_bureau);
        people_bureau = (Button)findViewById(R.id.people_bureau);
        fund_bureau = (Button)findViewById(R.id.fund_bureau);
        social_bureau = (Button)findViewById(R.id.social_bureau);
        built_bureau = (Button)findViewById(R.id.built_bureau);
        traffic_police = (Button)findViewById(R.id.traffic_police);
        education_bureau = (Button)findViewById(R.id.education_bureau);
        bus_group = (Button)findViewById(R.id.bus_group);
        zf_management = (Button)findViewById(R.id.zf_management);

        // A null indicator removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
        // 点击事件，如果组未展开，则加载该组部门
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // A collapsed group is not opened here: returning true consumes the click, and the
                // group opens only when the response arrives. Example: clicking position 7 ("金融")
                // sends letter "B", and the result lands in slot 7.
                if (!parent.isGroupExpanded(groupPosition)) { // 判断组是否展开
                    selectedGroup = groupPosition;
                    getDeparts(groups[groupPosition].equals("金融")?"B":groups[groupPosition]);
                    return true;
                }
                // Returning false lets the list's default handling collapse the already expanded
                // group.
                selectedGroup = -1;
                return false;
            }
        });

        // 孩子点击事件
        expandableListView

                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        // The chosen department's code and name are read from the loaded list at
                        // the clicked group and child positions.
                        leaveMessageEvent.setDepartment(listDatas.get(groupPosition).get(childPosition).getDept_code());
                        leaveMessageEvent.setDepartname(listDatas.get(groupPosition).get(childPosition).getDept_name());
                        EventBus.getDefault().post(leaveMessageEvent);
                        DepartMentActivity.this.finish();
                        return false;
                    }
                });
        // 组展开事件
        expandableListView

                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Collapsing every position except groupPosition leaves at most one group
                        // open.
                        for (int i = 0; i < groups.length; i++) {
                            if (groupPosition != i) { // 判断被点击的一级项是否不等于循环时的一级项
                                expandableListView.collapseGroup(i);
                            }
                        }
                        // 滚动到被选中的group
                        expandableListView.setSelection(groupPosition);
                    }
                });
        // 组关闭事件
        expandableListView

                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        Log.i(">>>>>>>>>>", "onGroupCollapse : " + groupPosition);
                    }
                });
        // 设置每个item的数据
        adapter = new ExpanDableAdapter(this, groups, listDatas);
        // 绑定适配器
        expandableListView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with RESULT_CANCELED and returns true, so the default back handling
        // does not also run. Other keys fall through to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Each fixed button sets one hard-coded department code and display name on the shared
        // event.
        switch(v.getId()){
            case R.id.security_bureau:
                leaveMessageEvent.setDepartment("GAJ");
                leaveMessageEvent.setDepartname("市公安局");
                break;
            case R.id.planning_bureau:
                leaveMessageEvent.setDepartment("GHJ");
                leaveMessageEvent.setDepartname("市规划局");
                break;
            case R.id.people_bureau:
                leaveMessageEvent.setDepartment("RSJ");
                leaveMessageEvent.setDepartname("市人事局");
                break;
            case R.id.fund_bureau:
                leaveMessageEvent.setDepartment("ZFGJJ");
                leaveMessageEvent.setDepartname("市公积金");
                break;
            case R.id.social_bureau:
                leaveMessageEvent.setDepartment("shldbx");
                leaveMessageEvent.setDepartname("市社保中心");
                break;
            case R.id.built_bureau:
                leaveMessageEvent.setDepartment("JSJ");
                leaveMessageEvent.setDepartname("市住建局");
                break;
            case R.id.traffic_police:
                leaveMessageEvent.setDepartment("jjzd");
                leaveMessageEvent.setDepartname("交警支队");
                break;
            case R.id.education_bureau:
                leaveMessageEvent.setDepartment("JYJ");
                leaveMessageEvent.setDepartname("市教育局");
                break;
            case R.id.bus_group:
                leaveMessageEvent.setDepartment("gjjtgs");
                leaveMessageEvent.setDepartname("公交集团");
                break;
            case R.id.zf_management:
                leaveMessageEvent.setDepartment("CGJ");
                leaveMessageEvent.setDepartname("城市管理局");
                break;

        }
        // This runs for any view id. An id not matched above posts the event with whatever values
        // it last held.
        EventBus.getDefault().post(leaveMessageEvent);
        finish();
    }
    /**
     * Builds a DepartApi for one group label and runs it through the HttpManager instance; the
     * result returns through onGetDepartsListener. The value passed to setMothed is "getDepts"
     * followed by the label, e.g. "getDeptsG" for group G.
     */
    private void getDeparts(String letter) {
        DepartApi departApi = new DepartApi(onGetDepartsListener,this);
        departApi.setLetter(letter);
        departApi.setMothed("getDepts"+letter);
        HttpManager.getInstance().doHttpDeal(departApi);
    }

}
