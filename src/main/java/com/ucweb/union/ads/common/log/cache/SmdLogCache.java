/*
 * A product log cache whose name is "SMD" followed by the build's version tag.
 */
package com.ucweb.union.ads.common.log.cache;

import com.ucweb.union.cache.ProductLogCache;
import com.ucweb.union.base.app.BuildUtils;

public class SmdLogCache extends ProductLogCache {

    protected SmdLogCache() {
        super("SMD" + BuildUtils.getVersionTag());
    }
}
