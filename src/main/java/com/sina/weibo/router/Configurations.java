/*
 * Gathers route tables and global interceptors through a Builder and hands them out as a
 * Configurations object. build copies the builder's map and list into fresh collections, so
 * builder calls made afterwards don't change an instance already built. Only the collections are
 * copied; the RouteConfig and interceptor objects are shared. The getters return the live
 * collections, not copies.
 */
package com.sina.weibo.router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configurations {

    private Map<String, RouteConfig> mRoutes;
    private List<RouteInterceptor> mGlobalInterceptors;

    public List<RouteInterceptor> getGlobalInterceptors() {
        return mGlobalInterceptors;
    }

    public Map<String, RouteConfig> getRoutes() {
        return mRoutes;
    }

    public Configurations() {
        mRoutes = new HashMap<>();
        mGlobalInterceptors = new ArrayList<>();
    }

    public static class Builder {
        private Map<String, RouteConfig> mRoutes;
        private List<RouteInterceptor> mGlobalInterceptors;

        public Builder() {
            mRoutes = new HashMap<>();
            mGlobalInterceptors = new ArrayList<>();
        }

        /**
         * A null list throws NullPointerException from addAll.
         */
        public Builder addGlobalInterceptors(List<RouteInterceptor> interceptors) {
            mGlobalInterceptors.addAll(interceptors);
            return this;
        }

        /**
         * On a duplicate key, putAll lets the later map's entry replace the earlier one.
         */
        public Builder addRoutes(Map<String, RouteConfig> routes) {
            mRoutes.putAll(routes);
            return this;
        }

        public Configurations build() {
            Configurations configurations = new Configurations();
            configurations.mRoutes.putAll(mRoutes);
            configurations.mGlobalInterceptors.addAll(mGlobalInterceptors);
            return configurations;
        }
    }
}
