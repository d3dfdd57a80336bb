/*
 * Uploads a usage record describing the ad most recently picked by AdDispatcher, with its
 * platform, position type and code read from AdConfig. Nothing is sent unless the config's IsTotal
 * is 1.
 */
package com.game.officialad.adcontrol;

import com.game.officialad.config.AdConfig;
import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.model.UploadTotal;
import com.game.officialad.utils.GCUtils;
import com.game.officialad.utils.DeviceIdSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatReporter {
    private static AdStatReporter instance;
    /**
     * Creates the reporter lazily on first call.
     */
    public static AdStatReporter getInstance() {
        if ( instance == null ) {
            instance = new AdStatReporter();
        }
        return instance;
    }
    public void reportTotal(int totalType, String data) {
        // IsTotal comes from the init config; any value other than 1, including the 0 default for
        // a missing field, turns every report into a no-op.
        if(AdConfig.getInstance().getIsTotal() != 1) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MediumCode", AdConfig.getInstance().getMediumCode());
            jsonObject.put("PackageName", GCUtils.getContext().getPackageName());
            jsonObject.put("Serial_no", DeviceIdSource.getSerialNo());
            jsonObject.put("TotalType", totalType);
            // These three are whatever AdDispatcher last wrote, so callers must set them before
            // reporting.
            jsonObject.put("AdPlatform", AdConfig.getInstance().getAdPlatform());
            jsonObject.put("PositionType", AdConfig.getInstance().getPositionType());
            jsonObject.put("PositionCode", AdConfig.getInstance().getPositionCode());
            // Data is left out entirely when null or empty, rather than sent as an empty value.
            if ( null != data && data.length() > 0 ) {
                jsonObject.put("Data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server's reply is ignored either way, so a failed report is lost without retry.
        UploadTotal.getInstance()
                .sendRequest(jsonObject, new GCDataCallbackInterface() {
                    @Override
                    public void onFailed(String errMsg) {
                    }
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }
}
