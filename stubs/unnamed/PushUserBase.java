package unnamed;

import org.json.JSONObject;

/** Stand-in for the OneSignal push SDK's (not served) user-state synchronizer base. */
public abstract class PushUserBase {
    public interface Request {
        void submit();
    }

    public String pendingUserId;

    public abstract PushRequest createRequest(String key, boolean load);

    public abstract void setUserId(String userId);

    public abstract String getUserId();

    public abstract void sendPendingUpdate();

    public abstract void addDeviceInfo(JSONObject requestJson);

    public abstract void onUserIdentified(JSONObject json);

    public abstract void onUserRemoved(JSONObject json);

    public String getPendingUserId() {
        return pendingUserId;
    }

    public Request getRequest(int type) {
        return () -> { };
    }
}
