// Stand-in for the carrier billing SDK's SIM check: usable when the SIM state is READY.
package com.LCSDK;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Ed_SIMCard {

	public static boolean isSimUsable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
