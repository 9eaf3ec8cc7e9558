/*
 * Stand-in for the TopOn ad SDK (com.anythink): the error handed to a listener when a load fails.
 * The stand-in ads only ever fail with "no fill".
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:" + code + " desc:" + desc;
    }
}
