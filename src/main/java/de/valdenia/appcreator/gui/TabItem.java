/*
 * One tab of the strip: an inflated layout with an icon, a title, a selected marker and a left
 * separator, which FragTabs adds to the strip through getLayout. Clicking a tab deselects every
 * tab in FragTabs.tabItems and then selects this one. setSelected shows or hides the marker and,
 * on each change to selected, tells the listener, which is the context the tab was created with.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleHelper;

import java.util.ArrayList;

public class TabItem extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
	public interface OnItemSelectedListener {
		void onItemSelectedListener(Content content);
	}

	private boolean isSelected = false;
	private Content content;
	private OnItemSelectedListener onItemSelectedListener;

	private ImageView ivIcon;
	private TextView tvTitle;
	private View viSelected;
	private View viSeperator;
	private LinearLayout view;

	public TabItem(Context context, Content content) {
		super(context);

		this.content = content;

		// The context must implement OnItemSelectedListener, or this cast throws
		// ClassCastException.
		this.onItemSelectedListener = (OnItemSelectedListener) context;
		// Inflated without a parent, so the layout parameters come from FragTabs.
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_item, null);

		view.setOnClickListener(this);
		view.setOnTouchListener(this);

		Drawable iconDrawable = content.getIcon(context);
		ivIcon = (ImageView) view.findViewById(R.id.tabitem_iv);
		ivIcon.setImageDrawable(iconDrawable);

		tvTitle = (TextView) view.findViewById(R.id.tabitem_tv);
		tvTitle.setText(content.title);

		tvTitle.setTextColor(StyleHelper.tabItemTextColor);

		viSelected = view.findViewById(R.id.tabitem_vi_selected);
		viSelected.setBackgroundColor(StyleHelper.tabItemSelectedColor);

		viSeperator = view.findViewById(R.id.tabitem_vi_seperator_left);
		viSeperator.setBackgroundColor(StyleHelper.tabItemSeperatorColor);
	}

	/**
	 * Because the loop first clears this tab as well, setSelected(true) always notifies the
	 * listener, even when the tab was already selected.
	 */
	@Override
	public void onClick(View view) {
		ArrayList<TabItem> tabItems = FragTabs.tabItems;
		for (TabItem item : tabItems) {
			item.setSelected(false);
		}
		setSelected(true);
	}

	@Override
	public void setSelected(boolean bSelected) {
		// Acts only on a change, so repeated calls with the same value neither notify the listener
		// nor redraw.
		if (isSelected != bSelected) {
			isSelected = bSelected;
			if (isSelected) {
				this.onItemSelectedListener.onItemSelectedListener(content);			
				viSelected.setVisibility(View.VISIBLE);
			} else {
				viSelected.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public String toString() {
		return content.title;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Returning false lets the inflated view go on to its click handling.
		super.onTouchEvent(event);

		return false;
	}

	public void updateStyle() {
		
	}
	public void setSeperatorVisibility(boolean b) {
		if (b)
			viSeperator.setVisibility(View.VISIBLE);
		else
			viSeperator.setVisibility(View.INVISIBLE);
	}

	public void setWidth(LinearLayout.LayoutParams layoutParams) {
		
	}

	public View getLayout() {
		return view;
	}
}
