/*
 * Emoji keyboard panel. It fills a paged grid with emoji cells and turns each tap into an edit of
 * an EditText supplied by a listener: either inserting emoji text at the cursor or deleting the
 * text just before it. initData() configures the pager and its per-page adapters.
 * EmojiLayout_ViewBinding wires the keyboard and send buttons to the shared onClick handler. The
 * listener set through setOnEmojiLayoutListener serves both the grid and the buttons. It may be
 * null, and then taps and clicks change nothing.
 */
package com.selterel.tga.clean.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.view.emoji.Emoji;
import com.selterel.tga.view.emoji.EmojiAdapter;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.gridpager.GridPagerCallback;
import com.selterel.tga.view.gridpager.GridViewPager;

import java.util.List;

public class EmojiLayout extends BaseRelativeLayout {


    @Nullable
    @BindView(R.id.myviewpager)
    GridViewPager mViewPager;
    @Nullable
    @BindView(R.id.ly_keyboard)
    TextView lyKeyboard;
    @Nullable
    @BindView(R.id.bt_send_keyboard)
    Button bt_send_keyboard;

    private EmojiLayoutListener emojiListener;

    public EmojiLayout(Context context) {
        super(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_emoji;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The grid size is set before the getPageSize() call that builds the emoji list on the
        // next line.
        mViewPager.setGridSize(4, 7);
        // The list is requested with the delete key's drawable id, the same id onItemClick
        // compares against to tell the delete cell from emoji cells.
        List<Emoji> list = EmojiHelper.getInstance().getEmojiList(context.getApplicationContext(), mViewPager.getPageSize(), R.drawable.btn_emoji_delet);
        // The callback holds the full emoji list, and createAdapter is asked for an adapter with a
        // list t and a page index for each page.
        mViewPager.setGridViewPagerDataAdapter(new GridPagerCallback<Emoji>(list) {
            @Override
            public BaseAdapter createAdapter(List<Emoji> t, int pageIndex) {
                // 200 dp is converted to pixels for the current density and passed unchanged to
                // every page's EmojiAdapter.
                int itemRadius = DensityUtil.getInstance().dpToPx(200);
                return new EmojiAdapter(context.getApplicationContext(), t, 4, itemRadius);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex) {
                // The emoji is read from the tapped page's own adapter, so position counts from
                // the start of that page.
                Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                String emojiName = emoji.getName();
                // Cells with an empty name are dropped before the delete check, so the delete cell
                // needs a non-empty name to have any effect.
                if (TextUtils.isEmpty(emojiName)) {
                    return;
                }

                EditText editText = null;
                // With no listener, or a listener that returns no EditText, the tap changes
                // nothing.
                if(EmojiLayout.this.emojiListener != null){
                    editText = EmojiLayout.this.emojiListener.getInputText();
                }
                if (editText != null) {
                    Editable editable = editText.getText();
                    String content = editable.toString();
                    // The selection start is both the end of the deleted range and the insertion
                    // point.
                    int curPosition = editText.getSelectionStart();
                    // The delete key removes getDeleteLength(text before the cursor) characters just
                    // before the cursor. It does so only when the cursor is at least that far in, so the
                    // range never starts below 0.
                    if (emoji.getResId() == R.drawable.btn_emoji_delet) {
                        int emojiLen = EmojiHelper.getInstance().getDeleteLength(content.substring(0, Math.max(curPosition, 0)));
                        if (curPosition >= emojiLen) {
                            editable.delete(curPosition - emojiLen, curPosition);
                        }
                    } else {
                        // The text EmojiHelper builds from the drawable id and name goes in at the
                        // cursor, and the text after the cursor is kept.
                        editable.insert(curPosition, EmojiHelper.getInstance().getEmojiText(context.getApplicationContext(), emoji.getResId(), emojiName));
                    }
                }
            }
        });
    }


    /**
     * Both buttons share this handler. The view id picks which listener method runs, and a click
     * is dropped while no listener is set.
     */
    @OnClick({R.id.ly_keyboard, R.id.bt_send_keyboard})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ly_keyboard:
                if(this.emojiListener != null){
                    this.emojiListener.onKeyboardClicked();
                }
                break;
            case R.id.bt_send_keyboard:
                if(this.emojiListener != null){
                    this.emojiListener.onSendClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null is accepted, since every use of emojiListener checks for null first.
     */
    public void setOnEmojiLayoutListener(EmojiLayoutListener listener){
        this.emojiListener = listener;
    }

    /**
     * Supplies the EditText that the emoji grid edits, and receives the keyboard and send button
     * clicks.
     */
    public interface EmojiLayoutListener{
        EditText getInputText();

        void onSendClicked();

        void onKeyboardClicked();
    }
}
