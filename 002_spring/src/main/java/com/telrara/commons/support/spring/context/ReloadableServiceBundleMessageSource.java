/*
 * Resolves Spring messages from properties supplied by a MessageSourceService and caches one
 * PropertiesHolder per locale. Every lookup goes through getProperties, which holds a lock on the
 * cache and either returns a still-fresh holder or calls refreshProperties. A refresh reuses the
 * holder when the service's last-modified time is unchanged. Otherwise it reloads through
 * loadProperties, which falls back to the default locale. An unavailable or failing service leaves
 * an empty holder cached. Each holder also memoizes compiled MessageFormats.
 */
package com.telrara.commons.support.spring.context;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.springframework.context.support.AbstractMessageSource;

/**
 * 从外部动态读取MESSAGE的类
 * 
 *
 */
public class ReloadableServiceBundleMessageSource extends AbstractMessageSource {

    /**
     * A negative value means entries never expire: holders are stamped -1 and getProperties always
     * accepts them, so the service is asked once per locale until clearCache runs. Zero makes
     * every lookup consult the service's last-modified time.
     */
    private long cacheMillis = -1;

    private final Map<Locale, PropertiesHolder> cachedProperties = new HashMap<Locale, PropertiesHolder>();

    /**
     * With no service set, each refresh caches an empty holder, so every code resolves to null.
     */
    private MessageSourceService service = null;

    /**
     * 设置缓存的秒数
     * 
     * @param cacheSeconds
     */
    public void setCacheSeconds(int cacheSeconds) {
        // The product is computed in int, so only values up to 2147483 seconds convert without
        // wrapping. A negative argument switches expiry off.
        this.cacheMillis = cacheSeconds * 1000;
    }

    /**
     * 设置读取外部数据资源的服务
     * 
     * @param service
     */
    public void setMessageSourceService(MessageSourceService service) {
        this.service = service;
    }

    /**
     * 取得资源
     */
    @Override
    protected String resolveCodeWithoutArguments(String code, Locale locale) {
        PropertiesHolder propHolder = getProperties(locale);
        // Returning null for an unknown code lets AbstractMessageSource try its parent source or
        // the default message.
        return propHolder.getProperty(code);
    }

    /**
     * 取得资源
     */
    @Override
    protected MessageFormat resolveCode(String code, Locale locale) {
        PropertiesHolder propHolder = getProperties(locale);
        return propHolder.getMessageFormat(code, locale);
    }

    protected PropertiesHolder getProperties(Locale locale) {
        synchronized (this.cachedProperties) {
            PropertiesHolder propHolder = this.cachedProperties.get(locale);
            // Example: with cacheMillis 60000 and a holder refreshed at 1000000, a call at 1050000
            // passes (1000000 > 990000). A call at 1070000 fails (1000000 > 1010000 is false) and
            // triggers a refresh.
            if ((propHolder != null)
                    && ((propHolder.getRefreshTimestamp() < 0L) || (propHolder
                            .getRefreshTimestamp() > System.currentTimeMillis()
                            - this.cacheMillis))) {
                return propHolder;
            }
            // Refreshing happens inside the lock, so concurrent lookups for any locale wait while
            // the service is called.
            return refreshProperties(locale, propHolder);
        }
    }

