/*
 * A record typed "ev" with category and action fields, or typed "pv" with neither when built
 * without arguments.
 */
package com.ucweb.union.ads.common.log.event;

public abstract class EventRecord extends LogRecord {

	public EventRecord(String category, String action) {
		super("ev");

		putParam("ev_ct", category);
		putParam("ev_ac", action);
	}

	public EventRecord() {
		super("pv");
	}
}
