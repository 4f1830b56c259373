package com.zeus.cdkey.impl.debug;

import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.common.debug.DebugSwitch;

/**
 * Shows the current user id as a toast, but only while the debug switch is on.
 */
final class UserIdToaster implements Runnable
{
	@Override
	public void run()
	{
		long userId = ZeusSDK.getInstance().getUserId();
		if (DebugSwitch.isEnabled())
		{
			// The literal 1 matches Toast.LENGTH_LONG.
			Toast.makeText(ZeusSDK.getInstance().getContext(),
					String.valueOf(userId), 1).show();
		}
	}
}
