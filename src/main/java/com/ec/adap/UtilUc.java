/*
 * Reads the game id from the app's manifest meta-data, reports whether the activity is in
 * landscape, and keeps order JSON in one private SharedPreferences file. Orders sit under a key
 * the caller chooses; saveOrder, removeOrder and getOrderValueForKey all reach that file through
 * orders().
 */
package com.ec.adap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilUc {

    /**
     * The meta-data name getGameId looks up; Host.start writes the same name in the tests.
     */
    private static final String GAME_ID_KEY = "UC_GAME_ID";
    private static final String ORDERS = "uc_orders";

    /** The game id from the game manifest's application meta-data, as text; null when missing. */
    public static String getGameId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value in the manifest arrives as an Integer.
            Object gameId = metaData == null ? null : metaData.get(GAME_ID_KEY);
            // toString gives one type either way: an Integer 123456 becomes "123456", and a String
            // value comes back unchanged.
            return gameId == null ? null : gameId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that can't be found gives null, the same result as a missing key.
            return null;
        }
    }

    public static boolean isScreenOrientationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void saveOrder(Context context, String key, String json) {
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // following read in the same process already sees the order.
        orders(context).edit().putString(key, json).apply();
    }

    public static void removeOrder(Context context, String key) {
        orders(context).edit().remove(key).apply();
    }

    /** The order saved under key, or an empty JSONObject when there is none. */
    public static JSONObject getOrderValueForKey(Context context, String key) {
        try {
            // The "{}" default makes a missing key parse to an empty object, never null.
            return new JSONObject(orders(context).getString(key, "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Stored text that is not valid JSON also gives an empty object, so a caller can't
            // tell it from a missing order.
            return new JSONObject();
        }
    }

    private static SharedPreferences orders(Context context) {
        return context.getSharedPreferences(ORDERS, Context.MODE_PRIVATE);
    }
}
