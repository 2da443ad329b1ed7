/*
 * A mutable record of one companion ad: its width and height, a destination Uri, a non-video
 * resource, click trackers, and sets of event trackers keyed by string. equals and hashCode use
 * the same six fields and treat null the same way. Because of that, instances can serve as hash
 * set or map keys, but only if they are not changed while stored.
 */
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.vast.e;
import com.applovin.impl.vast.g;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VastCompanionAd
{
    public int                 width;
    public int                 height;
    public Uri                 destinationUri;
    public e                   nonVideoResource;
    /**
     * Both collections start empty, but they are public and non-final, so code may replace them or
     * set them to null; equals, hashCode and toString all accept null here.
     */
    public Set<g>              clickTrackers  = new HashSet<g>();
    public Map<String, Set<g>> eventTrackers  = new HashMap<String, Set<g>>();

    public VastCompanionAd() {}

    @Override
    public boolean equals(final Object o) {
        if ( this == o )
        {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if ( !(o instanceof VastCompanionAd) )
        {
            return false;
        }

        final VastCompanionAd that = (VastCompanionAd) o;

        if ( width != that.width )
        {
            return false;
        }
        if ( height != that.height )
        {
            return false;
        }
        if ( destinationUri != null ? !destinationUri.equals( that.destinationUri ) : that.destinationUri != null )
        {
            return false;
        }
        if ( nonVideoResource != null ? !nonVideoResource.equals( that.nonVideoResource ) : that.nonVideoResource != null )
        {
            return false;
        }
        if ( clickTrackers != null ? !clickTrackers.equals( that.clickTrackers ) : that.clickTrackers != null )
        {
            return false;
        }
        // Map equality compares the keys and the tracker sets stored under them element by
        // element.
        return eventTrackers != null ? eventTrackers.equals( that.eventTrackers ) : that.eventTrackers == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash in the same field order as equals, and int overflow simply
        // wraps. Example: a fresh instance with width 2 and height 3 has empty tracker collections
        // that hash to 0, giving 2*31+3=65, then 2015, 62465, 1936415 and 60028865.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (destinationUri != null ? destinationUri.hashCode() : 0);
        result = 31 * result + (nonVideoResource != null ? nonVideoResource.hashCode() : 0);
        result = 31 * result + (clickTrackers != null ? clickTrackers.hashCode() : 0);
        result = 31 * result + (eventTrackers != null ? eventTrackers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VastCompanionAd{" +
                "width=" + width +
                ", height=" + height +
                ", destinationUri=" + destinationUri +
                ", nonVideoResource=" + nonVideoResource +
                ", clickTrackers=" + clickTrackers +
                ", eventTrackers=" + eventTrackers +
                '}';
    }
}
