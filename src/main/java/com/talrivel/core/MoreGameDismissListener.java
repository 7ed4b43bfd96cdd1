package com.talrivel.core;

import android.content.DialogInterface;

final class MoreGameDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    MoreGameDismissListener(MoreGameDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dismissed)
    {
        MoreAppLoader.idle = true;
    }

    final MoreGameDialog dialog;
}
