/*
 * Holds udid as a mutable static string shared across the process; it is null until some code
 * assigns it.
 */
package com.quanoto.base.deivce;

public class DeviceManager {

    public static String udid;
}
