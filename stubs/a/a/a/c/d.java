// Stand-in for an obfuscated helper (a.a.a.c.d) of a bundled library: tells whether the phone is
// already in a call.
package a.a.a.c;

import android.content.Context;
import android.telephony.TelephonyManager;

public class d {
	/** True while the call state is not idle (ringing or off-hook). */
	public static boolean b(Context context) {
		TelephonyManager telephony =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}
}
