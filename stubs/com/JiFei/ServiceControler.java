// Stand-in for the carrier billing SDK's remote switch; j1 == 2 sends payments to Xiaomi.
package com.JiFei;

public class ServiceControler {
	public static int j1 = 0;
}
