package com.talrivel.core;

import android.app.Activity;
import android.widget.Toast;

final class ScoreSubmitRunnable
    implements Runnable
{

    ScoreSubmitRunnable(PurchaseManager owner, Activity activity, String name, int score)
    {
        this.owner = owner;
        this.activity = activity;
        this.name = name;
        this.score = score;
    }

    @Override
    public final void run()
    {
        if(!NetworkUtils.isOnline(activity))
        {
            Toast.makeText(activity, "B\u1EA1n c\u1EA7n k\u1EBFt n\u1ED1i 3g/Wifi \u0111\u1EC3 tham gia \u0111ua Top online!", Toast.LENGTH_LONG).show();
            return;
        }
        String player = name;
        if(player == null || player.trim().equals(""))
        {
            player = "Player";
        }
        boolean sent = ServerApi.submitScore(player, String.valueOf(score), activity);
        if(!sent)
        {
            Toast.makeText(activity, "G\u1EEDi \u0111i\u1EC3m chia s\u1EBB online th\u1EA5t b\u1EA1i", Toast.LENGTH_LONG).show();
            return;
        }
        
        Toast.makeText(activity, "G\u1EEDi \u0111i\u1EC3m chia s\u1EBB online th\u00E0nh c\u00F4ng.\n Vui l\u00F2ng xem Top Online th\u00E0nh t\u00EDch", Toast.LENGTH_LONG).show();
    }

    private final Activity activity;
    final PurchaseManager owner;
    private final String name;
    private final int score;
}
