// Stand-in for Baidu location SDK's LocationClientOption: how a fix is asked for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
