/*
 * Listens for incoming SMS broadcasts, decodes each raw PDU into a message, cuts a four-character
 * code from the end of its body and prints each step to standard output.
 */
package telvotia.com.astrologyapp.activities.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReciever extends BroadcastReceiver {
    Context context;
    String otp;
    String page;
    String userId;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        System.out.println("paage type---------->" + page);
        Bundle data = intent.getExtras();
        try {
            System.out.println("getting otp inside the boradcast reveiver");
            if (data != null) {

                // If the extras hold no "pdus" entry, this is null and the loop throws
                // NullPointerException, which the catch below absorbs.
                Object[] pdus = (Object[]) data.get("pdus");

                // Each PDU is handled on its own, so a body split across several PDUs yields one
                // code per part; for "Your OTP is 4821" the code is "4821".
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    smsMessage.getDisplayOriginatingAddress();
                    String messageBody = smsMessage.getDisplayMessageBody();
                    System.out.println("getting otp messages------>" + messageBody);
                    // the code is taken from the last four characters of the message
                    String code = messageBody.substring(messageBody.length() - 4, messageBody.length());
                    System.out.println("gettnig otp----->" + code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
