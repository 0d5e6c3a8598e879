/*
 * One shared instance holds the system location manager, the latest location and a list of
 * listeners, and every callback loop runs over a fresh copy of that list. Callers start the
 * service from an activity and must route that activity's permission result into
 * onRequestPermissionsResult, which posts the answer and, once it is granted, calls
 * startLocationService again. Locations arrive on the main looper and are cached, so fetchAddress
 * reports error 0 until at least one has arrived. onReleaseLocationService stops the updates but
 * keeps the cached location.
 */
package com.garsatix.manager.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * The device's location for "nearby" and the city shown on profiles: startLocationService asks
 * the network provider for updates (after the permission), listeners hear each location, and
 * fetchAddress turns the last one into an address (on a worker thread, answered on the main one).
 */
public class HLocationManager {

    /** the request code of the location permission */
    public static final int REQUEST_LOCATION = 40;

    /**
     * Created lazily and never cleared, so the listeners and the cached location live as long as
     * the process.
     */
    private static HLocationManager instance;

    /**
     * Every loop copies this list first, so a listener that removes itself inside its callback
     * does not break the iteration; the list itself is not synchronized.
     */
    private final List<HLocationManagerLisenter> mListeners = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private LocationManager mLocationManager;
    private Location mLocation;
    private boolean mPermissionTipShown;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Cached before notifying, so a listener that calls fetchAddress from inside this
            // callback already looks up the new location.
            mLocation = location;
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                l.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                l.onLocationGpsStateChange(1);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                l.onLocationGpsStateChange(0);
            }
        }
    };

    public static synchronized HLocationManager getInstance() {
        if (instance == null) {
            instance = new HLocationManager();
        }
        return instance;
    }

    public void addLocationOberseLisenter(HLocationManagerLisenter listener) {
        // contains compares with equals, so adding the same listener twice is ignored and it hears
        // each event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLocationLisenter(HLocationManagerLisenter listener) {
        mListeners.remove(listener);
    }

    public void startLocationService(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                // The tip flag is only read here. While it is false every listener gets the tip,
                // and every listener gets onLocationNoPermisson either way.
                if (!mPermissionTipShown) {
                    l.onLocationPermissionTip();
                }
                l.onLocationNoPermisson();
            }
            // the system asks the user; onRequestPermissionsResult hears the answer
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            // Nothing else changes on this path; updates start only when a granted answer comes
            // back through onRequestPermissionsResult.
            return;
        }
        mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked, so a device with just GPS turned on still gets
        // onLocationNoGps.
        if (mLocationManager == null || !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                l.onLocationNoGps();
            }
            return;
        }
        try {
            // The cached location goes through the same listener, so mLocation and the listeners
            // are filled before the first fresh update arrives.
            Location last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                mLocationListener.onLocationChanged(last);
            }
            // Updates come at most every 60 * 1000 = 60000 ms and only after 100 m of movement,
            // and they are delivered on the main looper.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 100, mLocationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                l.onLocationNoPermisson();
            }
        }
    }

    public void onReleaseLocationService() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            // Nulled so that a later start looks the service up again; mLocation is kept, so
            // fetchAddress still answers after a release.
            mLocationManager = null;
        }
    }

    /** the address of the last location, told to the listeners */
    public void fetchAddress() {
        // Copied into a local so the worker thread keeps using one location even if a new one
        // arrives meanwhile.
        final Location location = mLocation;
        if (location == null) {
            notifyAddressError(0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getFromLocation blocks while it looks the address up, hence the worker
                    // thread. It asks for at most one result, with the address text in the Chinese
                    // locale, and an I/O failure lands in the catch as error 1.
                    List<Address> list = new Geocoder(BaseApplication.getInstance(), Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A null list and an empty list both end up as error 1.
                    final Address address = list == null || list.isEmpty() ? null : list.get(0);
                    if (address == null) {
                        notifyAddressError(1);
                        return;
                    }
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                                l.onLocationAddressSuccess(address);
                            }
                        }
                    });
                } catch (Exception e) {
                    notifyAddressError(1);
                }
            }
        }).start();
    }

    private void notifyAddressError(final int type) {
        // Posted even when called on the main thread, so listeners always hear about errors
        // asynchronously on the main looper.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (HLocationManagerLisenter l : new ArrayList<>(mListeners)) {
                    l.onLocationAddressError(type);
                }
            }
        });
    }

    /**
     * The answer to the location permission asked by startLocationService: posted as HLocationEvent
     * (1 granted, 0 refused); once granted, the updates start.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // Only the first result is read, and it is coarse location because results follow the
        // request order. An empty array, as after a cancelled request, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Subscribers must register for the "HLocationEvent" tag to receive this, and it is posted
        // before the restart below.
        EventBus.getDefault().post(new HLocationEvent(granted ? 1 : 0), "HLocationEvent");
        if (granted) {
            startLocationService(activity);
        }
    }

    /** the permission explanation is no longer needed */
    public void dismissPermission() {
        mPermissionTipShown = false;
    }

    /** the explanation was shown once; it is not asked for again */
    public void hiddenPermissionTip() {
        mPermissionTipShown = true;
    }

    public boolean isPermissionTipShown() {
        return mPermissionTipShown;
    }
}
