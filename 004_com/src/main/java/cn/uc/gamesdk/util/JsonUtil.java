package cn.uc.gamesdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** The JSON object in the text, or null when it holds none. */
    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
