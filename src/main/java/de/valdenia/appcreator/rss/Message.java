package de.valdenia.appcreator.rss;

/**
 * One RSS item or Atom entry. link and pictureUrl start empty, as RssHandler and ListAdapterRss
 * compare them with "".
 */
public class Message
{
	private String title;
	private String link = "";
	private String description;
	private String date;
	private String pictureUrl = "";

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}
}
