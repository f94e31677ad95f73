// Stand-in for the AMap location SDK's AMapLocationListener (its jar can't locate here): receives what AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {

    /** 定位结果；失败时 getErrorCode() 不为 0 */
    void onLocationChanged(AMapLocation location);
}
