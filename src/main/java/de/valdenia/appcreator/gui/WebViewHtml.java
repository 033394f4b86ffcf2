/*
 * Wraps a WebView that shows one Content item and picks how to load it from the content type: an
 * online URL, possibly rewritten; an HTML page extracted from a local zip archive; or a video or
 * social page with scripting and plugins turned on. Both constructors store the context and call
 * setup. setup fixes the baseline settings and installs clients that pass load progress to the
 * hosting activity and track whether a page is loading. Settings that loadContent changes stay on
 * the view for later loads, because setup is not run again.
 */
package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import de.valdenia.appcreator.config.Content;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WebViewHtml extends WebView
{
    /**
     * True from onPageStarted until onPageFinished of the current load; read through isLoading.
     */
    private boolean bLoading;
    private Context context;
    private void setup()
    {

        // Throws ClassCastException unless the view was created with an Activity context; the
        // final local lets the anonymous client reach it.
        final Activity activity = (Activity)context;

        this.getSettings().setJavaScriptEnabled(false);
        this.getSettings().setPluginsEnabled(false);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.getSettings().setSupportMultipleWindows(true);

        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setSupportZoom(true);

        this.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // WebChromeClient reports progress from 0 to 100, while Activity.setProgress
                // expects 0 to 10000, so 45 percent becomes 4500.
                activity.setProgress(progress * 100);
            }
        });

        setWebViewClient(new WebViewClient()
        {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Shows the error description as a short toast; the page is not retried.
                Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                bLoading = false;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                bLoading = true;
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    /**
     * Used when the view is inflated from a layout; like the other constructor, it stores the
     * context before setup, which depends on it.
     */
    public WebViewHtml(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public WebViewHtml(Context context)
    {
        super(context);
        this.context = context;
        setup();
    }

    public boolean isLoading()
    {
        return bLoading;
    }

    /**
     * Returns false and does nothing when the history has no earlier page; otherwise it goes back
     * one step and returns true.
     */
    public boolean goBackIfPossible()
    {
        boolean bWent = false;
        if (this.canGoBack())
        {
            this.goBack();
            bWent = true;
        }

       return bWent;
    }

    public void loadContent(final Content content)
    {
        // Content types without a case of their own fall to default and load content.url
        // unchanged.
        switch (content.type)
        {
            case ONLINEWEBSITE:

                    if(content.url.startsWith("ext"))
                    {
                        final String url = content.url.replace("ext://", "http://");
                        loadUrl(url);

                        // A tap opens the page in an external viewer
                        setOnTouchListener(new OnTouchListener()
                        {
                            boolean bClick = false;

                            @Override
                            public boolean onTouch(View v, MotionEvent event)
                            {
                                // Any event other than UP clears the flag, and DOWN then sets it
                                // again, so only a DOWN followed directly by UP counts as a tap; a
                                // MOVE in between cancels it.
                                if(event.getAction() != MotionEvent.ACTION_UP)
                                {
                                    bClick = false;
                                }
                                if(event.getAction() == MotionEvent.ACTION_DOWN)
                                {
                                    bClick = true;
                                }

                                if(event.getAction() == MotionEvent.ACTION_UP && bClick)
                                {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }

                                // Returning true consumes every touch, so in this mode the WebView
                                // itself never scrolls or follows links.
                                return true;
                            }
                        });

                    }
                    else
                    {
                        loadUrl(content.url);
                    }
                break;
            case OFFLINEHTML:

                String url = content.url;
                // Cuts the name from .zip onward, so guide.zip gives guide. If the URL has no
                // .zip, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
                url = url.substring(0, url.indexOf(".zip"));

                String theStringFilesDir = context.getExternalFilesDir(null) + "/contents/OfflineHTML/";
                String theFileDir = theStringFilesDir + url + "/index.html";

                File tempFile = new File(theFileDir);
                // Extraction runs only when index.html is missing, so an archive extracted earlier
                // is reused; failures inside unzip are only logged, and the load below still runs.
                if (!tempFile.exists())
                {
                    unzip(url, theStringFilesDir + url + "/");
                }

                theFileDir = "file://" + theFileDir;

                loadUrl(theFileDir);
                break;
            case YOUTUBE:
                // No other case resets these settings, so any later load in this same view keeps
                // scripts and plugins on and scrollbars off.
                this.getSettings().setJavaScriptEnabled(true);
                this.getSettings().setPluginState(WebSettings.PluginState.ON);
                this.getSettings().setPluginsEnabled(true);
                this.setVerticalScrollBarEnabled(false);
                this.setHorizontalScrollBarEnabled(false);
                Pattern p = Pattern.compile("http.*\\?v=([a-zA-Z0-9_\\-]+)(?:&.)*");
                Matcher m = p.matcher(content.url);
                if (m.matches())
                {
                    m.group(1);
                }

                loadUrl(content.url);

                // A tap opens the video in an external viewer
                setOnTouchListener(new OnTouchListener()
                {
                    boolean bClick = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if(event.getAction() != MotionEvent.ACTION_UP)
                        {
                            bClick = false;
                        }
                        if(event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            bClick = true;
                        }

                        if(event.getAction() == MotionEvent.ACTION_UP && bClick)
                        {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content.url));
                            context.startActivity(i);
                        }

                        return true;
                    }
                });

                break;
            case TWITTER:
				String theUA = "silly_that_i_have_to_do_this";
				// Replaces the default user agent for this load and every later load in the view,
				// together with turning on scripts and plugins.
				this.getSettings().setUserAgentString(theUA);
				this.getSettings().setJavaScriptEnabled(true);
                this.getSettings().setPluginState(WebSettings.PluginState.ON);
                this.getSettings().setPluginsEnabled(true);
                loadUrl(content.url);
                break;
            default:
                loadUrl(content.url);
                break;
        }
    }

    /**
     * Reads contents/OfflineHTML/urlEx.zip under the external files directory and writes its
     * entries into path, which loadContent builds as the folder of the same name beside it.
     */
    private void unzip(String urlEx, String path)
    {
        try
        {
            File tempFile = new File(context.getExternalFilesDir(null) + "/contents/OfflineHTML/" + urlEx + ".zip");
            File dirs = new File(context.getExternalFilesDir(null) + "/contents/OfflineHTML/" + urlEx + "/");
            dirs.mkdirs();

            BufferedInputStream is = new BufferedInputStream(new FileInputStream(tempFile));
            ZipInputStream zis = new ZipInputStream(is);

            String basePath = new File(path).getCanonicalPath();

            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null)
            {
                String fileName = ze.getName();
                File fmd = new File(path + fileName);

                String entryPath = fmd.getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator))
                {
                    Log.w(WebViewHtml.class.getSimpleName(), "unzip: skipping entry outside target folder: " + fileName);
                    continue;
                }

                if (ze.isDirectory())
                {
                    fmd.mkdirs();
                } else
                {
                    byte[] buffer = new byte[4096];
                    // The parent folder exists only if the mkdirs above or an earlier directory
                    // entry created it; otherwise this throws, the catch logs it, and the
                    // remaining entries are not extracted.
                    FileOutputStream fos = new FileOutputStream(fmd);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
                    int count;

                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each file receives only its own bytes.
                    while ((count = zis.read(buffer, 0, 4096)) != -1)
                    {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            zis.close();

            File deleteFile = new File(context.getFilesDir() + "/" + urlEx + ".zip");
            deleteFile.delete();
        } catch (Exception e)
        {
            // Any failure ends extraction at that point; files already written stay on disk.
            Log.e(WebViewHtml.class.getSimpleName(), "unzip", e);
        }
    }

	@Override
	public void loadUrl(String url)
	{
		super.loadUrl(url);
	}

    @Override
    public void onPause()
    {
        super.onPause();
    }

}
