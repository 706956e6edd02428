/*
 * Binds a list of emojis to grid cells that show each emoji's image. Cell height is set by
 * splitting a panel height evenly across spanCount.
 */
package com.selterel.tga.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

	private String tag = "EmojiAdapter";
	private Context context;
	private List<Emoji> emojis;
	LayoutInflater inflater;
	private int spanCount = 4;//列数
	private PanelHeightHelper heightHelper;
	private int fixedHeight;

	public EmojiAdapter(Context context, List<Emoji> emojis, int spanCount,int fixedHeight) {
		this.context = context;
		this.emojis = emojis;
		this.inflater = LayoutInflater.from(this.context);
		this.spanCount = spanCount;
		this.fixedHeight = fixedHeight;

	}


	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled cells keep their ViewHolder in the view tag, so the ImageView is looked up only
		// once per inflated cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_emoji, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.image.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A failed lookup or null emoji is only printed. A recycled cell then keeps its previous
		// image.
		try {
			Emoji emoji = emojis.get(position);

			holder.image.setImageResource(emoji.getResId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A helper's panel height wins over fixedHeight. A fixedHeight of zero leaves the inflated
		// height unchanged.
		if (heightHelper != null) {
			setItemHeight(holder, heightHelper.getPanelHeight());
		} else if (fixedHeight != 0){
			setItemHeight(holder, fixedHeight);
		}
		return convertView;
	}

	private void setItemHeight(ViewHolder holder, int height) {
		Logger2.info("height:" + height + "|||" + height / spanCount);
		// Integer division: a height of 810 with four spans gives 202. A spanCount of zero throws
		// ArithmeticException.
		int itemHeight = height/ spanCount;
		ViewGroup.LayoutParams params = holder.image.getLayoutParams();
		// setLayoutParams is skipped when the height already matches, which avoids requesting a
		// new layout on every rebind.
		if(params != null && itemHeight != params.height) {
			params.height = itemHeight;
			Logger2.info("set params.height ");
			holder.image.setLayoutParams(params);
		}
	}

	private class ViewHolder {
		ImageView image;
	}

}
