/*
 * Sends the body from createPostBody through post and, on success, takes the first entry of the
 * response's "results" array, applies it and the response through the RequestUtils updates, then
 * hands handleResult a c built from that entry's "result" string and "params" object. Both
 * callbacks check isCanceled first, so a canceled task drops success and failure alike. Missing
 * "result" or "params" fields fall back to defaults, while a missing or empty "results" array is
 * logged and delivers nothing.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.dialog.c;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.utils.RequestUtils;

/**
 * Posts the common body and turns the first entry of "results" into a dialog.c (name and params) for
 * handleResult.
 */
public abstract class ApiResponseTask extends PostTask {

    public ApiResponseTask(final String taskName, final Sdk sdk) {
        super(taskName, sdk);
    }

    /**
     * PostTask.post reads this value as the request timeout, so fetches use the
     * FETCH_RESULT_TIMEOUT setting.
     */
    @Override
    public int getTimeoutSeconds() {
        return sdk.getSetting(SettingKeys.FETCH_RESULT_TIMEOUT);
    }

    /**
     * Returns true when the response should be ignored.
     */
    public abstract boolean isCanceled();

    public abstract void handleResult(final c result);

    @Override
    public void run() {
        final JSONObject body = createPostBody();

        post(body, new NetworkClient.ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject response, final int statusCode) {
                if (isCanceled()) {
                    return;
                }

                final ApiResponseTask task = ApiResponseTask.this;
                c result;
                try {
                    // A missing "results" key or an empty array throws JSONException here, which
                    // sends control to the catch below with a null result.
                    JSONObject resultJson = (JSONObject) response.getJSONArray("results").get(0);
                    // The updates run before the name and params are read, so they apply even when
                    // those later fall back to defaults.
                    RequestUtils.updateFromResult(resultJson, task.sdk);
                    RequestUtils.updateSettings(response, task.sdk);
                    RequestUtils.updateVariables(response, task.sdk);

                    Map<String, String> params;
                    try {
                        // Any failure here, whether "params" is absent or not an object, gives an
                        // empty map rather than dropping the result.
                        params = JsonUtils.a((JSONObject) resultJson.get("params"));
                    } catch (Throwable e) {
                        params = Collections.emptyMap();
                    }

                    // A response without a result is treated as a timeout
                    String name;
                    try {
                        name = resultJson.getString("result");
                    } catch (Throwable e) {
                        name = "network_timeout";
                    }
                    result = new c(name, params);
                } catch (JSONException e) {
                    task.logger.error(task.tag, Boolean.TRUE, "Unable to parse API response", e);
                    // A null result skips handleResult, so on a parse failure the subclass gets no
                    // callback of any kind.
                    result = null;
                }

                if (result != null) {
                    task.handleResult(result);
                }
            }

            @Override
            public void onFailure(final int statusCode) {
                if (isCanceled()) {
                    return;
                }

                // Failures are not retried here; PostTask.post's RequestTask has already applied
                // the POST retry settings before this runs.
                onRequestFailed(statusCode);
            }
        });
    }
}
