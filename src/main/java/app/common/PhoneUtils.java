/*
 * Opens the dialer, or a view intent, for a URI string, and reports whether the device has
 * telephony. Both methods cast the context to Activity and log any exception, including a failed
 * cast, instead of throwing it.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneUtils {
    /**
     * phoneNumber is parsed as a URI, so it needs a scheme such as tel:. Without telephony,
     * ACTION_VIEW is started on the given context. Otherwise ACTION_DIAL is started from the
     * application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void dialPhone(Context context, String phoneNumber) {

        if (context != null) {
            try {
                Activity activity = (Activity) context;
                TelephonyManager telephone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephone==null||telephone.getPhoneType()== TelephonyManager.PHONE_TYPE_NONE)
                {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(phoneNumber)));
                }
                else {

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                }
            } catch (Exception e) {
                Logger.logError("PhoneUtil", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Returns false for a null context, a context that is not an Activity, a missing
     * TelephonyManager, or PHONE_TYPE_NONE.
     */
    public static boolean isPhoneAvailable(Context context) {

        boolean result = false;

        if (context != null) {
            try {
                Activity activity = (Activity) context;
                TelephonyManager telephone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephone==null||telephone.getPhoneType()== TelephonyManager.PHONE_TYPE_NONE)
                {
                    result = false;
                } else {

                    result = true;
                }
            } catch (Exception e) {
                Logger.logError("PhoneUtil", Log.getStackTraceString(e));
            }
        }

        return result;
    }
}
