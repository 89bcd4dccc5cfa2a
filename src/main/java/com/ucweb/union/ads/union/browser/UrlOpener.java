package com.ucweb.union.ads.union.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.base.util.StringUtils;

/** Opens an ad's page in the device's browser. */
public final class UrlOpener {
    public static void open(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AdEnvironment.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdEnvironment.log("UrlOpener", "no browser for %s", url);
        }
    }
}
