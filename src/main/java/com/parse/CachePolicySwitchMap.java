/*
 * Maps each ParseQuery.CachePolicy ordinal to a fixed case number from 1 to 6 so a switch can
 * branch on a policy by its ordinal. Array slots start at 0, so a policy left unset here reads as
 * 0 and matches no numbered case.
 */
package com.parse;

final class CachePolicySwitchMap {
    // Case numbers per cache policy ordinal; constants missing at runtime are skipped.
    static final int[] cachePolicyOrdinals = new int[ParseQuery.CachePolicy.values().length];

    static {
        // Each assignment has its own try so one failed lookup leaves the rest set; for example,
        // CACHE_ONLY maps to 3 whatever its ordinal is.
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.IGNORE_CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.NETWORK_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.CACHE_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.CACHE_ELSE_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.NETWORK_ELSE_CACHE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            cachePolicyOrdinals[ParseQuery.CachePolicy.CACHE_THEN_NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
