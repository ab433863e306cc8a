package com.lanritro.boc.insurance.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location helpers for the doctor search: whether GPS is on, and how far a point is from the
 * device's last known position.
 */
public class LocationUtils {

	public static boolean isGPSEnable(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS counts; a network provider that is switched on does not.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Distance in kilometres from the last known GPS or network position; Float.MAX_VALUE when
	 * the position is unknown, so such a doctor is never taken as nearby.
	 */
	public static float distanceFromCurrentLocation(Context context, float latitude, float longitude) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// GPS is tried first and the network provider second. Either one returns null when it
			// has no fix.
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// Without location permission the reads throw, and the result becomes Float.MAX_VALUE.
			e.printStackTrace();
		}
		if (location == null) {
			return Float.MAX_VALUE;
		}
		float[] results = new float[1];
		Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
		// distanceBetween gives metres, so 2500 m becomes 2.5 km.
		return results[0] / 1000f;
	}
}
