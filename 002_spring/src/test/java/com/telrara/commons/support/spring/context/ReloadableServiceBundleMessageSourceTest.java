/*
 * Exercises ReloadableServiceBundleMessageSource through an in-test MessageSourceService that
 * counts loads and exposes its availability and last-modified time as plain fields. The tests read
 * one English message with an argument and check locale fallback and unknown codes. They use the
 * load counter to see when the source goes back to the service: with cacheSeconds 0 only a changed
 * time reloads, with -1 only clearing the cache does, and clearing including ancestors reaches the
 * parent too.
 */
package com.telrara.commons.support.spring.context;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.springframework.context.NoSuchMessageException;

public class ReloadableServiceBundleMessageSourceTest {

    /** The service that the library's caller hands in. */
    static class CountingService implements MessageSourceService {
        /**
         * Properties per locale; loadProperties returns null for a locale never added.
         */
        final Map<Locale, Properties> data = new HashMap<Locale, Properties>();
        boolean available = true;
        /**
         * Tests set it to 2000 to report a change.
         */
        long time = 1000;
        int loads;

        CountingService with(Locale locale, String code, String text) {
            // Adds to a locale's existing properties instead of replacing them, and returns this
            // so calls chain.
            Properties props = data.containsKey(locale) ? data.get(locale) : new Properties();
            props.setProperty(code, text);
            data.put(locale, props);
            return this;
        }

        public Properties loadProperties(Locale locale) {
            loads++;
            return data.get(locale);
        }

        public boolean isServiceAvailable() {
            return available;
        }

        public long getLastModifiedTime() {
            return time;
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with zero loads.
     */
    private final CountingService service = new CountingService().with(Locale.ENGLISH, "hi", "Hello {0}");

    private ReloadableServiceBundleMessageSource source(CountingService service, int cacheSeconds) {
        ReloadableServiceBundleMessageSource source = new ReloadableServiceBundleMessageSource();
        source.setMessageSourceService(service);
        source.setCacheSeconds(cacheSeconds);
        return source;
    }

    private String hi(ReloadableServiceBundleMessageSource source) {
        // Ann fills placeholder {0}, giving Hello Ann.
        return source.getMessage("hi", new Object[] { "Ann" }, Locale.ENGLISH);
    }

    @Test
    public void messageWithArgumentFromService() {
        assertEquals("Hello Ann", hi(source(service, -1)));
    }

    @Test
    public void unknownLocaleFallsBackToDefaultLocale() {
        service.with(Locale.getDefault(), "bye", "Bye");
        // Nothing exists for zz, so Bye must come from the default locale's properties.
        assertEquals("Bye", source(service, -1).getMessage("bye", null, new Locale("zz")));
    }

    @Test(expected = NoSuchMessageException.class)
    public void unknownCodeWithoutDefaultThrows() {
        ReloadableServiceBundleMessageSource source = source(service, -1);
        // With a default text the unknown code gives dflt; without one the next call is expected
        // to throw.
        assertEquals("dflt", source.getMessage("nope", null, "dflt", Locale.ENGLISH));
        source.getMessage("nope", null, Locale.ENGLISH);
    }

    @Test
    public void unchangedTimeLoadsOnceAndChangedTimeReloads() {
        ReloadableServiceBundleMessageSource source = source(service, 0);
        // Three reads with an unchanged time cause a single load; after the time moves to 2000 the
        // fourth read loads again.
        hi(source);
        hi(source);
        hi(source);
        assertEquals(1, service.loads);
        service.time = 2000;
        hi(source);
        assertEquals(2, service.loads);
    }

    @Test
    public void negativeCacheLoadsOnceUntilCleared() {
        ReloadableServiceBundleMessageSource source = source(service, -1);
        hi(source);
        service.time = 2000;
        // With -1 the changed time is not checked, so the first load stays until clearCache.
        hi(source);
        assertEquals(1, service.loads);
        source.clearCache();
        hi(source);
        assertEquals(2, service.loads);
    }

    @Test
    public void unavailableServiceGivesNoMessage() {
        service.available = false;
        // An unavailable service yields the default text, and loadProperties is never called.
        assertEquals("dflt", source(service, 0).getMessage("hi", null, "dflt", Locale.ENGLISH));
        assertEquals(0, service.loads);
    }

    @Test
    public void clearCacheIncludingAncestorsReachesParent() {
        CountingService parentService = new CountingService().with(Locale.ENGLISH, "top", "Top");
        ReloadableServiceBundleMessageSource parent = source(parentService, -1);
        ReloadableServiceBundleMessageSource child = source(service, -1);
        child.setParentMessageSource(parent);
        // The child has no top code, so the text comes from the parent. After both caches are
        // cleared, the second lookup loads each service again, making two loads apiece.
        assertEquals("Top", child.getMessage("top", null, Locale.ENGLISH));
        child.clearCacheIncludingAncestors();
        child.getMessage("top", null, Locale.ENGLISH);
        assertEquals(2, parentService.loads);
        assertEquals(2, service.loads);
    }
}
