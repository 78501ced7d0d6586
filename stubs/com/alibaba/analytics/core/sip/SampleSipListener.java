/* Stand-in for com.alibaba.analytics.core.sip.SampleSipListener (UT analytics SDK, the maker's; not served to this build): the sampling
 * settings of the upload channel: the device's bucket (0..9999), the failure limits and upload count read from the settings. */
package com.alibaba.analytics.core.sip;

public class SampleSipListener {
    private static final SampleSipListener instance = new SampleSipListener();

    public static SampleSipListener getInstance() { return instance; }

    public int sipRandomNumber;
    public int sipFailCount;
    public int amdcSipFailCount;
    public int amdcSipFailCountAll;
    public int uploadCount;
    public String amdcSipSample;

    /** Keeps the sampling setting as given (null when none). */
    public void parseAmdcSipSample(String value) { amdcSipSample = value; }

    /** The setting as a number, or the default when it is missing or not a number. */
    public int getConfigValue(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
