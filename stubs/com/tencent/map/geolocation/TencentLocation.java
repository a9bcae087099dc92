// Stand-in for the Tencent location SDK (it needs a device and the vendor's servers): one location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();
}
