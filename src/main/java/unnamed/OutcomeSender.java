/*
 * Posts an outcome measurement JSON to the push service's outcomes/measure endpoint.
 */
package unnamed;

import org.json.JSONObject;

public class OutcomeSender {

    public void sendMeasure(JSONObject json, PushClient.ResponseCallback responseHandler) {
        PushClient.post("outcomes/measure", json, responseHandler);
    }

}
