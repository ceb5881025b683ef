package unnamed;

import org.json.JSONObject;

/** Stand-in for the OneSignal push SDK's (not served) REST client. */
public final class PushClient {
    public interface ResponseCallback {
    }

    public static void post(String path, JSONObject json, ResponseCallback callback) {
    }

    public static void put(String path, JSONObject json, ResponseCallback callback) {
    }
}
