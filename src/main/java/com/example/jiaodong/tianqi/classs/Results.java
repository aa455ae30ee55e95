package com.example.jiaodong.tianqi.classs;

import java.util.List;

/**
 * One element of the "result" array of the weather and the air-quality replies; Gson fills the
 * public fields by their JSON names, and a reply simply leaves the fields it lacks null.
 */
public class Results {

    public String date;         //日期
    public String week;         //星期
    public String weather;      //天气
    public String temperature;  //当前温度
    public String humidity;     //湿度
    public String wind;         //风向风力
    public String updateTime;   //更新时间
    public String pm25;         //PM2.5
    public String aqi;          //空气质量指数
    public String city;
    public String province;
    public List<Future> future;          //未来几天天气
    public List<FetureData> fetureData;  //未来几天空气质量

    /**
     * 一天的天气预报
     */
    public static class Future {
        public String date;
        public String week;
        public String dayTime;      //白天天气
        public String night;        //夜间天气
        public String temperature;  //温度范围
        public String wind;
    }

    /**
     * 一天的空气质量预报
     */
    public static class FetureData {
        public String date;
        public String aqi;
        public String quality;
    }
}
