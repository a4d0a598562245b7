/*
 * A mutable request body for ApiService.getUpdate, with three String fields.
 */
package com.mc.weather.everyday.bean;

/**
 * Gson writes the fields, and with its default settings any field left unset is left out.
 */
public class UpdateRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public String getAppSource() { return appSource; }

    public void setAppSource(String appSource) { this.appSource = appSource; }

    public String getChannelName() { return channelName; }

    public void setChannelName(String channelName) { this.channelName = channelName; }

    public String getConfigKey() { return configKey; }

    public void setConfigKey(String configKey) { this.configKey = configKey; }
}
