/*
 * Stand-in for the Dorvalor ad plug-in library (not served by any registry; its ad-info and
 * report servers are unknown). Only the members the project's DorvalorReceiver calls.
 */
package com.dorvalor.plugin.setting;

import java.util.List;

/** The plug-in's downloaded setting: the actions it acts on and the extra names it reads. */
public final class PluginSetting {

    private String settingId;
    private int switchFlag;
    private List<String> actions;
    private String adTypeExtraKey;
    private String adIdExtraKey;
    private String iconExtraKey;
    private String tmListExtraKey;
    private String brandExtraKey;
    private String extExtraKey;
    private String typeExtraKey;

    public String getSettingId() {
        return settingId;
    }

    public int getSwitchFlag() {
        return switchFlag;
    }

    public List<String> getActions() {
        return actions;
    }

    public String getAdTypeExtraKey() {
        return adTypeExtraKey;
    }

    public String getAdIdExtraKey() {
        return adIdExtraKey;
    }

    public String getIconExtraKey() {
        return iconExtraKey;
    }

    public String getTmListExtraKey() {
        return tmListExtraKey;
    }

    public String getBrandExtraKey() {
        return brandExtraKey;
    }

    public String getExtExtraKey() {
        return extExtraKey;
    }

    public String getTypeExtraKey() {
        return typeExtraKey;
    }
}
