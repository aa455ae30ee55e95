/*
 * Stand-in for the weather API the weather module calls (apicloud.mob.com):
 *   GET .../v1/weather/query?key=&city=&province=   today's weather and 7 days (today + 6)
 *   GET .../environment/query?key=&city=           air quality, today and 5 more days
 * Replies {"retCode":"200","msg":"success","result":[{...}]}; an unknown city gives
 * {"retCode":"20402","msg":"city not found"}. The seed (weather.json) holds the conditions per
 * day; the dates and weekdays are counted from today.
 */
package talratix.com.fushantv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Looks up the city by an exact match of the trimmed requested name against each seed city's names
 * list, and the first match wins. It then builds either the weather reply or the air reply from
 * that city's seed object, stamping dates, weekdays and update times from the system clock at the
 * moment of the call. The number of forecast or air-quality days follows the length of the seed
 * arrays.
 */
final class WeatherApi {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final JsonArray cities;

    WeatherApi(JsonObject seed) {
        cities = seed.getAsJsonArray("cities");
    }

    JsonObject answer(Request r, boolean air) {
        JsonObject city = find(r.opt("city"));
        JsonObject reply = new JsonObject();
        if (city == null) {
            reply.addProperty("retCode", "20402");
            reply.addProperty("msg", "city not found");
            return reply;
        }
        JsonObject result = air ? air(city) : weather(city);
        result.addProperty("city", AppBackend.str(city, "city"));
        result.addProperty("province", AppBackend.str(city, "province"));
        JsonArray results = new JsonArray();
        results.add(result);
        reply.addProperty("retCode", "200");
        reply.addProperty("msg", "success");
        reply.add("result", results);
        return reply;
    }

    /** The city whose names hold the asked one, e.g. "烟台市" finds 烟台. */
    private JsonObject find(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement c : cities) {
            for (JsonElement n : c.getAsJsonObject().getAsJsonArray("names")) {
                if (n.getAsString().equals(name.trim())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject weather(JsonObject city) {
        JsonObject today = AppBackend.copy(city.getAsJsonObject("today"));
        today.addProperty("distrct", AppBackend.str(city, "city"));
        today.addProperty("date", day(0, "yyyy-MM-dd"));
        today.addProperty("week", WEEK[weekday(0)]);
        today.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date()));
        today.addProperty("updateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        JsonArray future = new JsonArray();
        JsonArray days = city.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = AppBackend.copy(days.get(i).getAsJsonObject());
            d.addProperty("date", day(i, "yyyy-MM-dd"));
            d.addProperty("week", i == 0 ? "今天" : WEEK[weekday(i)]);
            future.add(d);
        }
        today.add("future", future);
        return today;
    }

    private JsonObject air(JsonObject city) {
        JsonObject air = AppBackend.copy(city.getAsJsonObject("air"));
        JsonArray days = (JsonArray) air.remove("days");
        air.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date()));
        JsonArray feture = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = AppBackend.copy(days.get(i).getAsJsonObject());
            d.addProperty("date", day(i, "yyyy-MM-dd"));
            feture.add(d);
        }
        air.add("fetureData", feture);
        return air;
    }

    private static Calendar calendar(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c;
    }

    private static String day(int plusDays, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar(plusDays).getTime());
    }

    private static int weekday(int plusDays) {
        return calendar(plusDays).get(Calendar.DAY_OF_WEEK) - 1;
    }
}
