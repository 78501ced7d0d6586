// Stand-in for the Xiaomi push SDK's client-report settings (the SDK is not served): what the report manager was set up with.
package com.xiaomi.clientreport.data;

public class Config {
}
