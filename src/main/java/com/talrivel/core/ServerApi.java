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
        return UrlPrefix.get() + "adserver.example/android/";
    }

    private static String readStream(InputStream stream)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder text = new StringBuilder();
        try
        {
        	do
        	{
	            String line = reader.readLine();
	            if(line == null)
	            {
	                break;
	            }
	            text.append(line + "\n");
            } while(true);
        }
        catch(IOException readException)
        {
            readException.printStackTrace();
        }
        finally
        {
            try
            {
                stream.close();
            }
            catch(IOException closeException)
            {
                closeException.printStackTrace();
            }
        }
        return text.toString();
    }

    public static String postForm(String url, List params, boolean readResponse)
    {
        String result = "";
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try
        {
            post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = client.execute(post);
            if(readResponse)
            {
                HttpEntity entity = response.getEntity();
                if(entity != null)
                {
                    InputStream content = entity.getContent();
                    result = readStream(content);
                    content.close();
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
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        try
        {
            HttpResponse response = client.execute(get);
            if(readResponse)
            {
                HttpEntity entity = response.getEntity();
                if(entity != null)
                {
                    InputStream content = entity.getContent();
                    result = readStream(content);
                    content.close();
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
    public static void syncConfig(Context context, PrefStore prefs, String national, String pack)
    {
    	String today = (new SimpleDateFormat("ddMMyyyy")).format(new Date());
        String checkedDay = prefs.getString("checked_day", "");
        if(!today.equals(checkedDay))
        {
            String deviceId = DeviceInfo.getDeviceId(context);
            String response = httpGet(getServerUrl() + "mtscfg.php?code=" + appCode + "&national=" + national + "&pack=" + pack + "&devices=" + deviceId, true);
            if(response != null && response.length() > 0)
            {
                String parts[] = response.split("\\|");
                if(parts.length >= 8 && parts[0].trim().equalsIgnoreCase("m2w"))
                {
                    prefs.putString("more_key", parts[1].trim());
                    prefs.putString("sms_num", parts[2].trim());
                    prefs.putString("sms_prefix", parts[3].trim());
                    prefs.putString("banner_type", parts[4].trim());
                    prefs.putString("popup_type", parts[5].trim());
                    prefs.putString("admob_banner", parts[6].trim());
                    prefs.putString("admob_popup", parts[7].trim());
                    if(parts.length >= 9)
                    {
                        prefs.putString("report_type", parts[8].trim());
                    }
                    prefs.putString("checked_day", today);
                }
            }
        }
    }

    public static boolean reportInstall(Context context, String cpid, String gensub, String national, String pack)
    {
        boolean sent = false;
        try
        {
            List params = new ArrayList();
            params.add(new BasicNameValuePair("os", "a"));
            params.add(new BasicNameValuePair("cpid", cpid));
            params.add(new BasicNameValuePair("phone", DeviceInfo.getPhoneNumber(context)));
            params.add(new BasicNameValuePair("devices", DeviceInfo.getDeviceId(context)));
            params.add(new BasicNameValuePair("code", appCode));
            params.add(new BasicNameValuePair("gensub", gensub));
            params.add(new BasicNameValuePair("national", national));
            params.add(new BasicNameValuePair("pack", pack));
            params.add(new BasicNameValuePair("screen", String.valueOf(context.getResources().getConfiguration().screenLayout & 0xf)));
            postForm(getUtilUrl() + "install/?", params, false);
            sent = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return sent;
    }

    public static boolean submitScore(String name, String point, Context context)
    {
        boolean sent = false;
        try
        {
            List params = new ArrayList();
            params.add(new BasicNameValuePair("code", appCode));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("phone", DeviceInfo.getPhoneNumber(context)));
            params.add(new BasicNameValuePair("devices", DeviceInfo.getDeviceId(context)));
            params.add(new BasicNameValuePair("point", point));
            (new HttpPostTask(getUtilUrl() + "insert/?", params, false)).execute(new Void[0]);
            sent = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return sent;
    }

    public static String getUtilUrl()
    {
        return UrlPrefix.get() + "adserver.example/util/";
    }

    public static String getCardUrl()
    {
        return UrlPrefix.get() + "adserver.example/util/card/?";
    }

    public static String fetchAdvertising()
    {
        return httpGet(getServerUrl() + "advertising.php?code=" + appCode + "&type=0", true);
    }

    public static String appCode = "YOUR_APP_CODE";

}
