/*
 * Loads the app configuration and builds ad views from it. The constructor looks for a serialized
 * configuration in private storage; when none exists, initialStart unpacks the bundled asset zip,
 * parses the extracted config XML with ConfigXmlHandler, and saveConfiguration writes the result
 * so later starts read it back instead. The configuration is held in a static field, so every
 * instance shares it and only the first successful load in a process does this work. getAdView and
 * getStyle need that configuration to be present.
 */
package de.valdenia.appcreator.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.valdenia.appcreator.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ConfigurationHelper
{
	/**
	 * Shared by all instances; stays null while loading fails, and then each new instance tries
	 * again.
	 */
	private static Configuration configuration;
	private static String configFileName;
	/**
	 * getAdView casts this to Activity, so an instance that builds ads must be created with an
	 * Activity.
	 */
	private Context context;
	private View adView = null;

	public ConfigurationHelper(Context context)
	{
		this.context = context;
		configFileName = context.getString(R.string.config_file);
		if (configuration == null && !loadConfiguration())
		{
			// A saved file that gives no configuration is dropped, so the next start unpacks and
			// parses the bundled zip again.
			context.deleteFile(configFileName);
		}
	}

	public Configuration getConfiguration()
	{
		return configuration;
	}

	/**
	 * Overwrites the private file with the current static configuration, which may be null;
	 * returns false on any exception.
	 */
	public boolean saveConfiguration()
	{
		boolean saved = false;
		try
		{
			FileOutputStream fos = context.openFileOutput(configFileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(configuration);
			oos.close();
			saved = true;
		}
		catch (Exception e)
		{
			Log.e("ConfigurationHelper", "save", e);
		}
		return saved;
	}

	private boolean loadConfiguration()
	{
		boolean loaded = false;
		try
		{
			// check if config file exists
			File file = new File(context.getFilesDir() + "/" + configFileName);
			if (!file.exists())
			{
				// first start, create
				initialStart();
				saveConfiguration();
			}
			// If extraction or saving failed, this open throws. The error is logged and false is
			// returned, but any configuration that was already parsed remains set. A failed parse
			// saves null, which loads as no configuration and so also returns false.
			FileInputStream fis = context.openFileInput(configFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			configuration = (Configuration) ois.readObject();
			ois.close();
			loaded = configuration != null;
		}
		catch (Exception e)
		{
			Log.e("ConfigurationHelper", "load", e);
		}
		return loaded;
	}

	/**
	 * Extraction and parsing are caught separately, so a failed unzip still lets the parser try
	 * any XML already on disk, and a failed parse leaves configuration unchanged.
	 */
	private void initialStart()
	{
		try
		{
			// unzip content
			String configZipFile = context.getString(R.string.config_zip_file);
			InputStream is = context.getAssets().open(configZipFile);
			ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze = null;

			// An exception on any entry ends the loop and skips the remaining entries.
			while ((ze = zipInputStream.getNextEntry()) != null)
			{
				String filename = ze.getName();
				File file;

				// content unpack folder
				if (filename.contains("contents"))
				{
					file = new File(context.getExternalFilesDir(null) + "/" + filename);
				}
				// app folder
				else
				{
					file = new File(context.getFilesDir() + "/" + filename);
				}

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory())
				{
					file.mkdirs();
				}
				else
				{
					byte[] buffer = new byte[4096];
					int read;

					FileOutputStream fileOutputStream = new FileOutputStream(file);
					BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
							fileOutputStream, buffer.length);

					// read returns -1 at the end of the current entry, so each file receives only
					// its own bytes.
					while ((read = zipInputStream.read(buffer, 0, buffer.length)) != -1)
					{
						bufferedOutputStream.write(buffer, 0, read);
					}

					bufferedOutputStream.flush();
					bufferedOutputStream.close();
				}
			}
			zipInputStream.close();
		}
		catch (Exception e)
		{
			Log.e("ConfigurationHelper", "unzip", e);
		}

		try
		{
			// parse content
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which the handler compares;
			// without it localName can be empty.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xmlReader = sp.getXMLReader();
			// do not resolve external entities
			try
			{
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				Log.w("ConfigurationHelper", "parser features", e);
			}
			ConfigXmlHandler configXmlHandler = new ConfigXmlHandler();
			xmlReader.setContentHandler(configXmlHandler);
			String configXmlFile = context.getString(R.string.config_xml_file);
			// openFileInput takes a bare file name, so the XML must sit at the top level of the
			// zip with a name not containing contents; the reader decodes with the platform
			// default charset.
			InputStream is = context.openFileInput(configXmlFile);
			InputStreamReader isr = new InputStreamReader(is);
			InputSource inputSource = new InputSource(isr);
			xmlReader.parse(inputSource);
			isr.close();
			configuration = configXmlHandler.getConfiguration();

		}
		catch (Exception e)
		{
			Log.e("ConfigurationHelper", "parser", e);
		}
	}

	/**
	 * NONE keeps the adView from an earlier call, which is null at first; AdMob requests an ad at
	 * once, while AdWhirl receives only the key.
	 */
	public View getAdView()
	{
		Advertising advertising = configuration.getAdvertising();
		switch (advertising.network)
		{
			case ADWHIRL:
				adView = new AdWhirlLayout((Activity) context, advertising.key);
				break;
			case ADMOB:
				adView = new AdView((Activity) context, AdSize.BANNER, advertising.key);
				AdRequest request = new AdRequest();
				((AdView) adView).loadAd(request);
				break;
			default:
				break;
		}
		return adView;
	}

	public Style getStyle()
	{
		return configuration.getStyle();
	}
}
