/*
 * Binds the generic push user logic to OneSignal, which stores the user id and supplies the player
 * id sent with each request. Pending updates are sent only when some user id exists and a player
 * id is available. Responses notify OneSignal of identify or remove only when they carry an
 * "identifier" key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalUserAdapter extends PushUserBase {

    @Override
    public PushRequest createRequest(String urlSuffix, boolean load) {
        return new PushRequestImpl(urlSuffix, load);
    }

    @Override
    public void setUserId(String userId) {
        OneSignal.saveUserId(userId);
    }

    @Override
    public String getUserId() {
        return OneSignal.getUserId();
    }

    @Override
    public void sendPendingUpdate() {
        // A saved id or a pending one is enough to go on; with neither there is nothing to send.
        boolean userDoesNotHaveUserId = getUserId() == null && getPendingUserId() == null;
        if (userDoesNotHaveUserId) return;

        // Without a player id the update stays pending, and retry can send it once the id exists.
        if (OneSignal.getPlayerId() != null) {
            getRequest(0).submit();
        }
    }

    public void retry() {
        sendPendingUpdate();
    }

    @Override
    public void addDeviceInfo(JSONObject requestJson) {
        try {
            final int deviceType = 11;
            requestJson.put("device_type", deviceType);
            // putOpt skips a null player id, so the request is sent with only a device type.
            requestJson.putOpt("device_player_id", OneSignal.getPlayerId());
        } catch (JSONException e) {
            // A JSON error is printed and the request goes out without the missing fields.
            e.printStackTrace();
        }
    }

    @Override
    public void onUserIdentified(JSONObject json) {
        if (json.has("identifier"))
            OneSignal.notifyUserIdentified();
    }

    @Override
    public void onUserRemoved(JSONObject json) {
        if (json.has("identifier"))
            OneSignal.notifyUserRemoved();
    }
}
