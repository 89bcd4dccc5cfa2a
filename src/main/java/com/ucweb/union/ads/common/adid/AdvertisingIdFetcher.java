/*
 * Reads the device advertising ID through reflection on the Google Play services
 * AdvertisingIdClient, so the code loads even when that library is absent. The throwing method
 * turns a missing class into one message and any other failure into another. The null-returning
 * variant wraps it for callers that only want a value or nothing.
 */
package com.ucweb.union.ads.common.adid;

import android.content.Context;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.base.app.BuildUtils;

import java.lang.reflect.Method;

/**
 * 获取 Advertising Id 的辅助类。
 */
public class AdvertisingIdFetcher {

	private static final String TAG = AdvertisingIdFetcher.class.getSimpleName();

	/**
	 * 取得 Advertising Id（使用反射方式）。
	 */
	public static String getAdvertisingId() throws Exception {
		// This call sits outside the try block, so anything it throws leaves the method as it is.
		BuildUtils.checkApiLevel();

		try {
			Class clz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			Method mtd = clz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
			mtd.setAccessible(true);
			// This is a static call, so the receiver is null, and AdEnvironment.context is the
			// only argument; the returned object is the Info instance read below.
			Object id = mtd.invoke(null, AdEnvironment.context);

			clz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
			mtd = clz.getDeclaredMethod("getId");
			return (String) mtd.invoke(id);
		} catch (ClassNotFoundException nfe) {
			// A missing class is caught first and reported as "no_gms_sdk"; every other throwable,
			// including invocation failures, becomes "no_gms".
			throw new Exception("no_gms_sdk");
		} catch (Throwable e) {
			throw new Exception("no_gms");
		}
	}

	/**
	 * 取得 Advertising Id（使用反射方式），失败的话不抛出异常，而是返回 null。
	 */
	public static String getAdvertisingIdOrNull() {
		String gaid;
		try {
			gaid = AdvertisingIdFetcher.getAdvertisingId();
		} catch (Exception e) {
			// Any failure becomes null, whichever message it carried.
			gaid = null;

		}

		return gaid;
	}
}
