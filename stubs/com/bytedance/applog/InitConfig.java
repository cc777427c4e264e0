/* Stand-in for Bytedance AppLog (see AppLog): the app id and install channel;
 * the other settings are taken and not used. */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setUriConfig(int uriConfig) {
    }
}
