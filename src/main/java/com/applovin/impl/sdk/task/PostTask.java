package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.network.Request2;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.utils.RequestUtils;
import com.applovin.impl.sdk.utils.StringUtils;

/**
 * A task that handles almost all the heavy lifting for creating a POST `Request2` and dispatching it via RequestTask.
 *
 */
public abstract class PostTask extends Task2 {

    /**
     * @param taskName tag used in log messages
     * @param sdk
     */
    public PostTask(final String taskName, final Sdk sdk) {
        // Post tasks are never background tasks.
        super(taskName, sdk, false);
    }

    /**
     * Convenience method that creates and dispatches {@link Request2} using {@link #getEndpoint()} and
     * {@link #getTimeoutSeconds()}.
     *
     * @param postBody
     * @param callback where to deliver response
     */
    public void post(final JSONObject postBody, final NetworkClient.ResponseCallback<JSONObject> callback) {
        final Request2.RequestBuilder<JSONObject> builder = new Request2.RequestBuilder<>(sdk);
        // getEndpoint is called once for each URL, so it should return the same value both times.
        builder.endpoint = RequestUtils.getEndpointUrl(getEndpoint(), sdk);
        builder.backupEndpoint = RequestUtils.getBackupEndpointUrl(getEndpoint(), sdk);
        builder.parameters = RequestUtils.buildParameters(sdk);

        builder.httpMethod = "POST";
        builder.body = postBody;

        builder.emptyResponse = new JSONObject();
        builder.timeout = getTimeoutSeconds();

        final Request2<JSONObject> request = new Request2<>(builder);
        // Both outcomes are passed straight to the caller's callback.
        final RequestTask<JSONObject> requestTask = new RequestTask<JSONObject>(request, sdk, false) {
            @Override
            public void onSuccess(final JSONObject response, final int statusCode) {
                callback.onSuccess(response, statusCode);
            }

            @Override
            public void onFailure(final int statusCode) {
                callback.onFailure(statusCode);
            }
        };
        // Retries are governed by the POST count and delay settings.
        requestTask.retryCountSetting = SettingKeys.POST_RETRY_COUNT;
        requestTask.retryDelaySetting = SettingKeys.POST_RETRY_DELAY;
        sdk.taskManager.execute(requestTask);
    }

    /**
     * Builds the common identifier fields, each gated by its own setting, then lets the subclass
     * add its own.
     */
    public JSONObject createPostBody() {
        final JSONObject postBody = new JSONObject();

        final Sdk sdk = this.sdk;

        final String cuid = sdk.userIdentifiers.cuid;
        // The cuid is sent only when enabled and a valid string; the random tokens below are sent
        // whenever their setting is on.
        if (sdk.getSetting(SettingKeys.INCLUDE_CUID) && StringUtils.isValidString(cuid)) {
            JsonUtils.a(postBody, "cuid", cuid, this.sdk);
        }

        if (this.sdk.getSetting(SettingKeys.INCLUDE_COMPASS_RANDOM_TOKEN)) {
            final Sdk currentSdk = this.sdk;
            JsonUtils.a(postBody, "compass_random_token", currentSdk.userIdentifiers.compassRandomToken, currentSdk);
        }

        if (this.sdk.getSetting(SettingKeys.INCLUDE_APPLOVIN_RANDOM_TOKEN)) {
            final Sdk currentSdk = this.sdk;
            JsonUtils.a(postBody, "applovin_random_token", currentSdk.userIdentifiers.applovinRandomToken, currentSdk);
        }
        // Subclass fields go in last, so a subclass calling JSONObject.put with the same key
        // replaces an identifier field.
        fillPostBody(postBody);
        return postBody;
    }

    public abstract String getEndpoint();

    /**
     * This value usually provided by {@linkplain SettingKeys}.
     *
     * @return timeout to be used by {@link Request2}.
     */
    public abstract int getTimeoutSeconds();

    /**
     * Handle failed requests.
     *
     * @param statusCode error code of the failed request.
     */
    public abstract void onRequestFailed(final int statusCode);

    public abstract void fillPostBody(final JSONObject postBody);
}
