package com.km.effects.dogsounds.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu shown beside an anchor view, listing each action item's icon and title. A tap on an
 * item calls the listener with its position and id, then dismisses the popup.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout list;
	private final PopupWindow window;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	/**
	 * @param orientation the orientation of the item list, as LinearLayout.VERTICAL
	 */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(orientation);
		list.setBackgroundColor(Color.DKGRAY);
		window = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	}

	public void addActionItem(final ActionItem action) {
		final int pos = actionItems.size();
		actionItems.add(action);
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setPadding(16, 16, 16, 16);
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(QuickAction.this, pos, action.getActionId());
				window.dismiss();
			}
		});
		list.addView(item);
	}

	public ActionItem getActionItem(int pos) {
		return actionItems.get(pos);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
