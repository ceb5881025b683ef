/*
 * Tells the push service that a notification arrived by PUTting the app and player ids to that
 * notification's report_received endpoint.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptSender {

    public void sendReceiveReceipt(String appId, String playerId, String notificationId, PushClient.ResponseCallback responseCallback) {
        try {
            JSONObject jsonBody = new JSONObject()
                    .put("app_id", appId)
                    .put("player_id", playerId);
            PushClient.put("notifications/" + notificationId + "/report_received", jsonBody, responseCallback);
        } catch (JSONException e) {
            OneSignal.Log(OneSignal.LOG_LEVEL.ERROR, "Generating direct receive receipt:JSON Failed.", e);
        }
    }

}
