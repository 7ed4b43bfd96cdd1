package com.talrivel.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

public final class MoreGameDialog extends Dialog implements android.view.View.OnClickListener
{

    public MoreGameDialog(Activity activity, List list)
    {
        super(activity);
        this.activity = activity;
        items = list;
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        System.out.println("DialogMoreGame");
        android.app.Activity host = this.activity;
        WindowManager windowManager = (WindowManager)host.getSystemService("window");
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        float shortSide;
        float scale;
        if(windowManager.getDefaultDisplay().getHeight() > windowManager.getDefaultDisplay().getWidth())
        {
            shortSide = windowManager.getDefaultDisplay().getWidth();
        } else
        {
            shortSide = windowManager.getDefaultDisplay().getHeight();
        }
        scale = shortSide / 480F;
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(1);
        root.setBackgroundDrawable(loadAsset(host, "dong.png"));
        root.setMinimumWidth(screenWidth);
        root.setMinimumHeight(screenHeight);
        android.widget.LinearLayout.LayoutParams rootParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        rootParams.gravity = 17;
        rootParams.weight = 1.0F;
        LinearLayout header = new LinearLayout(host);
        header.setOrientation(0);
        header.setBackgroundDrawable(loadAsset(host, "khac.png"));
        android.widget.LinearLayout.LayoutParams headerParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        headerParams.bottomMargin = 0;
        headerParams.topMargin = 0;
        headerParams.leftMargin = 0;
        headerParams.rightMargin = 0;
        header.setMinimumWidth(screenWidth);
        header.setMinimumHeight((int)(38F * scale));
        ImageView titleImage = new ImageView(activity);
        titleImage.setImageDrawable(loadAsset(activity, "text.png"));
        android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams((int)(139F * scale), (int)(22F * scale));
        titleParams.gravity = 19;
        titleParams.leftMargin = (int)(5F * scale);
        header.addView(titleImage, titleParams);
        LinearLayout spacer = new LinearLayout(host);
        android.widget.LinearLayout.LayoutParams spacerParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        spacerParams.weight = 1.0F;
        header.addView(spacer, spacerParams);
        closeButton = new Button(activity);
        closeButton.setOnClickListener(this);
        closeButton.setBackgroundDrawable(loadAsset(activity, "close.png"));
        android.widget.LinearLayout.LayoutParams closeParams = new android.widget.LinearLayout.LayoutParams((int)(99F * scale), (int)(29F * scale));
        closeParams.gravity = 16;
        closeParams.rightMargin = (int)(5F * scale);
        header.addView(closeButton, closeParams);
        ScrollView scrollView = new ScrollView(host);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
        android.widget.LinearLayout.LayoutParams scrollParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        scrollParams.topMargin = (int)(5F * scale);
        scrollParams.bottomMargin = (int)(15F * scale);
        scrollParams.leftMargin = (int)(5F * scale);
        scrollParams.rightMargin = (int)(5F * scale);
        scrollParams.weight = 1.0F;
        itemContainer = new LinearLayout(host);
        itemContainer.setOrientation(1);
        scrollView.addView(itemContainer, new android.widget.LinearLayout.LayoutParams(-1, -2));
        android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams((int)(45F * scale), (int)(45F * scale));
        iconParams.gravity = 17;
        iconParams.bottomMargin = (int)(2.0F * scale);
        root.addView(header, headerParams);
        root.addView(scrollView, scrollParams);
        setContentView(root, rootParams);
        for(int k = 0; k < items.size(); k++)
        {
            MoreItem item = (MoreItem)items.get(k);
            WindowManager itemWindowManager = (WindowManager)this.activity.getSystemService("window");
            float itemShortSide;
            if(itemWindowManager.getDefaultDisplay().getHeight() > itemWindowManager.getDefaultDisplay().getWidth())
            {
                itemShortSide = itemWindowManager.getDefaultDisplay().getWidth();
            } else
            {
                itemShortSide = itemWindowManager.getDefaultDisplay().getHeight();
            }
            float itemScale = itemShortSide / 480F;
            LinearLayout row = new LinearLayout(this.activity);
            row.setOrientation(0);
            row.setBackgroundDrawable(loadAsset(this.activity, "bgitem.png"));
            android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(-1, (int)(61F * itemScale));
            rowParams.topMargin = (int)(1.0F * itemScale);
            rowParams.bottomMargin = (int)(1.0F * itemScale);
            itemContainer.addView(row, rowParams);
            ImageView icon = new ImageView(this.activity);
            icon.setImageBitmap(item.getIcon());
            android.widget.LinearLayout.LayoutParams iconViewParams = new android.widget.LinearLayout.LayoutParams((int)(50F * itemScale), (int)(50F * itemScale));
            iconViewParams.gravity = 16;
            row.addView(icon, iconViewParams);
            LinearLayout textColumn = new LinearLayout(this.activity);
            textColumn.setOrientation(1);
            android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            textParams.leftMargin = 10;
            textParams.gravity = 16;
            textParams.weight = 1.0F;
            row.addView(textColumn, textParams);
            TextView titleView = new TextView(this.activity);
            titleView.setText(item.getTitle());
            titleView.setTextColor(-1);
            titleView.setTypeface(null, 1);
            textColumn.addView(titleView, new android.widget.LinearLayout.LayoutParams(-2, -2));
            TextView descriptionView = new TextView(this.activity);
            descriptionView.setText(item.getDescription());
            textColumn.addView(descriptionView, new android.widget.LinearLayout.LayoutParams(-2, -2));
            Button button = new Button(this.activity);
            button.setOnClickListener(this);
            button.setTag(item.getPackageName());
            button.setBackgroundDrawable(loadAsset(this.activity, "tai.png"));
            item.bindButton(button);
            android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams((int)(36F * itemScale), (int)(39F * itemScale));
            buttonParams.gravity = 16;
            buttonParams.rightMargin = (int)(5F * itemScale);
            row.addView(button, buttonParams);
            row.setOnClickListener(this);
            row.setTag(item.getPackageName());
            int dividerWidth = (int)(480F * itemScale);
            LinearLayout divider = new LinearLayout(this.activity);
            divider.setBackgroundDrawable(loadAsset(this.activity, "dong.png"));
            divider.setMinimumWidth(dividerWidth);
            android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(dividerWidth, (int)(2.0F * itemScale));
            dividerParams.topMargin = 0;
            dividerParams.bottomMargin = 0;
            dividerParams.leftMargin = 0;
            dividerParams.rightMargin = 0;
            itemContainer.addView(divider, dividerParams);
        }

        setCanceledOnTouchOutside(true);
        setOnDismissListener(new MoreGameDismissListener(this));
    }

