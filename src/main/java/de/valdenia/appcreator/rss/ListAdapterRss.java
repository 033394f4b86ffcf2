/*
 * Binds a list of RSS messages to list rows, filling title and description at once and fetching
 * each row's picture in a background task. getView tags the picture view with the message's
 * picture URL. The task downloads that URL and shows the image only if the view still carries the
 * same tag when it finishes, because list rows are recycled. Colors come from the static
 * StyleHelper values.
 */
package de.valdenia.appcreator.rss;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.style.StyleHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ListAdapterRss extends BaseAdapter
{
    private Context context;
    private List<Message> messages;

    /**
     * Static, so one flag is shared by every adapter and task: a task sets it when its background
     * work starts, and any task clears it on finishing.
     */
    private static boolean bLoading = false;

    public ListAdapterRss(Context context, List<Message> m)
    {
        this.context = context;
        messages = m;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int i)
    {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so an id follows the position rather than the message
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Reuses the recycled row when one is given; the background color is set only on inflation
        // because it is the same for every item.
        View vwToReturn = view;
        if (view == null)
        {
            vwToReturn = LayoutInflater.from(context).inflate(R.layout.list_item_rss, null);
            vwToReturn.setBackgroundColor(StyleHelper.listItemBackgroundColor);
        }

        ImageView ivPicture = (ImageView)vwToReturn.findViewById(R.id.list_item_picture);

        // The picture stays hidden until it has been loaded; the tag marks which URL the view expects
        ivPicture.setVisibility(View.GONE);
        ivPicture.setTag(messages.get(i).getPictureUrl());

        // A new task starts on every bind, including when the same row is bound again.
        new LoadTask(ivPicture).execute(i);

        TextView tvTitle = (TextView)vwToReturn.findViewById(R.id.list_item_title);
        tvTitle.setText(messages.get(i).getTitle());
        tvTitle.setTextColor(StyleHelper.listItemTitleTextColor);

        TextView tvDescription = (TextView)vwToReturn.findViewById(R.id.list_item_description);
        tvDescription.setText(messages.get(i).getDescription());
        tvDescription.setTextColor(StyleHelper.listItemDescriptionTextColor);

        View vwSeperator = vwToReturn.findViewById(R.id.list_item_vi_sperator);
        vwSeperator.setBackgroundColor(StyleHelper.listItemSeperator);

        return vwToReturn;
    }

    private class LoadTask extends AsyncTask<Object, Void, Drawable>
    {
        private ImageView ivPicture;
        private String tag;
        private Drawable drawable;
        private int position;

        public LoadTask(ImageView iv)
        {
            super();

            ivPicture = iv;

            // Reads the tag here, on the UI thread at bind time, before the view can be re-tagged
            // for another item.
            tag = (String)iv.getTag();
        }
        @Override
        protected Drawable doInBackground(Object... params)
        {
            if (drawable == null && !bLoading)
            {
                bLoading = true;

            }
            position = (Integer)params[0];
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a connected network, the task returns null and the picture stays hidden.
            if (conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected())
            {
                try
                {
                    // tag holds this message's picture URL, set in getView; an empty URL skips the
                    // download.
                    if(messages.get(position).getPictureUrl() != null && !tag.equalsIgnoreCase(""))
                    {
                        URL url = new URL(tag);
                        InputStream is = url.openStream();
                        drawable = Drawable.createFromStream(is, url.toString());
                        is.close();
                    }
                }
                catch (Exception e)
                {
                    // Any failure leaves drawable null, so the row shows no picture.
                    Log.e("SAXParser", "SAXParser", e);
                }
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable result)
        {
            super.onPostExecute(result);
            bLoading = false;

            // Only show the picture if the view has not been recycled for another item meanwhile
            if(!tag.equalsIgnoreCase("") && ivPicture.getTag().toString().equalsIgnoreCase(tag))
            {
                if(result != null)
                {
                    ivPicture.setImageDrawable(result);
                    ivPicture.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
