/*
 * Holds one process-wide, mutable header map, sized for a single entry and shared by reference
 * with every reader.
 */
package cn.com.galvevio.sports.account;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared request headers of the logged-in account (the Cookie header that
 * SportsCookiesUtil.getCookieHeaderByDomain fills).
 */
public class AccountHeaders {

    public static final Map<String, String> headers = new HashMap<>(1);
}
