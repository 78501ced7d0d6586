/*
 * Declares how to read a primary value and a fallback value from a ParamStore.
 */
package app.json;

public interface ValueResolver {

    String getPrimaryValue(ParamStore source);

    String getFallbackValue(ParamStore source);

}
