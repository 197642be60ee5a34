/*
 * Plain stand-in for the Alipay client (com.alipay.sdk.app.PayTask), whose SDK is not served from
 * any registry this build reaches. It talks to nothing and always answers that the order was not
 * paid: resultStatus 6001, the code Alipay uses when the user cancels.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
