package com.talrivel.core;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Small helpers that read phone-state identifiers.
 */
public final class DeviceInfo
{

    /** Returns the line's phone number, or "UNKNOW" when unavailable. */
    public static String getPhoneNumber(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number() != null ? tm.getLine1Number() : "UNKNOW";
    }

    /** Returns the device IMEI / MEID. */
    public static String getDeviceId(Context context)
    {
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

}
