/*
 * Builds a c through buildResult and, if it is null, calls onNoResult and sends nothing. Otherwise
 * it adds the result's fields to the body from createPostBody, posts it, and routes success to
 * handleResponse and failure to onRequestFailed. There is no cancel check, so both callbacks
 * always reach the subclass.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.dialog.c;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.settings.SettingKeys;

public abstract class ResultTask extends PostTask {

    /**
     * Picks result and posts it to a server
     */
    @Override
    public void run() {
        final c result = buildResult();
        if (result != null) {
            JSONObject postBody = createPostBody();
            // The body already holds the identifier fields and whatever fillPostBody added, and
            // result.a is stored under "result".
            JsonUtils.a(postBody, "result", result.a, this.sdk);

            Map<String, String> params = result.b;
            // A null map leaves "params" out of the body entirely instead of sending an empty
            // object.
            if (params != null) {
                JSONObject jsonParams = new JSONObject(params);
                final Sdk sdk = this.sdk;
                try {
                    postBody.put("params", jsonParams);
                } catch (JSONException e) {
                    if (sdk != null) {
                        sdk.logger.error("JsonUtils", Boolean.TRUE, "Failed to put JSON property for key = params", e);
                    }
                }
            }

            post(postBody, new NetworkClient.ResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject response, final int statusCode) {
                    handleResponse(response);
                }

                @Override
                public void onFailure(final int statusCode) {
                    onRequestFailed(statusCode);
                }
            });
        } else {
            onNoResult();
        }
    }

    public ResultTask(final String taskName, final Sdk sdk) {
        super(taskName, sdk);
    }

    public abstract c buildResult();

    /**
     * Handle server response JSON.
     */
    public abstract void handleResponse(JSONObject response);

    /**
     * Invoked when there is no result to post.
     */
    public abstract void onNoResult();

    /**
     * Timeout allowed for this task/call.
     */
    @Override
    public int getTimeoutSeconds() {
        // Posting uses POST_RESULT_TIMEOUT, so its limit can be tuned apart from the fetch
        // timeout.
        return sdk.getSetting(SettingKeys.POST_RESULT_TIMEOUT);
    }
}
