/*
 * A value holder for a name and a version string whose equals, hashCode and toString all accept
 * null fields.
 */
package com.applovin.impl.vast;

public class VastSystemInfo
{
    public String name;
    public String version;

    public VastSystemInfo() {}

    @Override
    public boolean equals(final Object o) {
        if ( this == o )
        {
            return true;
        }
        if ( !(o instanceof VastSystemInfo) )
        {
            return false;
        }

        final VastSystemInfo that = (VastSystemInfo) o;

        if ( name != null ? !name.equals( that.name ) : that.name != null )
        {
            return false;
        }
        return version != null ? version.equals( that.version ) : that.version == null;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so two instances with both fields null are equal and both
        // hash to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "VastSystemInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
