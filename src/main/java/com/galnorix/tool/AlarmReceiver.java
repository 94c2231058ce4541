/*
 * Turns a broadcast whose action is "android.alarm.demo.action" into a status-bar notification
 * under the app's name, showing the "msg" extra and opening AppXjoyUCActivity when tapped.
 */
package com.galnorix.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnorix.MyHero_UC.uc.AppXjoyUCActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		  // The app name and icon are looked up by resource name at run time, so "app_name"
		  // (string) and "xjoy_icon" (drawable) must exist in the package.
		  int appNameId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
		  String APP_NAME = context.getResources().getString(appNameId);
				int icon = context.getResources().getIdentifier("xjoy_icon", "drawable", context.getPackageName());
		 	String msg = intent.getStringExtra("msg");
	        // Becomes the notification id below, so a later alarm with the same value replaces the
	        // earlier notification; a missing extra gives id 0.
	        int value = intent.getIntExtra("value", 0);
	        // Other actions post nothing.
	        if("android.alarm.demo.action".equals(intent.getAction())){
	        	NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	            Notification mNotification = new Notification(icon, APP_NAME, System.currentTimeMillis());
	            Intent notificationIntent = new Intent(context,AppXjoyUCActivity.class); 
	            PendingIntent pendingIntent = PendingIntent.getActivity(context , 0 , notificationIntent , 0);
	            mNotification.setLatestEventInfo(context, APP_NAME, msg,pendingIntent);    
	            // Auto-cancel removes the notification once the user taps it.
	            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	            mNotificationManager.notify(value, mNotification);
	        }
	       

	}

}
