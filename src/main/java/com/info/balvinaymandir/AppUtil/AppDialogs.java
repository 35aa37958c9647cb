/*
 * Builds a non-cancelable ProgressDialog with the given message; the caller must show and later
 * dismiss it.
 */
package com.info.balvinaymandir.AppUtil;

import android.app.ProgressDialog;
import android.content.Context;

public class AppDialogs {
    public static ProgressDialog GetDialog(String Msg, Context con) {
        ProgressDialog dialog = new ProgressDialog(con);
        dialog.setMessage(Msg);
        dialog.setCancelable(false);
         return dialog;
    }
}
