/*
 * Stand-in for the TopOn ad SDK (com.anythink): what checkAdStatus() reports. topAdInfo is the
 * best cached ad, null while nothing is cached (always, in the stand-in).
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
