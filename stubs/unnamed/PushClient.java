package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's (not served) REST client. No push service is reached: the
 * requests go to no host and no answer comes back.
 */
public final class PushClient {
    public interface ResponseCallback {
    }

    public static void post(String path, JSONObject json, ResponseCallback callback) {
    }

    public static void put(String path, JSONObject json, ResponseCallback callback) {
    }
}
