/*
 * Records a permission's group, its name without the "android.permission." prefix, and whether it
 * was granted at construction.
 */
package com.applovin.impl.mediation.debugger.item;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionInfo
{
    public final String  name;
    public final String  group;
    public final boolean granted;

    public PermissionInfo( final String name, final String group, final Context context )
    {
        this.name = name.replace( "android.permission.", "" );
        this.group = group;
        // The grant check still uses the full, unshortened name.
        this.granted = context.checkCallingOrSelfPermission( name ) == PackageManager.PERMISSION_GRANTED;
    }
}
