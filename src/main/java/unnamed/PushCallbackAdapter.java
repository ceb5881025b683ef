/*
 * Implements every push callback as a no-op and reports itself disabled through isEnabled, giving
 * a callback that ignores all events.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushCallbackAdapter extends PushCallbacks {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(PushAction action, JSONObject response) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onActionComplete(PushAction action, JSONObject result) {

    }

    @Override
    public void onArrayReceived(JSONArray array) throws JSONException {

    }

    @Override
    public void onCancel(PushAction action) {

    }

    @Override
    public void onFinish() {

    }

}
