/*
 * Reads a string from a JSON object and returns null when the key is absent or JSON null. Any
 * exception is logged and also gives null.
 */
package listen5.tech.util;

import org.json.JSONObject;

public final class JsonUtil {
    public static String getStringSafely(JSONObject object, String key) {
        try {
            if (!object.isNull(key)) {
                return object.getString(key);
            }
        } catch (Exception e) {
            Logger.logError("JsonUtility.getString", e);
        }
        return null;
    }
}
