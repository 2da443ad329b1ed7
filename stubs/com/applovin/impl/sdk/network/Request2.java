// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A request of the newer classes; it is never sent (see com.applovin.impl.sdk.task.RequestTask).
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.Sdk;

import java.util.Map;

import org.json.JSONObject;

public class Request2<T> {
  public final RequestBuilder<T> builder;

  public Request2(RequestBuilder<T> builder) {
    this.builder = builder;
  }

  public static class RequestBuilder<T> {
    public String endpoint;
    public String backupEndpoint;
    public Map<String, String> parameters;
    public String httpMethod;
    public JSONObject body;
    public T emptyResponse;
    public int timeout;

    public RequestBuilder(Sdk sdk) {
    }
  }
}
