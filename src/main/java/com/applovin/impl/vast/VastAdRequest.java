/*
 * Holds the inputs of one VAST ad request: the VAST and ad JSON objects, a parent ad, an SDK
 * handle, a construction timestamp and a resource list that starts empty. createAdSpec reads
 * zone_id, ad_type and ad_size from the ad JSON and passes them to d.a.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.utils.JsonUtils;

import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.ad.d;
import com.applovin.impl.sdk.utils.s;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class VastAdRequest
{
    /**
     * Arrays.asList gives a fixed-size list, so add or remove calls throw
     * UnsupportedOperationException.
     */
    public static final List<String>                         VIDEO_MIME_TYPES;

    public final k sdk;

    public final JSONObject vastJson;
    public final JSONObject adJson;
    public final b parentAd;

    public final long creationTimeMillis;



    public List<s> resources;



    static
    {
        VIDEO_MIME_TYPES = Arrays.asList("video/mp4", "", "video/3gpp", "video/x-matroska");
    }

    public VastAdRequest(final JSONObject vastJson, final JSONObject adJson, final b parentAd, final k sdk) {
        this.sdk = sdk;
        this.vastJson = vastJson;
        this.adJson = adJson;
        this.parentAd = parentAd;

        resources = new ArrayList<s>();
        // Wall-clock time from System.currentTimeMillis, read once when the instance is built.
        creationTimeMillis = System.currentTimeMillis();
    }

    public d createAdSpec() {
        // Each key falls back to null when absent, and the type and size strings go through
        // fromString before reaching d.a.
        final String zoneId = JsonUtils.b( adJson, "zone_id", (String) null, sdk );
        final AppLovinAdType adType = AppLovinAdType.fromString( JsonUtils.b( adJson, "ad_type", (String) null, sdk ) );
        final String adSize = JsonUtils.b( adJson, "ad_size", (String) null, sdk );

        return d.a( AppLovinAdSize.fromString( adSize ), adType, zoneId, sdk );
    }

}
