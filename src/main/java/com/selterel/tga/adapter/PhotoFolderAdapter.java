/*
 * Lists photo folders, each with a cover taken from its first photo, the folder name, a photo
 * count, and a mark when the folder is selected. Rows are reused through a holder stored in the
 * view tag, so every bind resets the mark and the cover first.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.db.Photo;
import com.selterel.tga.db.PhotoFloder;
import com.selterel.tga.utils.Utils;

import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

    List<PhotoFloder> folders;
    Context context;
    int itemSize;

    public PhotoFolderAdapter(Context context, List<PhotoFloder> folders) {
        this.folders = folders;
        this.context = context;
        // Holds 90 dp converted to pixels by Utils.dip2px.
        itemSize = Utils.dip2px(context, 90);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoFolderViewHolder holder;
        if (convertView == null) {
            holder = new PhotoFolderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_floder_layout, null);
            holder.coverView = (SimpleDraweeView) convertView.findViewById(R.id.imageview_floder_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_floder_name);
            holder.countView = (TextView) convertView.findViewById(R.id.textview_photo_num);
            holder.selectView = (ImageView) convertView.findViewById(R.id.imageview_floder_select);
            convertView.setTag(holder);
        } else {
            holder = (PhotoFolderViewHolder) convertView.getTag();
        }

        // Hidden first on every bind, so a reused row never keeps the mark of a previously
        // selected folder.
        holder.selectView.setVisibility(View.GONE);
        // Placeholder shown while the cover loads.
        holder.coverView.setImageResource(R.drawable.ic_photo_loading);
        PhotoFloder folder = folders.get(position);
        if (folder.isSelected()) {
            holder.selectView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(folder.getName());
        // The count is the list size followed by "张", a counter word for photos; 12 photos show
        // "12张".
        holder.countView.setText(folder.getPhotoList().size() + "张");
        // The cover comes from element 0, so each folder must hold at least one photo, or get(0)
        // throws.
        ImageCacheUtil.displayImage(holder.coverView, ((Photo) folder.getPhotoList().get(0)).getPath());

        return convertView;
    }

    private class PhotoFolderViewHolder {
        private SimpleDraweeView coverView;
        private TextView nameView;
        private TextView countView;
        private ImageView selectView;
    }
}
