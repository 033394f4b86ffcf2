/*
 * Serializable holder for the app's general settings, filled field by field from the General
 * section of the config XML and printed one field per line by toString.
 */
package de.valdenia.appcreator.config;

import java.io.Serializable;

public class General implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String name;
	public String version;
	/**
	 * Parsed with Integer.parseInt, so the Revision text must be a plain integer.
	 */
	public int revision;
	public String certificate;
	public String icon;
	public String splashscreen;
	public String bundleID;
	public String certificateName;
	public int os;
	public String devCert;
	public String devCertPassword;
	public String bBuildConfiguration;
	public String itunesArtWork;

	@Override
	public String toString()
	{
		return "General [name=" + name + ",\n version=" + version + ",\n revision=" + revision
				+ ",\n certificate=" + certificate + ",\n icon=" + icon + ",\n splashscreen="
				+ splashscreen + ",\n bundleID=" + bundleID + ",\n certificateName="
				+ certificateName + ",\n os=" + os + ",\n devCert=" + devCert + ",\n devCertPassword="
				+ devCertPassword + ",\n bBuildConfiguration=" + bBuildConfiguration
				+ ",\n itunesArtWork=" + itunesArtWork + "]";
	}

}
