package com.galvovex.wuzhou.digital.epaper.p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.digital.epaper.ui.EpapaerActivity;

/**
 * Opens the e-paper from anywhere in the app.
 */
public class EpaperCommon {
    private final Context context;

    public EpaperCommon(Context context) {
        this.context = context;
    }

    /**
     * Opens the e-paper of the column ("0" for the default paper), with any extras given.
     */
    public void openPaper(String columnId, Bundle extras) {
        Intent intent = new Intent(context, EpapaerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("columnId", columnId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
