// Stand-in for the remote feature-gate ("GK") library, which no registry serves: one gate's
// answer, as the gate server gives it (hit or not, and the gate's config values).
package com.sinanews.gklibrary.bean;

import java.util.Map;

public class GkItemBean {

    public static class HitRes {
        public String id;
        public Response response;
    }

    public static class Response {
        public boolean result;
        public Map<String, String> conf;
    }
}
