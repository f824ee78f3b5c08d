/*
 * Turns an incoming cloud message into a status-bar notification. onHandleIntent runs on the
 * IntentService worker thread and copies the Title and ID extras into fields. Send-error and
 * deleted-message types are only logged, while ordinary messages wait and then call
 * sendNotification, which reads those same fields. The wake lock taken by GcmBroadcastReceiver is
 * released at the end of every call.
 */
package com.zensaria.medlife.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zensaria.medlife.R;
import com.zensaria.medlife.noutati.NoutatiNotificare;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	/**
	 * Every notification is posted under this one id, so a new message replaces the one already
	 * shown instead of stacking beside it.
	 */
	public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
 
	private static final String TAG = "GcmIntentService";
	/**
	 * id and title are written by onHandleIntent before sendNotification reads them, so
	 * sendNotification must run after they are assigned.
	 */
	private String id;
	private String title;
	
	public GcmIntentService() {
		super("GcmIntentService");
	}
	
    @Override
	protected void onHandleIntent(Intent intent) {		
    	Bundle extras = intent.getExtras();  
    	GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    	String messageType = gcm.getMessageType(intent);
    	  
    	// Only a non-empty extras bundle is handled; an empty one goes straight to releasing the
    	// wake lock.
    	if (!extras.isEmpty()) {
    		title = extras.getString("Title");
    		id = extras.getString("ID");
    		
    		if ( messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)) {
                Log.w(TAG, "Send error: " + extras.toString());
            } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_DELETED)) {
                Log.w(TAG, "Deleted messages on server: " + extras.toString());
            } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE)) {
            	// Wait before showing the notification
            	for (int i=0; i<5; i++) {
            		try {
    					// Five sleeps of 5000 ms delay the notification by 25 seconds in total; an
    					// interrupt only prints its stack trace, and the loop goes on to the next
    					// sleep.
    					Thread.sleep(5000);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
            	}
                sendNotification(extras.getString("Short"));
            }
    	}
    	
        // Release the wake lock provided by the WakefulBroadcastReceiver.	 
    	GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
	
	private void sendNotification(String msg) {	    
	    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	    Intent intentNoutatiNotificare = new Intent(this, NoutatiNotificare.class);
	    intentNoutatiNotificare.putExtra("idNoutate",id);
	    // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and overwrites its
	    // idNoutate extra, so a tap opens NoutatiNotificare with the latest message's ID.
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentNoutatiNotificare, PendingIntent.FLAG_UPDATE_CURRENT);

	    // The red light is on for 1000 ms and off for 7000 ms, and auto-cancel removes the
	    // notification once it is tapped.
	    NotificationCompat.Builder mBuilder =
	        new NotificationCompat.Builder(this)
	    .setContentTitle(title)
	    .setSmallIcon(R.drawable.ic_notification)
	    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
	    .setLights(Color.RED, 1000, 7000)
	    .setWhen(System.currentTimeMillis())
	    .setAutoCancel(true)
	    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
	    .setContentText(msg)
	    .setContentIntent(contentIntent);
	    
	    mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
