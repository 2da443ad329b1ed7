/*
 * Builds a named check from JSON whose exists flag is true when at least one listed class name
 * passes q.e. The plural "existence_classes" array takes precedence. Only when it is missing or
 * cannot be converted does the single "existence_class" string (default empty) decide the result.
 */
package com.applovin.impl.mediation.debugger.item;

import com.applovin.impl.sdk.utils.JsonUtils;

import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.utils.q;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistenceCheckInfo
{
    public final String name;
    public final String description;
    public final boolean exists;

    public ExistenceCheckInfo(JSONObject jsonObject, k sdk)
    {
        name = JsonUtils.b( jsonObject, "name", "", sdk );
        description = JsonUtils.b( jsonObject, "description", "", sdk );

        List<String> existenceClasses;
        try
        {
            JSONArray classesArray = JsonUtils.b( jsonObject, "existence_classes", (JSONArray) null, sdk );
            existenceClasses = classesArray != null ? JsonUtils.b( classesArray, new ArrayList<>() ) : null;
        }
        catch ( JSONException e )
        {
            // A conversion failure falls back to the single-class key, the same as a missing
            // array.
            existenceClasses = null;
        }

        boolean exists;
        // A present but empty array yields false without consulting the single-class key.
        if ( existenceClasses != null )
        {
            exists = false;
            for ( String className : existenceClasses )
            {
                if ( q.e( className ) )
                {
                    exists = true;
                    break;
                }
            }
        }
        else
        {
            String className = JsonUtils.b( jsonObject, "existence_class", "", sdk );
            exists = q.e( className );
        }

        this.exists = exists;
    }
}
