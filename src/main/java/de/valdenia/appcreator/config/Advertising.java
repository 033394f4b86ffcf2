/*
 * Holds the chosen ad network and its key, parsed from XML and used to build the ad view.
 */
package de.valdenia.appcreator.config;

import java.io.Serializable;

public class Advertising implements Serializable
{
	private static final long serialVersionUID = 1L;
	public Network network;
	public String key;

	public enum Network
	{
		NONE, ADWHIRL, ADMOB
	}

	@Override
	public String toString()
	{
		return "Advertising [network=" + network + ", key=" + key + "]";
	}


}
