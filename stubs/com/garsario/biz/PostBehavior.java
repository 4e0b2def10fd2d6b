// Stand-in for the Garsario usage-reporting service, which is not available here.
// It sends nothing; the call is only logged.
package com.garsario.biz;

import android.content.Context;
import android.util.Log;

public class PostBehavior {
	public static void postData(Context context) {
		Log.i("PostBehavior", "postData");
	}
}
