// Part of the stand-in for the Baidu map / location / search SDK (not served); no class of the SDK.
// It reads the stand-in's data file, stubs/baidu/places.json (system property baidu.data names
// another): "location" is the position the location client reports, "places" are what the
// geocoder and the POI search find. Each entry: name, city, address, latitude, longitude.
package com.baidu.mapapi;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PlaceData {
    public static class Place {
        public final String name;
        public final String city;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(JSONObject o) {
            name = o.optString("name");
            city = o.optString("city");
            address = o.optString("address");
            latitude = o.optDouble("latitude");
            longitude = o.optDouble("longitude");
        }
    }

    private static JSONObject read() {
        File file = new File(System.getProperty("baidu.data", "stubs/baidu/places.json"));
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("PlaceData", "no map data in " + file.getAbsolutePath(), e);
            return new JSONObject();
        }
    }

    /** The set position of this device, or null when the data file has none. */
    public static Place location() {
        JSONObject o = read().optJSONObject("location");
        return o == null ? null : new Place(o);
    }

    public static List<Place> places() {
        List<Place> list = new ArrayList<>();
        JSONArray array = read().optJSONArray("places");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new Place(array.optJSONObject(i)));
        }
        return list;
    }

    /** Distance in metres on a sphere of the earth's mean radius. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
