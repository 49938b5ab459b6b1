/*
 * Holds three boolean flags that are copied once from a Builder. Callers chain the Builder
 * setters, call build, and then only read the getters, because Options2 has no setters.
 */
package com.sina.snbaselib.options;

public class Options2 {

    private boolean enabled;
    private boolean cacheable;
    private boolean async;

    /**
     * Copies the flags at construction, so changing the Builder afterwards does not affect an
     * Options2 it already built.
     */
    public Options2(Builder builder) {
        this.enabled = builder.enabled;
        this.cacheable = builder.cacheable;
        String tag = builder.tag;
        this.async = builder.async;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isAsync() {
        return async;
    }


    public static class Builder {

        /**
         * Every flag defaults to false and the tag to an empty string, so build() with no setters
         * gives an all-disabled instance.
         */
        private boolean enabled = false;
        private boolean cacheable = false;
        private String tag = "";
        private boolean async = false;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Options2 build() {
            return new Options2(this);
        }

    }

}
