/*
 * Builds an event of kind f.ADDITION whose JSON body gets a qq value from StatConfig, followed by
 * every entry of a map supplied at construction.
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatConfig;

import java.util.Map;

import org.json.JSONObject;

public class a extends e
{
    // extra properties written into the event json
    Map<String, ?> props = null;

    public a(Context context, int eventId, Map<String, ?> props) {
        super(context, eventId);
        this.props = props;
    }

    @Override
    public f a() {
        return f.ADDITION;
    }

    @Override
    public boolean a(JSONObject json) {
        try
        {
            com.tencent.stat.common.k.a(json, "qq", StatConfig.getQQ());

            // Map entries are written after qq, so a map key named qq replaces it; a null or empty
            // map adds nothing.
            if(this.props != null && this.props.size() > 0)
            {
                for(Map.Entry<String, ?> entry : this.props.entrySet())
                {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            return true;
        } catch (Throwable t)
        {
            // A checked JSONException from put leaves unchecked through rethrow.
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
