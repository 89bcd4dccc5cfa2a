/*
 * Base for log records. The type and a formatted creation time go in first, and subclasses add
 * parameters. toString joins all of them as backtick-separated key=value pairs, followed by the
 * shared device info.
 */
package com.ucweb.union.ads.common.log.event;

import com.ucweb.union.base.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LogRecord {

	/**
	 * Created by the first record that is built and shared by every later record.
	 */
	private static DeviceInfo       deviceInfo;
	private static SimpleDateFormat dateFormat;

	/**
	 * A LinkedHashMap keeps insertion order, so lt and tm always lead the output.
	 */
	private final Map fields;

	public boolean sent;

	public LogRecord(String type) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
		}
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
		}

		this.fields = new LinkedHashMap<>();

		fields.put("lt", type);
		// The shared format is not thread-safe, and records are made on more than one thread.
		synchronized (LogRecord.class) {
			fields.put("tm", dateFormat.format(new Date()));
		}
	}

	public final void putParam(String key, String val) {
		// Null or empty keys and values are dropped, and a repeated key replaces the earlier value
		// in that key's original position.
		if (!StringUtils.isEmpty(key)
				&& !StringUtils.isEmpty(val)) {
			fields.put(key, val);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		for (Map.Entry<String, String> ent : ((Map< String, String >) fields)
				.entrySet()) {
			if (first) {
				first = false;
			} else {
				sb.append('`');
			}
			sb.append(ent.getKey()).append('=');

			final String val = ent.getValue();
			// An empty value still writes its key, as "key=".
			if (!StringUtils.isEmpty(val)) {
				sb.append(val);
			}
		}
		// 追加公共的设备信息字段。
		sb.append('`').append(deviceInfo.toString());

		return sb.toString();
	}
}
