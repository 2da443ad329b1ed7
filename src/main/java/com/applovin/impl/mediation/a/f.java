/*
 * Holds the outcome of collecting a signal from one mediation adapter: the spec it came from, the
 * signal text cut to a maximum length, an error message, and the adapter's SDK and adapter
 * versions. Each version lookup is wrapped so that an adapter that throws is logged and passed
 * "fail_version" through the wrapper, with that version left null. The toString output gives only
 * the signal's length, not its content.
 */
package com.applovin.impl.mediation.a;

import com.applovin.impl.mediation.j;
import com.applovin.mediation.adapter.MaxAdapter;

public class f
{
    public final g a;
    public final String e;
    public final String d;

    public final String b;
    public final String c;

    public f(g activeSpec, j adapterWrapper, String signal, String errorMessage)
    {
        this.a = activeSpec;

        if ( signal != null )
        {
            final int maxSignalLength = activeSpec.b( "max_signal_length", 2048 );
            // The cap is read from the spec under "max_signal_length", with 2048 passed as the
            // default; with that cap a 3000-character signal keeps its first 2048 characters,
            // while a 500-character one is kept whole because Math.min picks its own length.
            this.d = signal.substring( 0, Math.min( signal.length(), maxSignalLength ) );
        }
        else
        {
            this.d = null;
        }

        this.e = errorMessage;

        if ( adapterWrapper != null )
        {
            String sdkVersion = null;
            final MaxAdapter sdkAdapter = adapterWrapper.g;
            if ( sdkAdapter != null )
            {
                try
                {
                    sdkVersion = sdkAdapter.getSdkVersion();
                }
                catch ( Throwable th )
                {
                    // A throwing getSdkVersion does not abort construction: the error is logged,
                    // the wrapper gets "fail_version", and the SDK version stays null.
                    adapterWrapper.c.a( "MediationAdapterWrapper", Boolean.TRUE, "Unable to get adapter's SDK version, marking " + adapterWrapper + " as disabled", th );
                    adapterWrapper.a( "fail_version" );
                    sdkVersion = null;
                }
            }
            b = sdkVersion;

            String adapterVersion = null;
            // The adapter is read again, since a failure above may have disabled the wrapper
            final MaxAdapter versionAdapter = adapterWrapper.g;
            if ( versionAdapter != null )
            {
                try
                {
                    adapterVersion = versionAdapter.getAdapterVersion();
                }
                catch ( Throwable th )
                {
                    adapterWrapper.c.a( "MediationAdapterWrapper", Boolean.TRUE, "Unable to get adapter version, marking " + adapterWrapper + " as disabled", th );
                    adapterWrapper.a( "fail_version" );
                }
            }
            c = adapterVersion;
        }
        else
        {
            // Without a wrapper there is no adapter to ask, so both versions are null.
            b = null;
            c = null;
        }
    }

    public interface a
    {
    }

    @Override
    public String toString()
    {
        return "SignalCollectionResult{" +
                "mSignalProviderSpec=" + a +
                ", mSdkVersion='" + b + '\'' +
                ", mAdapterVersion='" + c + '\'' +
                ", mSignalDataLength='" + ( d != null ? d.length() : 0 ) + '\'' +
                ", mErrorMessage=" + e +
                '}';
    }
}
