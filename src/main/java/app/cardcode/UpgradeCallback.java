package app.cardcode;

import api.ApiResponse;

/**
 * 版本檢查結果 callback
 */
public interface UpgradeCallback {

    void onUpgrade(ApiResponse response);
}
