package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the OneSignal push SDK's (not served) in-app message controller. */
public abstract class PushCallbacks {
    public abstract boolean isEnabled();

    public abstract void onStart();

    public abstract void onSuccess(PushAction action, JSONObject response);

    public abstract void onFailure(String message);

    public abstract void onActionComplete(PushAction action, JSONObject result);

    public abstract void onArrayReceived(JSONArray array) throws JSONException;

    public abstract void onCancel(PushAction action);

    public abstract void onFinish();
}
