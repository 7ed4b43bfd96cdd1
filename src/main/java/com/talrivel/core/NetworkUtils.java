package com.talrivel.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils
{
	public static boolean isOnline(Context context)
	{
		boolean connected = false;
		try
		{
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	
			if (manager != null)
			{
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if (networkInfo != null)
					connected = (networkInfo.isAvailable()) && (networkInfo.isConnectedOrConnecting());
			}
		}
		catch (Exception ignored) {
		}
		return connected;
	}

	public static boolean isVietnameseCarrier(Context context)
	{
		try
		{
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

			if (manager.getSimState() != 5) {
				return false;
			}

			String iso = manager.getSimCountryIso();
			if ((iso == null) || (!iso.toUpperCase().equals("VN"))) {
				return false;
			}

			String networkIso = manager.getNetworkCountryIso();
			if ((networkIso != null) && (networkIso.toUpperCase().equals("VN")))
			{
				String operator = manager.getNetworkOperator();
				if (operator != null) {
					return (operator.startsWith("452")) || (operator.startsWith("4507"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isVietnamSim(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	
			if (manager.getSimState() == 5) {
				String countryIso = manager.getSimCountryIso();
				if ((countryIso != null) && (countryIso.toUpperCase().equals("VN")))
				{
					return true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
