/*
 * Shows a non-cancelable alert dialog built from an optional title, message and button labels. The
 * constructor sets up the builder and posts the show to the main looper about 20 ms later, so
 * alertDialog stays null until then. The positive button hands positiveMessageId to the callback.
 * The negative button, or Back when a negative button exists, dismisses the dialog and finishes
 * the activity.
 */
package com.ea.ironmonkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

public class MessageBox {
    private static String TAG;
    /**
     * May be null. It is read at click time, so a null callback makes the positive button only
     * close the dialog.
     */
    private MessageBoxCallback messageCallback;
    private int positiveMessageId;

    private AlertDialog.Builder alertDialogBuilder;
    /**
     * Set only by the posted runnable. The listeners that use it can fire only after the dialog is
     * shown.
     */
    private AlertDialog alertDialog;

    static {
        TAG = MessageBox.class.getSimpleName();
    }

    public MessageBox(final Activity activity,
                      String title,
                      String message,
                      String positiveButton,
                      String negativeButton,
                      int positiveMessageCode,
                      MessageBoxCallback callback) {

        this.alertDialog = null;
        this.alertDialogBuilder = null;
        this.messageCallback = callback;

        Log.d(TAG, "Message(" + title +
                ", " + message +
                ", " + positiveButton +
                ", " + negativeButton +
                ", " + positiveMessageCode + ")");
        this.positiveMessageId = positiveMessageCode;
        this.alertDialogBuilder = new AlertDialog.Builder(activity);

        // Null or empty text leaves that part out, and the same test decides whether each button
        // is added.
        if(title != null && !title.isEmpty()) {
            this.alertDialogBuilder.setTitle(title);
        }

        if(message != null && !message.isEmpty()) {
            this.alertDialogBuilder.setMessage(message);
        }

        // Back cannot cancel the dialog, so without a negative button only the positive button
        // closes it.
        this.alertDialogBuilder.setCancelable(false);

        if(positiveButton != null && !positiveButton.isEmpty()) {
            this.alertDialogBuilder.setPositiveButton(positiveButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if(messageCallback != null) {
                                messageCallback.handleMessage(positiveMessageId);
                            }
                        }
                    }
            );
        }

        if(negativeButton != null && !negativeButton.isEmpty()) {
            this.alertDialogBuilder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialog.dismiss();
                            activity.finish();
                            return;
                        }
                    }
            );

            // Installed only with a negative button, so that Back behaves like that button. The
            // first Back key event finishes the activity and is consumed by returning true.
            this.alertDialogBuilder.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            boolean result = false;

                            if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                                alertDialog.dismiss();
                                activity.finish();
                                return true;
                            }

                            return result;
                        }
                    }
            );
        }

        Runnable showMsg = new Runnable(){
            @Override
            public void run() {
                alertDialog = alertDialogBuilder.show();
            }
        };

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting keeps the show on the UI thread even when the constructor runs on another
        // thread.
        handler.postDelayed(showMsg, 20);
    }
}
