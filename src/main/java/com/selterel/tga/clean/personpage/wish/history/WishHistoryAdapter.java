/*
 * Binds wish history items to rows showing the title, finish step, current step, reward scaled by
 * 100, and a month-day start date parsed from the startTime string. The list is held by reference,
 * so the owner's changes appear after it calls notifyDataSetChanged.
 */
package com.selterel.tga.clean.personpage.wish.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.tga.R;
import com.selterel.utils.span.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishHistoryAdapter extends RecyclerView.Adapter{

    /**
     * The same list object the activity fills; this class never changes it.
     */
    private List<WishHistory.ItemsBean> items;
    private LayoutInflater inflater;

    public WishHistoryAdapter(Context context,List<WishHistory.ItemsBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wish_history, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Leaves the row unbound when there are no items.
        if(items==null||items.size()==0)
            return;
        ItemViewHolder viewHolder= (ItemViewHolder) holder;
        final WishHistory.ItemsBean historyItem=items.get(position);
        viewHolder.giftText.setText(historyItem.getTitle());
        viewHolder.numText.setText(String.valueOf(historyItem.getFinishStep()));
        viewHolder.getNumText.setText(String.valueOf(historyItem.getCurrentStep()));
        // The reward is shown multiplied by 100.
        viewHolder.coinText.setText(String.valueOf(historyItem.getReward()*100));

        // Expects startTime like "/Date(<millis>[+|-<offset>])/". Dropping "/Date(" and splitting at
        // the first '+', '-' or ')' after a digit leaves the millis, e.g. "/Date(1500000000000+0800)/"
        // gives "1500000000000".
        String seq=historyItem.getStartTime().replace("/Date(","");
        String s=seq.replace("/","");
        String s2=seq.split("(?<=\\d)[-+)]")[0];

        // Formats in the device's default time zone, so any offset in the source string is dropped
        // without being applied.
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
        // Throws NumberFormatException if what remains is not a plain number.
        long time=new Long(s2);
        String month=sdf.format(new Date(time));

        LogUtil.d("XYZ 格式化时间戳 seq = "+seq+" s = "+s+"   s2 = "+s2+ "   month = "+month+"   ");
        viewHolder.timeText.setText(month);
    }

    @Override
    public int getItemCount() {
        // Depends on the list being non-null, although onBindViewHolder checks for null.
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView timeText;
        private TextView giftText;
        private TextView numText;
        private TextView getNumText;
        private TextView coinText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_wish_time);
            giftText = itemView.findViewById(R.id.tv_wish_gift);
            numText = itemView.findViewById(R.id.tv_wish_num);
            getNumText = itemView.findViewById(R.id.tv_wish_get_num);
            coinText = itemView.findViewById(R.id.tv_wish_get_coin);
        }
    }
}
