package resolver;

import org.json.JSONObject;

import app.json.ParamStore;
import app.json.ValueResolver;

/**
 * Gives a ParamStore's values as JSON text: the primary map, or the secondary map as the fallback.
 */
public class DefaultValueResolver implements ValueResolver {
    @Override
    public String getPrimaryValue(ParamStore source) {
        return new JSONObject(source.primaryMap).toString();
    }

    @Override
    public String getFallbackValue(ParamStore source) {
        return new JSONObject(source.secondaryMap).toString();
    }
}
