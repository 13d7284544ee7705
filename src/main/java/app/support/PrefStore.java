/*
 * Wraps the default shared preferences. selectServer stores the server inside a one-key JSON
 * object under SERVER_CONFIG, getServerConfig returns that JSON text, and isUdpMode compares a
 * stored protocol index with UDP_INDEX.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import u.StringDecoder;

/**
 * The selected server and protocol, in the app's default shared preferences.
 */
public class PrefStore {
    public static final String SERVER_CONFIG = "server_config";
    // The protocol RadioGroup's index of its UDP button.
    public static final int UDP_INDEX = 1;

    /**
     * The editor is static, so each new PrefStore replaces the one that every instance writes
     * through.
     */
    public static SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public void selectServer(String server) throws JSONException {
        JSONObject config = new JSONObject().put(StringDecoder.decode("", ""), server);
        editor.putString(SERVER_CONFIG, config.toString()).apply();
    }

    public String getServerConfig() {
        // When nothing has been saved the result is the text of an empty JSON object, "{}".
        return prefs.getString(SERVER_CONFIG, "{}");
    }

    public boolean isUdpMode() {
        // A missing value reads as 0, which is not UDP_INDEX, so UDP mode stays off until index 1
        // has been stored.
        return prefs.getInt(StringDecoder.decode("", ""), 0) == UDP_INDEX;
    }
}
