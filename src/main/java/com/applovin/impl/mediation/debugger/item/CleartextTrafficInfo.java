/*
 * Turns the "cleartext_traffic" entry of a JSON object into flags and a description, while
 * hasNetworkSecurityConfig comes from c.a(k.a_3) rather than from the JSON. If the entry is
 * present, hasCleartextTraffic is true and hasCleartextDomains starts true. It drops to false only
 * when h.a rejects null and the "domains" list is missing, unreadable, empty or holds a value h.a
 * rejects. If the entry is absent, the description is empty and hasCleartextDomains equals
 * h.a(null).
 */
package com.applovin.impl.mediation.debugger.item;

import com.applovin.impl.sdk.utils.JsonUtils;

import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.utils.c;
import com.applovin.impl.sdk.utils.h;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleartextTrafficInfo
{
    public final boolean hasNetworkSecurityConfig;
    public final boolean hasCleartextTraffic;
    public final String  description;
    public final boolean hasCleartextDomains;


    public CleartextTrafficInfo(JSONObject jsonObject, k sdk)
    {
        hasNetworkSecurityConfig = c.a( k.a_3 ).d != 0;
        JSONObject cleartextTrafficObject = JsonUtils.b( jsonObject, "cleartext_traffic", (JSONObject) null, sdk );

        if ( cleartextTrafficObject != null )
        {
            hasCleartextTraffic = true;
            description = JsonUtils.b( cleartextTrafficObject, "description", "", sdk );

            boolean localhostDomainsAllowed = true;
            if ( !h.a( (String) null ) )
            {
                List<String> cleartextTrafficDomains;
                try
                {
                    JSONArray domainsArray = JsonUtils.b( cleartextTrafficObject, "domains", (JSONArray) null, sdk );
                    cleartextTrafficDomains = domainsArray != null ? JsonUtils.b( domainsArray, new ArrayList<>() ) : new ArrayList<>();
                }
                catch ( JSONException e )
                {
                    // An unreadable domains array is handled like an empty one, so it leads to
                    // false below.
                    cleartextTrafficDomains = new ArrayList<>();
                }

                if ( cleartextTrafficDomains.size() > 0 )
                {
                    for ( String cleartextDomain : cleartextTrafficDomains )
                    {
                        // Scanning stops at the first rejected domain: for ["a", "b"] with only
                        // "b" rejected the result is false, and with both accepted it stays true.
                        if ( h.a( cleartextDomain ) )
                        {
                            continue;
                        }

                        localhostDomainsAllowed = false;
                        break;
                    }
                }
                else
                {
                    localhostDomainsAllowed = false;
                }
            }

            hasCleartextDomains = localhostDomainsAllowed;
        }
        else
        {
            hasCleartextTraffic = false;
            description = "";
            hasCleartextDomains = h.a( (String) null );
        }
    }
}
