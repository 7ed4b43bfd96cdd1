package com.talrivel.core;

import android.content.DialogInterface;

final class MoreGameDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    MoreGameDismissListener(MoreGameDialog moregamedialog)
    {
        super();
        dialog = moregamedialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        MoreAppLoader.idle = true;
    }

    final MoreGameDialog dialog;
}
