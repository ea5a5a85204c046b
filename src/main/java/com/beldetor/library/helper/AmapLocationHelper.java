/*
 * Finds the current province and city without an SDK: it takes the newest last-known fix among the
 * enabled system location providers and reverse geocodes it with the platform Geocoder. Every
 * failure, whether no context, no fix, no geocoder backend, missing permission or a lookup error,
 * turns into an empty string for callers.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 当前位置: 系统定位服务最近一次的位置, 经Geocoder解析出省、市; 无定位时为空串
 */
public class AmapLocationHelper {

	/** 城市名称 */
	public static String getAmapLocationDesc(Context context) {
		// Same value as getAmapLocationCity.
		return getAmapLocationCity(context);
	}

	public static String getAmapLocationProvince(Context context) {
		Address address = getLastAddress(context);
		// An empty string, never null, so callers can use the result without a null check.
		return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
	}

	public static String getAmapLocationCity(Context context) {
		Address address = getLastAddress(context);
		return address == null || address.getLocality() == null ? "" : address.getLocality();
	}

	private static Address getLastAddress(Context context) {
		if (context == null) {
			return null;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location last = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Keeps the newest fix across providers by its timestamp, so an old GPS fix loses
				// to a newer network fix.
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			// Geocoder.isPresent is false on devices with no geocoding backend, where lookups
			// cannot work.
			if (last == null || !Geocoder.isPresent()) {
				return null;
			}
			// Locale.CHINA asks for Chinese place names, and only the first result is used.
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
		} catch (Exception e) {
			// 无定位权限或解析失败
			return null;
		}
	}
}
