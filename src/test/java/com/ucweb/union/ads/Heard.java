package com.ucweb.union.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An app's AdListener that keeps what it heard, in order. */
final class Heard implements AdListener {
    final List<String> events = new CopyOnWriteArrayList<>();
    AdError error;

    public void onAdLoaded(Object ad) { events.add("loaded"); }
    public void onAdShowed(Object ad) { events.add("showed"); }
    public void onAdClosed(Object ad) { events.add("closed"); }
    public void onAdClicked(Object ad) { events.add("clicked"); }
    public void onAdError(Object ad, AdError e) { error = e; events.add("error " + e.getCode()); }

    boolean has(String event) {
        return events.contains(event);
    }

    /** Whether a load or an error was heard since the first from events. */
    boolean ended(int from) {
        for (String e : events.subList(from, events.size())) {
            if (e.equals("loaded") || e.startsWith("error")) {
                return true;
            }
        }
        return false;
    }
}
