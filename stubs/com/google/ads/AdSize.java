// Stand-in for the AdMob ad SDK's banner size, which no registry serves.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
