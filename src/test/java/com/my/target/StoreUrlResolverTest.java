/*
 * Checks the static URL classifiers of StoreUrlResolver and that resolve, called twice on one
 * resolver, reports a single result to its listener. The result arrives asynchronously, so the
 * test sleeps and idles the main looper in rounds of 10 ms, up to 200 rounds, and then waits once
 * more to catch a late duplicate.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreUrlResolverTest {

    @Test
    public void storeUrlsAreToldFromOthersAndResolvedThroughTheListener() throws Exception {
        assertTrue(StoreUrlResolver.isStoreUrl("market://details?id=a"));
        assertTrue(StoreUrlResolver.isStoreUrl("https://play.google.com/store/apps"));
        // The scheme check is case sensitive, so upper-case HTTPS is rejected.
        assertFalse(StoreUrlResolver.isStoreUrl("HTTPS://play.google.com"));
        assertFalse(StoreUrlResolver.isStoreUrl("https://example.com"));
        // null is rejected rather than throwing.
        assertFalse(StoreUrlResolver.isStoreUrl(null));
        assertTrue(StoreUrlResolver.isSamsungAppsUrl("samsungapps://ProductDetail/a"));

        final List<String> results = new ArrayList<>();
        StoreUrlResolver resolver = StoreUrlResolver.create("market://details?id=a")
                .setListener(new StoreUrlResolver.ResultListener() {
                    @Override
                    public void onResult(String resolvedUrl) {
                        results.add(resolvedUrl);
                    }
                });
        resolver.resolve(RuntimeEnvironment.getApplication());
        // A second resolve call on the same resolver must not produce a second result.
        resolver.resolve(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An extra wait after the first result, so that a late second result would be caught by
        // the size check.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // A market URL resolves to itself.
        assertEquals("market://details?id=a", results.get(0));
    }
}
