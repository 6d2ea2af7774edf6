/*
 * Receives incoming SMS broadcasts and records, in a shared static map, the sender address for
 * each message body. The map is keyed by body text, so two messages with the same text keep only
 * the later sender. This class never removes entries.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.HashMap;

public class SMSIntentReceiever extends BroadcastReceiver {
	final SmsManager smsManager = SmsManager.getDefault();
	public static HashMap numbersByMessage = new HashMap();  
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		SmsMessage message = null;
		if (extras != null) {
			try {
				// The pdus extra holds one byte array per message part. If the extra is missing,
				// smsextras is null and the loop throws; the catch below only logs that.
				Object[] smsextras = (Object[]) extras.get("pdus");
		    	for (int i = 0; i < smsextras.length; i++) {
		    		message = SmsMessage.createFromPdu((byte[]) smsextras[i]);
		    		String strAddress = message.getDisplayOriginatingAddress(); 
		    		String strMsgBody = message.getDisplayMessageBody(); 
		    		
		    		// Each PDU is stored on its own, so a multipart message shows up as several
		    		// entries, one for each part's body.
		    		numbersByMessage.put(strMsgBody,strAddress);
		    	}		
			} catch (Exception e) { 
				Log.e("SmsReceiver", "Exception smsReceiver" +e);
			}
		}
	}
}
