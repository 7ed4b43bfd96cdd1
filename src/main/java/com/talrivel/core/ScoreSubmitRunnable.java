package com.talrivel.core;

import android.app.Activity;
import android.widget.Toast;

final class ScoreSubmitRunnable
    implements Runnable
{

    ScoreSubmitRunnable(PurchaseManager purchasemanager, Activity activity, String s, int i)
    {
        super();
        owner = purchasemanager;
        this.activity = activity;
        name = s;
        score = i;
    }

    @Override
    public final void run()
    {
    	boolean sent;
        if(!NetworkUtils.isOnline(activity))
        {
            Toast offlineToast = Toast.makeText(activity, "B\u1EA1n c\u1EA7n k\u1EBFt n\u1ED1i 3g/Wifi \u0111\u1EC3 tham gia \u0111ua Top online!", 1);
            offlineToast.show();
            return;
        }
        String s = name;
        if(s == null || s.trim().equals(""))
        {
            s = "Player";
        }
        sent = ServerApi.submitScore(s, String.valueOf(score), activity);
        if(!sent)
        {
            Toast failureToast = Toast.makeText(activity, "G\u1EEDi \u0111i\u1EC3m chia s\u1EBB online th\u1EA5t b\u1EA1i", 1);
            failureToast.show();
            return;
        }
        
        Toast successToast = Toast.makeText(activity, "G\u1EEDi \u0111i\u1EC3m chia s\u1EBB online th\u00E0nh c\u00F4ng.\n Vui l\u00F2ng xem Top Online th\u00E0nh t\u00EDch", 1);
        successToast.show();
        return;
    }

    private final Activity activity;
    final PurchaseManager owner;
    private final String name;
    private final int score;
}
