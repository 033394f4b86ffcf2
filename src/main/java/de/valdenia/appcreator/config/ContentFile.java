package de.valdenia.appcreator.config;

import java.io.Serializable;

/**
 * One File of a Content: name is the file's name, title and description come from its
 * attributes.
 */
public class ContentFile implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String name;
	public String title;
	public String description;
}
