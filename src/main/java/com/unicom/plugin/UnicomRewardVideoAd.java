package com.unicom.plugin;

import android.app.Activity;
import android.content.Intent;

import com.unicom.xw08.XWAdSdk;
import com.unicom.xw08.activity.ADActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The plug-in's own reward video (renderType 1). Loading fetches the materials for the config's
 * code id; the first one goes into AdHelper.templateCache and the slot listener into
 * AdHelper.adCache, both under the code id, which show passes to the host's ADActivity as the
 * posId extra. RewardVideoDelegate then plays it there and reports through the cached listener.
 */
public class UnicomRewardVideoAd extends RewardVideoAdBase implements AdLoadCallback {

    public UnicomRewardVideoAd(Activity activity, AdConfig2 adConfig, RewardVideoListener listener) {
        super(activity, adConfig, listener);
    }

    @Override
    public void doLoad() {
        AdHelper.initPlugin(activity.getApplicationContext());
        MaterialRequestDeviceInfo deviceInfo = new MaterialRequestDeviceInfo(activity, adConfig.appName, String.valueOf(XWAdSdk.getSdkVersion()));
        AdApiClient.requestList(deviceInfo, adConfig.codeId, this);
    }

    @Override
    public void doShow(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ADActivity.class);
        intent.putExtra(ConfigStrings.posIdExtraKey, adConfig.codeId);
        activity.startActivity(intent);
    }

    @Override
    public int getErrorCode() {
        return 1;
    }

    /**
     * An empty list is a load failure with REWARD_VIDEO_DATA_ERROR.
     */
    @Override
    public void onListLoaded(List<AdMaterial> materials) {
        if (materials == null || materials.isEmpty()) {
            if (listener != null) {
                listener.onError(1, AdErrorCode.REWARD_VIDEO_DATA_ERROR.code, AdErrorCode.REWARD_VIDEO_DATA_ERROR.message);
            }
            return;
        }
        if (AdHelper.templateCache == null) {
            AdHelper.templateCache = new LinkedHashMap<>();
        }
        if (AdHelper.adCache == null) {
            AdHelper.adCache = new LinkedHashMap<>();
        }
        AdHelper.templateCache.put(adConfig.codeId, materials.get(0));
        AdHelper.adCache.put(adConfig.codeId, listener);
        if (listener != null) {
            listener.onRewardVideoLoad(this);
        }
    }

    @Override
    public void onError4(int code, String message) {
        if (listener != null) {
            listener.onError(1, code, message);
        }
    }
}
