/*
 * Shows a progress notification for an APK download and updates it from messages posted to its
 * handler. The constructor posts the notification immediately under a random id, and startDownload
 * runs ApkDownloadTask with this notifier. A message with what 0 carries a percentage in arg1 that
 * refreshes the text and bar. A message with what 1 cancels the notification and collapses the
 * status bar panel.
 */
package com.brirero.wxshop.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.brirero.wxshop.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Random;

public final class ApkDownloadNotifier
{
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Random id from 0 to 99999, reused for every update and for the final cancel of this
     * instance.
     */
    private int notificationId = new Random().nextInt(100000);
    Handler progressHandler;
    Context context;

    public ApkDownloadNotifier(Context ctx)
    {
        this.progressHandler = new ProgressHandler(this);
        this.context = ctx;
        this.notificationManager = ((NotificationManager)ctx.getSystemService("notification"));
        this.notification = new Notification();
        this.notification.icon = R.drawable.logo;
        this.notification.tickerText = "新通知";
        this.notification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.layout_notification_progress);
        // Posted before any download starts, so the notification first appears with the empty
        // progress layout.
        this.notificationManager.notify(this.notificationId, this.notification);
    }

    public final void startDownload(String url) {
        // Each call starts a new task, and all of them share this instance's single notification.
        new ApkDownloadTask(this, url).execute(new Integer[0]);
    }

    static final class ProgressHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep the notifier alive; once it has been
         * collected, messages are ignored.
         */
        private final WeakReference<ApkDownloadNotifier> ownerRef;

        ProgressHandler(ApkDownloadNotifier owner) {
            this.ownerRef = new WeakReference<ApkDownloadNotifier>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            ApkDownloadNotifier notifier = (ApkDownloadNotifier)this.ownerRef.get();
            if (notifier != null) {
                super.handleMessage(msg);
       
                switch (msg.what) {
                case 0:
                    int progress = msg.arg1;
                    notifier.notification.contentView.setTextViewText(R.id.tv_notification_progress, progress + "%");
                    // The bar's max is 100, so arg1 is read as a percentage, e.g. 42 shows "42%"
                    // and fills the bar to 42 of 100.
                    notifier.notification.contentView.setProgressBar(R.id.progress_notification, 100, progress, false);
                    notifier.notificationManager.notify(notifier.notificationId, notifier.notification);
                    break;
                case 1:
                    notifier.notificationManager.cancel(notifier.notificationId); 
                    
                    // Collapse the status bar panel via reflection
                    Context context=notifier.context;
                    try {  
                		 Object service=context.getSystemService("statusbar");  
                	     Class<?> statusbarMg= service.getClass(); 
                	     
                	     Method  collapse; 
                	     int currentApiVersion = Build.VERSION.SDK_INT; 
                	     // API 16 and below name the method collapse, and later versions
                	     // collapsePanels; any failure here is only printed.
                	     if(currentApiVersion <= 16 ){  
                	    	 collapse= statusbarMg.getMethod("collapse");  
                	     }else{  
                	    	 collapse= statusbarMg.getMethod("collapsePanels");  
                	     }  
                	     collapse.invoke(service);  
                    }catch(Exception e){  
                		 e.printStackTrace();  
                    }  
                    
                    
                }

            }
        }
    }
}
