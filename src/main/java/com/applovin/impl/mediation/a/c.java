package com.applovin.impl.mediation.a;

import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.k;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class c extends a
{
    /**
     * Unlike c and d, this flag is never shared; every copy starts with its own false flag.
     */
    public final AtomicBoolean e = new AtomicBoolean();

    /**
     * Shared by every copy made through a(j), so a value set through one copy is seen by all.
     */
    public final AtomicReference<com.applovin.impl.sdk.a.c> c;

    public final AtomicBoolean d;

    /**
     * Creates an ad spec using another object's existing adapter wrapper.
     *
     * @param wrapper The adapter wrapper that can be used to load the ad.
     */
    public c(final c other, final j wrapper)
    {
        super( other.E(), other.D(), wrapper, other.b );
        c = other.c;
        d = other.d;
    }

    /**
     * Creates an ad spec.
     *
     * @param adObject The ad object.
     * @param sdk      The sdk.
     */
    public c(JSONObject adObject, JSONObject clientSignals, k sdk)
    {
        super( adObject, clientSignals, null, sdk );
        c = new AtomicReference<>();
        d = new AtomicBoolean();
    }

    @Override
    public a a(final j wrapper)
    {
        return new c(this, wrapper);
    }
}
