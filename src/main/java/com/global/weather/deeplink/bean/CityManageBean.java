package com.global.weather.deeplink.bean;

/**
 * Payload of a deep link that opens city management (JSON, read by CityManageParser); it carries
 * nothing the router reads.
 */
public class CityManageBean {
}
