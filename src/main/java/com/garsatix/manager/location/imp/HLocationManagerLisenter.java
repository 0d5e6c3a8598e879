package com.garsatix.manager.location.imp;

import android.location.Address;
import android.location.Location;

/**
 * What HLocationManager tells the screens that watch the location.
 */
public interface HLocationManagerLisenter {
    /** the location provider was turned on (1) or off (0) */
    void onLocationGpsStateChange(int state);

    void onLocationChanged(Location location);

    void onLocationNoPermisson();

    void onLocationNoGps();

    /** the address could not be found: 0 no location yet, 1 lookup failed */
    void onLocationAddressError(int type);

    void onLocationAddressSuccess(Address address);

    /** the location permission is about to be asked for: explain it */
    void onLocationPermissionTip();
}
