/*
 * Stand-in for the analytics SDK, which is not served here: there is no server to post to, so it
 * only logs the call.
 */
package com.letang.biz;

import android.content.Context;
import android.util.Log;

public class PostBehavior {
	public static void postData(Context context) {
		Log.i("PostBehavior", "postData: no analytics server, nothing sent");
	}
}
