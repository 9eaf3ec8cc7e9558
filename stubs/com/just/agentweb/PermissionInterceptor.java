/*
 * Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb), written for this project
 * because no registry serves it. Asked before a page gets a permission (location) or starts a
 * download; returning true stops it.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
