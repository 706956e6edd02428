/*
 * Shows string items as rows with a drag handle that is visible only in edit mode and starts a
 * drag through an ItemTouchHelper set from outside. Tapping a row opens PlaybackActivity; a long
 * press shows a delete dialog whose button removes the row. toggleEditMode flips editMode and
 * rebinds every row so the handles appear or hide.
 */
package com.selterel.tga.clean.playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.tga.R;
import com.selterel.tga.clean.dialog.DialogHelper;

public class VideoManageAdapter extends HeaderFooterAdapter<String> {

    /**
     * Null until setItemTouchHelper is called; until then handle touches start no drag.
     */
    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    private boolean editMode = false;
    private DialogHelper dialogHelper;

    public VideoManageAdapter(
            Context context, RecyclerView.LayoutManager layoutManager, int spanCount) {
        super(context, R.layout.item_video_manage, layoutManager);
        this.spanCount = spanCount;
        dialogHelper = new DialogHelper();
    }

    public void setItemTouchHelper(android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // A full rebind is needed because a row's handle visibility is only set in onBindItem.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(final ViewHolder holder, final int position, final String item) {

        // Each item is shown twice joined by three dashes, so "000" appears as "000---000".
        holder.getTextView(R.id.content).setText(item + "---" + item);
        holder.getTextView(R.id.tv).setText(item);
        holder.getTextView(R.id.tv).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                }
                // Any touch on the handle, from the down event on, hands this holder to the
                // helper; returning false leaves the event to the view's own handling.
                return false;
            }
        });

        holder.getTextView(R.id.tv).setVisibility(editMode ? View.VISIBLE : View.GONE);

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PlaybackActivity.class));
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (dialogHelper != null) {
                    dialogHelper.showDeleteVideoDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the dialog button is pressed rather than
                            // at bind time, since moves or removals may have shifted the row;
                            // NO_POSITION means the row is no longer in the adapter, so nothing is
                            // removed.
                            int current = holder.getAdapterPosition();
                            if (current != RecyclerView.NO_POSITION) {
                                getItems().remove(current);
                                notifyItemRemoved(current);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });
                }

                // Returning true consumes the long press, so the click listener does not fire
                // when the finger lifts.
                return true;
            }
        });

    }
}
