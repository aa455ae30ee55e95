/*
 * Shows air quality for one city. onCreate picks the city from the stored "DiZhi" preference, or
 * from LocationUtils.cityName when that is null, then requests the environment endpoint and fills
 * the header views and the QualityAdapter list from the first result entry. Tapping the city label
 * opens Main2Activity. A dizhiEvents posted on the EventBus stores the new city and reloads the
 * data. The activity registers on the bus in onCreate and unregisters in onDestroy, so it only
 * receives city changes between those two calls.
 */
package com.example.jiaodong.tianqi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.jiaodong.tianqi.adapter.QualityAdapter;
import com.example.jiaodong.tianqi.classs.LocationUtils;
import com.example.jiaodong.tianqi.classs.Results;
import com.example.jiaodong.tianqi.classs.SPUtils;
import com.example.jiaodong.tianqi.events.dizhiEvents;
import com.example.jiaodong.tianqi.http.HttpClient;
import com.example.jiaodong.tianqi.http.HttpHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KonaQiActivity extends BaseActivity {

    private TextView timeTextView;
    private TextView airQuality;
    private TextView airQualityOne;
    private TextView airQualityTwo;
    private TextView pM;
    private TextView dizhi;

    private RecyclerView recyclerView;
    private QualityAdapter adapter;
    /**
     * Endpoint that getKongQiList queries with a key and a city parameter.
     */
    final String KongQi_URL = "http://apicloud.mob.com/environment/query";

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //改变系统状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        // Registering makes onNews receive dizhiEvents until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // LocationUtils.cityName is read right below; this lookup has finished by then, and leaves
        // the older value when it finds no position or address.
        LocationUtils.getCNBylocation(this);
        airQuality = (TextView) findViewById(R.id.airQuality);
        airQualityOne = (TextView) findViewById(R.id.airQualityOne);
        airQualityTwo = (TextView) findViewById(R.id.airQualityTwo);
        pM = (TextView) findViewById(R.id.pM);
        dizhi = (TextView) findViewById(R.id.dizhi);
        navTitleView.setText("空气质量");
        dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(KonaQiActivity.this, Main2Activity.class);
                startActivity(intent);
            }
        });
        this.navLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        timeTextView = (TextView) findViewById(R.id.timeTextView);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        adapter = new QualityAdapter(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A stored city takes precedence over the located one. The label and the request both fall
        // back to LocationUtils.cityName only when the preference is null.
        if(SPUtils.getString(this, "DiZhi")==null){
            dizhi.setText(LocationUtils.cityName);
            getKongQiList(LocationUtils.cityName);
        }else{
            dizhi.setText(SPUtils.getString(this, "DiZhi"));
            getKongQiList(SPUtils.getString(this, "DiZhi"));
        }
    }

    public int getLayoutId(){
        return R.layout.activity_kona_qi;
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch views directly. The city
     * is saved first because getKongQiList builds its request from the preference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNews(dizhiEvents dizhiLists) {
        SPUtils.setString(this, "DiZhi", dizhiLists.getDizhi());
        // If reading the preference back gives null, the label falls back to the located city.
        if(SPUtils.getString(this, "DiZhi")==null){
            dizhi.setText(LocationUtils.cityName);
        }else{
            dizhi.setText(SPUtils.getString(this, "DiZhi"));
        }
        getKongQiList(dizhiLists.getDizhi());
    }

    /**
     * Sends a GET with key and city. The city is the stored preference, or LocationUtils.cityName
     * when that is null. For example, a stored "青岛" is sent even when the located city differs.
     */
    private void getKongQiList(String dizhi){
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_MOB_API_KEY");
        if(SPUtils.getString(this, "DiZhi")==null){
            params.put("city", LocationUtils.cityName);
        }else{
            params.put("city", SPUtils.getString(this, "DiZhi"));
        }
        HttpClient.getInstance(this).get(KongQi_URL, params, new HttpHandler() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                // Views change only when "result" is a JSON array. A missing key gives null, which
                // fails instanceof, so the screen keeps its previous values.
                if (jsonObject.get("result") instanceof JsonArray) {
                    List<Results> mList = gson.fromJson(jsonObject.get("result").getAsJsonArray(), new TypeToken<List<Results>>() {
                    }.getType());
                    // Only the first entry is shown: its update time, the quality of its first
                    // fetureData day, its pm25 and aqi, and its fetureData list in the adapter.
                    timeTextView.setText(mList.get(0).updateTime);
                    airQuality.setText(mList.get(0).fetureData.get(0).quality);
                    airQualityTwo.setText("PM值："+mList.get(0).pm25);
                    airQualityOne.setText("空气质量："+mList.get(0).aqi);
                    adapter.setData(mList.get(0).fetureData);
                }

            }

            // Errors go only to the base handler, so the views keep whatever they showed before.
            @Override
            public void onHttpError(String error) {
                super.onHttpError(error);
            }
        });
    }

    /**
     * Pairs with the register call in onCreate, so the bus drops its reference to this activity
     * when it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister
        EventBus.getDefault().unregister(this);
    }

}
