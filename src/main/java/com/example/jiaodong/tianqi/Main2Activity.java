/*
 * Shows a fixed list of city names and, on a tap, posts the chosen name on the default EventBus
 * and closes the screen. navTitleView, navRightButton and navLeftButton are inherited fields, and
 * they must already be set when super.onCreate returns, because onCreate uses them straight away.
 */
package com.example.jiaodong.tianqi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.jiaodong.tianqi.events.dizhiEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市; a tap posts the city as a dizhiEvents, which the weather and air-quality screens save
 * and reload with, and closes this screen.
 */
public class Main2Activity extends BaseActivity {

    /**
     * The ArrayAdapter is built on this same array, so a list position is also an index into it;
     * reordering the array reorders the screen and what gets posted.
     */
    private final String[] cities = {"烟台", "福山", "芝罘", "莱山", "牟平", "蓬莱", "龙口", "莱州",
            "招远", "栖霞", "海阳"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("选择城市");
        navRightButton.setVisibility(View.GONE);
        // Closes the screen without posting, so subscribers keep the city they had.
        this.navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.cityListView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is posted before finish, so it goes out even though the screen is
                // closing.
                EventBus.getDefault().post(new dizhiEvents(cities[position]));
                finish();
            }
        });
    }

    /**
     * The layout must contain cityListView, or findViewById returns null and setAdapter throws.
     */
    public int getLayoutId() {
        return R.layout.activity_main2;
    }
}