    private static Drawable loadAsset(Context context, String file) {
		Drawable d = null;
		try {
			d = Drawable.createFromStream(
					context.getResources().getAssets().open("ads/" + file),
					null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}
    private Activity activity;
    private Button closeButton;
    private LinearLayout itemContainer;
    private List items;

    private static boolean isPackageInstalled(Context context, String s)
    {
        boolean installed = true;
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            packagemanager.getPackageInfo(s, 1);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            installed = false;
        }
        return installed;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.equals(closeButton))
        {
            dismiss();
        } else
        {
            String s = String.valueOf(view.getTag());
            if(isPackageInstalled(activity, s))
            {
                PackageManager packagemanager = activity.getPackageManager();
                activity.startActivity(packagemanager.getLaunchIntentForPackage(s));
            } else
            if(items.size() > 0)
            {
                int i = 0;
                while(i < items.size()) 
                {
                    if(((MoreItem)items.get(i)).getPackageName().equalsIgnoreCase(s))
                    {
                        android.content.Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((MoreItem)items.get(i)).getUrl()));
                        activity.startActivity(intent);
                        return;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean flag)
    {
        super.onWindowFocusChanged(flag);
        try
        {
            if(flag)
            {
                for(int i = 0; i < items.size(); i++)
                {
                    MoreItem moreitem = (MoreItem)items.get(i);
                    if(isPackageInstalled(activity, moreitem.getPackageName()) && moreitem != null)
                    {
                        moreitem.getStatusView().setText("");
                        moreitem.getStatusView().setBackgroundDrawable(loadAsset(activity, "mo.png"));
                    }
                }
            }
        }
        catch(Exception exception)
        {
        }
    }

}
