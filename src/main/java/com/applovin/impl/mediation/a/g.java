/*
 * Signal provider spec built from an ad object and server parameters handed to the base class;
 * toString prints only the ad object.
 */
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.k;

import org.json.JSONObject;

public class g extends e
{
    public g(JSONObject adObject, JSONObject serverParameters, k sdk)
    {
        super( adObject, serverParameters, sdk );
    }

    @Override
    public String toString()
    {
        return "SignalProviderSpec{" +
                "adObject=" + E() +
                '}';
    }
}