    protected PropertiesHolder refreshProperties(Locale locale,
            PropertiesHolder propHolder) {
        long refreshTimestamp = this.cacheMillis < 0L ? -1L : System
                .currentTimeMillis();

        if ((this.service != null) && this.service.isServiceAvailable()) {
            long fileTimestamp = -1L;
            if (this.cacheMillis >= 0L) {
                try {
                    fileTimestamp = service.getLastModifiedTime();
                    // An unchanged last-modified time keeps the holder and its cached
                    // MessageFormats and only restarts its expiry period.
                    if (propHolder != null
                            && propHolder.getCachedTimestamp() == fileTimestamp) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Re-caching properties from service - the data hasn't been modified");
                        }
                        propHolder.setRefreshTimestamp(refreshTimestamp);
                        return propHolder;
                    }
                } catch (Exception ex) {
                    if (this.logger.isDebugEnabled()) {
                        this.logger.debug(
                                " could not be resolved in the service - assuming that is hasn't changed",
                                ex);
                    }
                    // On failure the stamp becomes -1 and the properties are reloaded below.
                    fileTimestamp = -1L;
                }
            }
            try {
                Properties props = loadProperties(locale);
                // A null result from loadProperties yields a holder whose lookups all return null.
                propHolder = new PropertiesHolder(props, fileTimestamp);
            } catch (Exception ex) {
                if (this.logger.isWarnEnabled()) {
                    this.logger.warn(
                            "Could not access service", ex);
                }
                // The empty holder is cached like a loaded one, so the service is retried only
                // after the cache period passes, or never when expiry is off.
                propHolder = new PropertiesHolder();
            }
        } else {
            if (this.logger.isDebugEnabled()) {
                this.logger.debug("Could not access service");
            }
            propHolder = new PropertiesHolder();
        }

        propHolder.setRefreshTimestamp(refreshTimestamp);
        this.cachedProperties.put(locale, propHolder);
        return propHolder;
    }

    protected Properties loadProperties(Locale locale) {

        Properties props = service.loadProperties(locale);
        if (props != null)
            return props;

        // The fallback goes straight to the default locale, for example from fr_FR to the JVM
        // default without trying fr. This check ends the recursion after one step.
        if (locale.equals(Locale.getDefault())) {
            return null;
        }

        return loadProperties(Locale.getDefault());
    }

    /**
     * 删除所有的资源
     */
    public void clearCache() {
        this.logger.debug("Clearing entire resource bundle cache");
        synchronized (this.cachedProperties) {
            this.cachedProperties.clear();
        }

    }

    /**
     * 删除所有的资源
     */
    public void clearCacheIncludingAncestors() {
        // Walks up the parent chain as long as each parent is also this class, and stops at the
        // first parent that is not.
        clearCache();
        if ((getParentMessageSource() instanceof ReloadableServiceBundleMessageSource)) {
            ((ReloadableServiceBundleMessageSource) getParentMessageSource())
                    .clearCacheIncludingAncestors();
        }
    }

    /**
     * Holder class containing Properties for a locale.
     */
    protected class PropertiesHolder {

        private Properties properties;

        /**
         * Holds the service's last-modified time at load, or -1 when it is unknown or expiry is
         * off.
         */
        private long fileTimestamp = -1;

        private long refreshTimestamp = -1;

        /**
         * Maps each code to its locales and their compiled formats. It is guarded by its own lock
         * rather than the outer cache lock.
         */
        private final Map<String, Map<Locale, MessageFormat>> cachedMessageFormats = new HashMap<String, Map<Locale, MessageFormat>>();

        public PropertiesHolder(Properties properties, long fileTimestamp) {
            this.properties = properties;
            this.fileTimestamp = fileTimestamp;
        }

        public PropertiesHolder() {
        }

        public Properties getProperties() {
            return this.properties;
        }

        public long getCachedTimestamp() {
            return this.fileTimestamp;
        }

        public void setRefreshTimestamp(long refreshTimestamp) {
            this.refreshTimestamp = refreshTimestamp;
        }

        public long getRefreshTimestamp() {
            return this.refreshTimestamp;
        }

        public String getProperty(String code) {
            if (this.properties == null) {
                return null;
            }
            return this.properties.getProperty(code);
        }

        public MessageFormat getMessageFormat(String code, Locale locale) {
            if (this.properties == null) {
                return null;
            }
            synchronized (this.cachedMessageFormats) {
                Map<Locale, MessageFormat> localeMap = this.cachedMessageFormats
                        .get(code);
                if (localeMap != null) {
                    MessageFormat result = localeMap
                            .get(locale);
                    if (result != null) {
                        return result;
                    }
                }
                String msg = this.properties.getProperty(code);
                // Codes without a message are not cached and are looked up again on every call.
                if (msg != null) {
                    if (localeMap == null) {
                        localeMap = new HashMap<Locale, MessageFormat>();
                        this.cachedMessageFormats.put(code, localeMap);
                    }
                    MessageFormat result = ReloadableServiceBundleMessageSource.this
                            .createMessageFormat(msg, locale);
                    localeMap.put(locale, result);
                    return result;
                }
                return null;
            }
        }
    }
}
