/*
 * Shows departments grouped by initial letter in an ExpandableListView and returns the picked
 * department's code and name to the caller. Each group's list is loaded from the server only when
 * that group is tapped: the click handler saves the group index, getDeparts sends the request, and
 * the listener stores the result at that index and expands the group. A child tap puts the code
 * and name in the result intent with result code 1 and closes the screen. selectedGroup and
 * listDatas are the state shared between the click handler and the network callbacks.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import talratix.com.fushantv.http.api.DepartApi;
import talratix.com.fushantv.ui.livelihood.adapter.ExpanDableAdapter;

/**
 * 类：ChooseDepartmentActivity
 */
public class ChooseDepartmentActivity extends BaseActivity {
    @BindView(R.id.expendable_listview)
    ExpandableListView expandableListView;

    /**
     * Group labels that are sent to the server as the letter filter, except "金融", which is sent as
     * "B".
     */
    final String[] groups = {"A,C,D,F", "G", "H,J,K", "L,M,N", "O,R,S,T", "W,X","Y,Z","金融"};
    /**
     * Holds one list per group at the same index as groups; it starts empty and is the same list
     * object given to the adapter.
     */
    List<List<LivehoodDepart>> listDatas;
    private ExpanDableAdapter adapter;
    private Bundle bundle;
    /**
     * Index of the last group tapped while collapsed, where the network callbacks store their
     * result; -1 after a collapse.
     */
    int selectedGroup=-1;
    HttpOnNextListener<List<LivehoodDepart>> onGetDepartsListener = new HttpOnNextListener<List<LivehoodDepart>>() {
        @Override
        public void onNext(List<LivehoodDepart> list) {
            // Replaces the group's empty list inside the shared list object and then expands the
            // group to show it.
            listDatas.set(selectedGroup, list);
            expandableListView.expandGroup(selectedGroup);
        }

        // Parses the cached JSON into LivehoodDepartCache and uses its data list in the same way
        // as a live response.
        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
            Gson gson = new Gson();
            LivehoodDepartCache cache = gson.fromJson(string, LivehoodDepartCache.class);
            List<LivehoodDepart> list=cache.getData();
            listDatas.set(selectedGroup, list);
            expandableListView.expandGroup(selectedGroup);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText(R.string.department_list);
        listDatas =new ArrayList<>();
        for (String g : groups) {
            ArrayList<LivehoodDepart> item = new ArrayList<>();
            listDatas.add(item);
        }
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets ExpandableListView collapse the open group as usual.
                if (parent.isGroupExpanded(groupPosition)) {
                    selectedGroup=-1;
                    return false;
                } else {
                    selectedGroup=groupPosition;
                    // Example: tapping "H,J,K" sends the letter "H,J,K", and tapping "金融" sends
                    // "B".
                    getDeparts(groups[groupPosition].equals("金融")?"B":groups[groupPosition]);
                }
                // Returning true blocks the normal expand; the group only opens when the
                // department list comes back.
                return true;
            }

        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The result carries the keys "code" and "name" that
                // AskQuestionsActivity.onActivityResult reads.
                bundle=new Bundle();
                bundle.putString("code",listDatas.get(groupPosition).get(childPosition).getDept_code());
                bundle.putString("name",listDatas.get(groupPosition).get(childPosition).getDept_name());
                setResult(1, getIntent().putExtras(bundle));
                finish();
                return false;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so only one group is open at a time, then scrolls to
                // the one just opened.
                for (int i = 0; i < groups.length; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
                expandableListView.setSelection(groupPosition);
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.i(">>>>>>>>>>", "onGroupCollapse : " + groupPosition);
            }
        });
        adapter = new ExpanDableAdapter(this, groups, listDatas);
        expandableListView.setAdapter(adapter);
    }

    private void getDeparts(String letter){
        DepartApi departApi = new DepartApi(onGetDepartsListener, this);
        departApi.setLetter(letter);
        // Example: the letter "G" gives the method "getDeptsG".
        departApi.setMothed("getDepts"+letter);
        HttpManager.getInstance().doHttpDeal(departApi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_department;
    }
}
