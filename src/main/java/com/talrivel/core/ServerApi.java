package com.talrivel.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class ServerApi
{

    public ServerApi()
    {
    }

    public static String getServerUrl()
    {
        return (new StringBuilder(String.valueOf(UrlPrefix.get()))).append("adserver.example/android/").toString();
    }

    private static String readStream(InputStream inputstream)
    {
    	StringBuilder stringbuilder;
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        stringbuilder = new StringBuilder();
        try
        {
        	do
        	{
	            String line = bufferedreader.readLine();
	            if(line == null)
	            {
	                break;
	            }
	            stringbuilder.append((new StringBuilder(String.valueOf(line))).append("\n").toString());
            } while(true);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            try
            {
                inputstream.close();
            }
            catch(IOException closeException)
            {
                closeException.printStackTrace();
            }
        }
        return stringbuilder.toString();
    }

    public static String postForm(String url, List params, boolean readResponse)
    {
    	String result;
        result = "";
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try
        {
            httppost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse httpresponse = defaulthttpclient.execute(httppost);
            if(readResponse)
            {
                HttpEntity httpentity = httpresponse.getEntity();
                if(httpentity != null)
                {
                    InputStream inputstream = httpentity.getContent();
                    result = readStream(inputstream);
                    inputstream.close();
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

    public static String httpGet(String url, boolean readResponse)
    {
        String result = "";
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        try
        {
            HttpResponse httpresponse = defaulthttpclient.execute(httpget);
            if(readResponse)
            {
                HttpEntity httpentity = httpresponse.getEntity();
                if(httpentity != null)
                {
                    InputStream inputstream = httpentity.getContent();
                    result = readStream(inputstream);
                    inputstream.close();
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

    /** Fetches the remote configuration at most once a day and stores its fields. */
    public static void syncConfig(Context context, PrefStore prefstore, String national, String pack)
    {
    	String today = (new SimpleDateFormat("ddMMyyyy")).format(new Date());
        String checkedDay = prefstore.getString("checked_day", "");
        if(!today.equals(checkedDay))
        {
            String deviceId = DeviceInfo.getDeviceId2(context);
            String response = httpGet((new StringBuilder(String.valueOf(getServerUrl()))).append("mtscfg.php?code=").append(appCode).append("&national=").append(national).append("&pack=").append(pack).append("&devices=").append(deviceId).toString(), true);
            if(response != null && response.length() > 0)
            {
                String parts[] = response.split("\\|");
                if(parts.length >= 8 && parts[0].trim().equalsIgnoreCase("m2w"))
                {
                    prefstore.putString("more_key", parts[1].trim());
                    prefstore.putString("sms_num", parts[2].trim());
                    prefstore.putString("sms_prefix", parts[3].trim());
                    prefstore.putString("banner_type", parts[4].trim());
                    prefstore.putString("popup_type", parts[5].trim());
                    prefstore.putString("admob_banner", parts[6].trim());
                    prefstore.putString("admob_popup", parts[7].trim());
                    if(parts.length >= 9)
                    {
                        prefstore.putString("report_type", parts[8].trim());
                    }
                    prefstore.putString("checked_day", today);
                }
            }
        }
    }

    public static boolean reportInstall(Context context, String cpid, String gensub, String national, String pack)
    {
        boolean flag;
        flag = false;
        try
        {
            List list = new ArrayList();
            list.add(new BasicNameValuePair("os", "a"));
            list.add(new BasicNameValuePair("cpid", cpid));
            list.add(new BasicNameValuePair("phone", DeviceInfo.getPhoneNumber(context)));
            list.add(new BasicNameValuePair("devices", DeviceInfo.getDeviceId2(context)));
            list.add(new BasicNameValuePair("code", appCode));
            list.add(new BasicNameValuePair("gensub", gensub));
            list.add(new BasicNameValuePair("national", national));
            list.add(new BasicNameValuePair("pack", pack));
            list.add(new BasicNameValuePair("screen", String.valueOf(context.getResources().getConfiguration().screenLayout & 0xf)));
            postForm((new StringBuilder(String.valueOf(getUtilUrl()))).append("install/?").toString(), list, false);
            flag = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return flag;
    }

    public static boolean submitScore(String name, String point, Context context)
    {
        boolean flag;
        flag = false;
        try
        {
            List list = new ArrayList();
            list.add(new BasicNameValuePair("code", appCode));
            list.add(new BasicNameValuePair("name", name));
            list.add(new BasicNameValuePair("phone", DeviceInfo.getPhoneNumber(context)));
            list.add(new BasicNameValuePair("devices", DeviceInfo.getDeviceId2(context)));
            list.add(new BasicNameValuePair("point", point));
            (new HttpPostTask((new StringBuilder(String.valueOf(getUtilUrl()))).append("insert/?").toString(), list, false)).execute(new Void[0]);
            flag = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return flag;
    }

    public static String getUtilUrl()
    {
        return (new StringBuilder(String.valueOf(UrlPrefix.get()))).append("adserver.example/util/").toString();
    }

    public static String getCardUrl()
    {
        return (new StringBuilder(String.valueOf(UrlPrefix.get()))).append("adserver.example/util/card/?").toString();
    }

    public static String fetchAdvertising()
    {
        return httpGet((new StringBuilder(String.valueOf(getServerUrl()))).append("advertising.php?code=").append(appCode).append("&type=0").toString(), true);
    }

    public static String appCode = "YOUR_APP_CODE";

}
