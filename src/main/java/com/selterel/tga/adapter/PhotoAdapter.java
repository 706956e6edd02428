/*
 * Backs a three-column photo picker grid. Cells show Photo thumbnails, optionally preceded by a
 * camera cell at position 0, and getPhoto shifts positions by one when that cell is shown.
 * setSelectedPhotos preloads paths; setSelectMode(1) then copies them into a new selectedPaths
 * list and builds the one click listener shared by all photo cells. For preselected paths to
 * appear and clicks to work, setSelectedPhotos must come before setSelectMode(1), and both must
 * come before getView. Each click adds or removes a path, within maxCount, and notifies
 * OnSelectionChangeListener.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.db.Photo;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    /**
     * Read only when initClickListener runs; changes made after that do not reach selectedPaths.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>(); //默认选中的
    /**
     * Null until setSelectMode(1). getSelectedPaths returns this same list, not a copy.
     */
    private List<String> selectedPaths;//选中的
    private Context context;
    private List<Photo> photos;
    private int itemSize;
    private boolean showCamera = false;
    private int selectMode = 0;//1: photos can be selected
    /**
     * Enforced only when a path is added; removals are always allowed.
     */
    private int maxCount = 9;

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
        // Splits the screen width, less 4 dp, into three square cells. If dip2px gives 12 px on a
        // 1080 px screen, each cell is (1080 - 12) / 3 = 356 px.
        itemSize = (Utils.getWidthInPx(this.context) - Utils.dip2px(this.context, 4)) / 3;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera cell and exists only at position 0 with showCamera on; every other
        // cell is a photo.
        if (position == 0 && showCamera)
            return 0;
        else
            return 1;
    }

    @Override
    public int getCount() {
        return showCamera ? photos.size() + 1 : photos.size();
    }

    public Photo getPhoto(int position) {
        if (showCamera) {
            // With the camera shown, position 0 yields null and position 3 yields photos.get(2).
            return position == 0 ? null : photos.get(position - 1);
        } else
            return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        Photo photo = getPhoto(position);
        // The camera cell has no Photo, so its id is 0.
        return photo == null ? 0 : photo.getId();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private OnSelectionChangeListener selectionListener;

    public void setOnSelectionChangeListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        // Each call with 1 rebuilds selectedPaths from selectedPhotos, discarding toggles made
        // since the previous call.
        if (this.selectMode == 1)
            initClickListener();
    }

    private View.OnClickListener itemClickListener;

    public void setSelectedPhotos(ArrayList<String> list) {
        selectedPhotos.clear();
        if (list != null) {
            selectedPhotos.addAll(list);
            PluLogUtil.eLog("photo picker --- set select photo" + list.size());
        }
    }

    private void initClickListener() {
        selectedPaths = new ArrayList<>();
        selectedPaths.addAll(selectedPhotos);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the cell's wrap layout; the path comes from the tag that getView puts on
                // its image view.
                String path = v.findViewById(R.id.imageview_photo).getTag().toString();
                if (selectedPaths.contains(path)) {
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    selectedPaths.remove(path);
                } else {
                    // Example: with maxCount 9 and 9 paths chosen, tapping a tenth shows a toast
                    // and returns without notifying the listener.
                    if (selectedPaths.size() >= maxCount) {
                        ToastUtil.showToast(R.string.msg_maxi_capacity);
                        return;
                    }

                    selectedPaths.add(path);
                    v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.checkmark).setSelected(true);
                }
                // Fires after an add or a remove, but not after a rejected add.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The camera cell is inflated anew on every call and the reused view is ignored; the
            // tag is cleared so no photo holder is read from it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            convertView.setTag(null);
            // Sized itemSize by itemSize to match the square photo cells.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            PhotoViewHolder holder;
            if (convertView == null) {
                holder = new PhotoViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
                holder.imageView = (SquareImageView) convertView.findViewById(R.id.imageview_photo);
                holder.checkView = (ImageView) convertView.findViewById(R.id.checkmark);
                holder.maskView = convertView.findViewById(R.id.mask);
                holder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            // Shows a placeholder before the image loads, so a reused cell does not briefly show
            // its previous photo.
            holder.imageView.setImageResource(R.drawable.ic_photo_loading);
            final Photo photo = getPhoto(position);

            if (selectMode == 1) {
                holder.wrapLayout.setOnClickListener(itemClickListener);
                // The path is stored on the image view for the shared click listener to read.
                holder.imageView.setTag(photo.getPath());
                holder.checkView.setVisibility(View.VISIBLE);
                // selectedPaths is checked for null because it exists only after setSelectMode(1).
                if (selectedPaths != null && selectedPaths.contains(photo.getPath())) {
                    holder.checkView.setSelected(true);
                    holder.maskView.setVisibility(View.VISIBLE);
                } else {
                    holder.checkView.setSelected(false);
                    holder.maskView.setVisibility(View.GONE);
                }
            } else {
                holder.checkView.setVisibility(View.GONE);
            }

            ImageCacheUtil.displayImage(holder.imageView, photo.getPath());
        }

        return convertView;
    }

    private class PhotoViewHolder {
        private SquareImageView imageView;
        private ImageView checkView;
        private View maskView;
        private FrameLayout wrapLayout;
    }

    public interface OnSelectionChangeListener {
        public void onSelectionChanged();
    }
}
