// Stand-in for Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private String addrStr, city;

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String v) { addrStr = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
}
