/*
 * Shows current weather and a horizontal forecast strip for one city. onCreate wires the title
 * bar, looks up the views and attaches a TianQiAdapter. It then resolves the city from the "DiZhi"
 * preference or LocationUtils.cityName and calls getTianQiList. The success callback fills the
 * header from the first result entry, picks an icon from the weather text and hands the forecast
 * list to the adapter. City changes arrive as dizhiEvents on the EventBus, which the activity
 * joins in onCreate and leaves in onDestroy.
 */
package com.example.jiaodong.tianqi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiaodong.tianqi.adapter.TianQiAdapter;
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

public class TianQiMainActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView timeTextView;
    private ImageView imageView;
    private TextView weather;
    private TextView wind;
    private TextView temperature;
    private TextView temperatureOne;
    private TextView humidity;
    private TextView dizhiText;
    /**
     * Weather endpoint queried by getTianQiList.
     */
    final String TianQi_URL = "http://apicloud.mob.com/v1/weather/query";
    final String KongQi_URL = "http://apicloud.mob.com/environment/query";
    private TianQiAdapter adapter;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // navLeftButton is assigned in super.onCreate, so this listener can only be set after that
        // call.
        this.navLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navTitleView.setText("天气");
        // From here until onDestroy, onNews receives dizhiEvents.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView)findViewById(R.id.recycleListView);
        timeTextView = (TextView)findViewById(R.id.timeTextView);
        imageView = (ImageView)findViewById(R.id.imageView);
        weather = (TextView)findViewById(R.id.weather);
        wind = (TextView)findViewById(R.id.wind);
        temperature = (TextView)findViewById(R.id.temperature);
        temperatureOne = (TextView)findViewById(R.id.temperatureOne);
        humidity = (TextView)findViewById(R.id.humidity);
        dizhiText = (TextView)findViewById(R.id.dizhi);
        dizhiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(TianQiMainActivity.this, Main2Activity.class);
                startActivity(intent);
            }
        });
        adapter =new TianQiAdapter(this, recyclerView);
        LinearLayoutManager mLinearLayoutManager =
                new LinearLayoutManager(this);
        // Horizontal orientation lays the forecast days out side by side in a row.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The city is read right after this call, which has finished the lookup by then.
        LocationUtils.getCNBylocation(this);
        // A stored city wins over the located one. LocationUtils.cityName is used only when the
        // preference is null.
        if(SPUtils.getString(this, "DiZhi")==null){
            dizhiText.setText(LocationUtils.cityName);
            getTianQiList(LocationUtils.cityName);
        }else{
            dizhiText.setText(SPUtils.getString(this, "DiZhi"));
            getTianQiList(SPUtils.getString(this, "DiZhi"));
        }
    }


    /**
     * Layout that BaseActivity passes to setContentView.
     */
    public int getLayoutId(){
        return R.layout.tianqi_activity_main;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNews(dizhiEvents dizhiLists) {
        // Stores the city first because getTianQiList builds its request from the preference, not
        // from its argument.
        SPUtils.setString(this, "DiZhi", dizhiLists.getDizhi());
        dizhiText.setText(dizhiLists.getDizhi());
        getTianQiList(dizhiLists.getDizhi());
    }
    /**
     * Builds key, city and province parameters and sends a GET to TianQi_URL. City follows the
     * same preference-then-location rule as onCreate.
     */
    private void getTianQiList(String dizhi){
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_MOB_API_KEY");
        if(SPUtils.getString(this, "DiZhi")==null){
            params.put("city", LocationUtils.cityName);
        }else{
            params.put("city", SPUtils.getString(this, "DiZhi"));
        }
        // Province is always the located city. For example, a stored "济南" with a located "青岛"
        // sends city=济南 and province=青岛.
        params.put("province", LocationUtils.cityName);

        HttpClient.getInstance(this).get(TianQi_URL, params, new HttpHandler() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                // Only a JSON array under "result" updates the screen. A missing or non-array
                // value leaves every view unchanged.
                if (jsonObject.get("result") instanceof JsonArray) {
                    List<Results> mList = gson.fromJson(jsonObject.get("result").getAsJsonArray(), new TypeToken<List<Results>>() {
                    }.getType());
                    // The header reads the first entry, joining date and week with a single space.
                    timeTextView.setText(mList.get(0).date+" "+mList.get(0).week);
                    weather.setText(mList.get(0).weather);
                    // Wind and the second temperature line come from the first future day, not
                    // from the current-weather fields.
                    wind.setText(mList.get(0).future.get(0).wind);
                    temperature.setText(mList.get(0).temperature);
                    temperatureOne.setText(mList.get(0).future.get(0).temperature);
                    humidity.setText(mList.get(0).humidity);
                    // Keywords are checked in order and the first match wins. "多云转晴" contains 晴,
                    // so it gets the sunny icon before the cloud check is reached. Text matching
                    // none of the keywords keeps whatever image was shown before.
                    if(mList.get(0).weather.indexOf("晴")!=-1){
                        imageView.setImageResource(R.mipmap.type_one_sunny);
                    }else if(mList.get(0).weather.indexOf("云")!=-1){
                        imageView.setImageResource(R.mipmap.type_two_cloudytosunny);
                    }else if(mList.get(0).weather.indexOf("雨")!=-1){
                        imageView.setImageResource(R.mipmap.type_one_heavy_rain);
                    }else if(mList.get(0).weather.indexOf("雪")!=-1){
                        imageView.setImageResource(R.mipmap.type_two_hail);
                    }else if(mList.get(0).weather.indexOf("阴")!=-1){
                        imageView.setImageResource(R.mipmap.type_one_cloudy);
                    }
                    // The whole future list goes to the adapter for the horizontal strip.
                    adapter.setData(mList.get(0).future);
                }

            }

            // Errors go only to the base handler, so the previous weather stays on screen.
            @Override
            public void onHttpError(String error) {
                super.onHttpError(error);
            }
        });
    }

    /**
     * Leaving the bus here matches the register call in onCreate, so no dizhiEvents reach a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister
        EventBus.getDefault().unregister(this);
    }

}
