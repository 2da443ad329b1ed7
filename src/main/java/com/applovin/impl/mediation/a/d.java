package com.applovin.impl.mediation.a;

import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.k;

import org.json.JSONObject;

public class d extends a
{
    /**
     * Creates an ad spec using another object's existing adapter wrapper.
     *
     * @param wrapper The adapter wrapper that can be used to load the ad.
     */
    public d(final d other, final j wrapper)
    {
        super( other.E(), other.D(), wrapper, other.b );
    }

    /**
     * Creates an ad spec.
     *
     * @param adObject The ad object.
     * @param sdk      The sdk.
     */
    public d(JSONObject adObject, JSONObject clientSignals, k sdk)
    {
        // No adapter wrapper yet; a(j) returns a copy with one attached.
        super( adObject, clientSignals, null, sdk );
    }

    @Override
    public a a(final j wrapper)
    {
        // Builds a new object and leaves this one unchanged.
        return new d(this, wrapper);
    }
}
