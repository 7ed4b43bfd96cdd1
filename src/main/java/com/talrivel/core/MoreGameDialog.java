package com.talrivel.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

    public MoreGameDialog(Activity activity, List items)
    {
        super(activity);
        this.activity = activity;
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        System.out.println("DialogMoreGame");
        android.app.Activity host = this.activity;
        WindowManager windowManager = (WindowManager)host.getSystemService(Context.WINDOW_SERVICE);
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
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(loadAsset(host, "dong.png"));
        root.setMinimumWidth(screenWidth);
        root.setMinimumHeight(screenHeight);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        rootParams.weight = 1.0F;
        LinearLayout header = new LinearLayout(host);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundDrawable(loadAsset(host, "khac.png"));
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.bottomMargin = 0;
        headerParams.topMargin = 0;
        headerParams.leftMargin = 0;
        headerParams.rightMargin = 0;
        header.setMinimumWidth(screenWidth);
        header.setMinimumHeight((int)(38F * scale));
        ImageView titleImage = new ImageView(activity);
        titleImage.setImageDrawable(loadAsset(activity, "text.png"));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams((int)(139F * scale), (int)(22F * scale));
        titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = (int)(5F * scale);
        header.addView(titleImage, titleParams);
        LinearLayout spacer = new LinearLayout(host);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.weight = 1.0F;
        header.addView(spacer, spacerParams);
        closeButton = new Button(activity);
        closeButton.setOnClickListener(this);
        closeButton.setBackgroundDrawable(loadAsset(activity, "close.png"));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int)(99F * scale), (int)(29F * scale));
        closeParams.gravity = Gravity.CENTER_VERTICAL;
        closeParams.rightMargin = (int)(5F * scale);
        header.addView(closeButton, closeParams);
        ScrollView scrollView = new ScrollView(host);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollParams.topMargin = (int)(5F * scale);
        scrollParams.bottomMargin = (int)(15F * scale);
        scrollParams.leftMargin = (int)(5F * scale);
        scrollParams.rightMargin = (int)(5F * scale);
        scrollParams.weight = 1.0F;
        itemContainer = new LinearLayout(host);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int)(45F * scale), (int)(45F * scale));
        iconParams.gravity = Gravity.CENTER;
        iconParams.bottomMargin = (int)(2.0F * scale);
        root.addView(header, headerParams);
        root.addView(scrollView, scrollParams);
        setContentView(root, rootParams);
        for(int k = 0; k < items.size(); k++)
        {
            MoreItem item = (MoreItem)items.get(k);
            WindowManager itemWindowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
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
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundDrawable(loadAsset(this.activity, "bgitem.png"));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(61F * itemScale));
            rowParams.topMargin = (int)(1.0F * itemScale);
            rowParams.bottomMargin = (int)(1.0F * itemScale);
            itemContainer.addView(row, rowParams);
            ImageView icon = new ImageView(this.activity);
            icon.setImageBitmap(item.getIcon());
            LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams((int)(50F * itemScale), (int)(50F * itemScale));
            iconViewParams.gravity = Gravity.CENTER_VERTICAL;
            row.addView(icon, iconViewParams);
            LinearLayout textColumn = new LinearLayout(this.activity);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = 10;
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textParams.weight = 1.0F;
            row.addView(textColumn, textParams);
            TextView titleView = new TextView(this.activity);
            titleView.setText(item.getTitle());
            titleView.setTextColor(Color.WHITE);
            titleView.setTypeface(null, Typeface.BOLD);
            textColumn.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView descriptionView = new TextView(this.activity);
            descriptionView.setText(item.getDescription());
            textColumn.addView(descriptionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Button button = new Button(this.activity);
            button.setOnClickListener(this);
            button.setTag(item.getPackageName());
            button.setBackgroundDrawable(loadAsset(this.activity, "tai.png"));
            item.bindButton(button);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int)(36F * itemScale), (int)(39F * itemScale));
            buttonParams.gravity = Gravity.CENTER_VERTICAL;
            buttonParams.rightMargin = (int)(5F * itemScale);
            row.addView(button, buttonParams);
            row.setOnClickListener(this);
            row.setTag(item.getPackageName());
            int dividerWidth = (int)(480F * itemScale);
            LinearLayout divider = new LinearLayout(this.activity);
            divider.setBackgroundDrawable(loadAsset(this.activity, "dong.png"));
            divider.setMinimumWidth(dividerWidth);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerWidth, (int)(2.0F * itemScale));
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

    private static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean installed = true;
        PackageManager packageManager = context.getPackageManager();
        try
        {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch(PackageManager.NameNotFoundException notInstalled)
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
            String packageName = String.valueOf(view.getTag());
            if(isPackageInstalled(activity, packageName))
            {
                PackageManager packageManager = activity.getPackageManager();
                activity.startActivity(packageManager.getLaunchIntentForPackage(packageName));
            } else
            if(items.size() > 0)
            {
                int i = 0;
                while(i < items.size()) 
                {
                    if(((MoreItem)items.get(i)).getPackageName().equalsIgnoreCase(packageName))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MoreItem)items.get(i)).getUrl()));
                        activity.startActivity(intent);
                        return;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        try
        {
            if(hasFocus)
            {
                for(int i = 0; i < items.size(); i++)
                {
                    MoreItem moreItem = (MoreItem)items.get(i);
                    if(isPackageInstalled(activity, moreItem.getPackageName()) && moreItem != null)
                    {
                        moreItem.getStatusView().setText("");
                        moreItem.getStatusView().setBackgroundDrawable(loadAsset(activity, "mo.png"));
                    }
                }
            }
        }
        catch(Exception exception)
        {
        }
    }

}
