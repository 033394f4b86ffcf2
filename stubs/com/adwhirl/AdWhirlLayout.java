// Stand-in for the AdWhirl ad SDK, which no registry serves: a plain view that shows nothing and
// asks for no ad.
package com.adwhirl;

import android.app.Activity;
import android.view.View;

public class AdWhirlLayout extends View
{
	public AdWhirlLayout(Activity activity, String key)
	{
		super(activity);
	}
}
