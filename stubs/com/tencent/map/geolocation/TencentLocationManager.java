// Stand-in for the Tencent location SDK (it needs a device and the vendor's servers):
// takes real fixes from Android's GPS provider and hands each to the listener; like the SDK's one manager,
// every instance shares the listeners it has.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static final int ERROR_PROVIDER_DISABLED = 1;

    private final LocationManager locationManager;
    private static final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onLocationChanged(null, ERROR_PROVIDER_DISABLED, "GPS provider is disabled");
            return ERROR_PROVIDER_DISABLED;
        }
        LocationListener fixes = new LocationListener() {
            @Override
            public void onLocationChanged(final Location fix) {
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return fix.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return fix.getLongitude();
                    }
                }, TencentLocation.ERROR_OK, "");
            }

            // Abstract before API 30
            @Override
            public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, fixes);
        // Fixes come only from Android's GPS provider, at the request's interval and with no
        // minimum distance. The Tencent SDK can also locate by Wi-Fi and cell networks, and this
        // stub ignores the request's level and direction settings.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, fixes, Looper.getMainLooper());
        return TencentLocation.ERROR_OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener fixes = listeners.remove(listener);
        if (fixes != null) {
            locationManager.removeUpdates(fixes);
        }
    }
}
