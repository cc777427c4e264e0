/* Stand-in for Bytedance AppLog (see AppLog): what AppLog tells about ids and configs. */
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String deviceId, String installId, String ssid);

    void onIdChanged(String oldDid, String newDid, String oldInstallId, String newInstallId, String oldSsid, String newSsid);

    void onConfigChanged(JSONObject config);

    void onAbConfigChanged(JSONObject abConfig, String extJson);
}
