/*
 * Part of the replacement of AMap's search SDK (com.amap.api.services): the districts and places it
 * answers from (places.json beside this file), the lookups the searches share, and the delivery of
 * answers on the main thread as the SDK's asynchronous calls do.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class PlaceData {
    private static JSONObject data;

    private PlaceData() {
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = PlaceData.class.getResourceAsStream("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    public static JSONArray districts() {
        return data().getJSONArray("districts");
    }

    public static JSONArray places() {
        return data().getJSONArray("places");
    }

    /** Whether a row lies in the city (a district's parent or the city itself; empty: anywhere). */
    public static boolean inCity(JSONObject row, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        return city.equals(row.getString("city")) || city.equals(row.getString("parent"))
                || ("city".equals(row.getString("level")) && city.equals(row.getString("name")));
    }

    /** The great-circle distance in metres. */
    public static int distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    public static LatLonPoint point(JSONObject row) {
        return new LatLonPoint(row.getDoubleValue("lat"), row.getDoubleValue("lng"));
    }

    /** Runs the listener's call on the main thread, later, as the SDK answers. */
    public static void answer(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }
}
