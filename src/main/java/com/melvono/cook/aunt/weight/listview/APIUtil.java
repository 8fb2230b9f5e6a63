/*
 * Returns true when the device's SDK_INT is at or above the given API level; for example, 21 on an
 * API 23 device gives true.
 */
package com.melvono.cook.aunt.weight.listview;

import android.os.Build;

public class APIUtil {
    /**
     * 判断当前版本是否支持指定的API版本。
     * @param apiNo 指定的API等级
     * @return 当前版本高于或等于指定的API版本时，返回true
     */
    public static boolean isSupport(int apiNo) {
        if (android.os.Build.VERSION.SDK_INT >= apiNo) {
            return true;
        }
        return false;
    }
}
