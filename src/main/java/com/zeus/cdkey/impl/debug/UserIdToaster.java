/*
 * When run, shows the SDK's current user id in a long toast, but only while DebugSwitch reports it
 * as enabled.
 */
package com.zeus.cdkey.impl.debug;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.common.debug.DebugSwitch;

final class UserIdToaster implements Runnable
{
	@Override
	public void run()
	{
		long userId = ZeusSDK.getInstance().getUserId();
		if (DebugSwitch.isEnabled())
		{
			// Toast.makeText needs a thread with a Looper, so this is meant to run on the main
			// thread.
			Toast.makeText(ZeusSDK.getInstance().getContext(),
					String.valueOf(userId), Toast.LENGTH_LONG).show();
		}
	}
}
