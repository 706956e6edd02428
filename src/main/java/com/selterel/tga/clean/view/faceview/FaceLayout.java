/*
 * Shows a paged grid of built-in emoji and edits the text box supplied by an ExpressionListener
 * when one is tapped. initViews sizes the grid, loads the emoji list with a delete key that uses
 * the btn_emoji_delet icon, and installs a callback that both builds each page's adapter and
 * handles taps. A tap either inserts the emoji's text at the cursor or, for the delete key,
 * removes a span ending at the cursor. The listener is read on every tap, so it may be set before
 * or after initViews runs.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import butterknife.BindView;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.view.inputview.ExpressionListener;
import com.selterel.tga.view.emoji.Emoji;
import com.selterel.tga.view.emoji.EmojiAdapter;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.gridpager.GridPagerCallback;
import com.selterel.tga.view.gridpager.GridViewPager;

import java.util.List;

public class FaceLayout extends BaseLinearLayout {

    private ExpressionListener expressionListener;

    @BindView(R.id.myviewpager) @Nullable
    GridViewPager mViewPager;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isDaggerDisabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // The pager is bound optionally, so a layout without R.id.myviewpager leaves it null and
        // the grid is not set up at all.
        if (mViewPager == null) {
            return;
        }
        mViewPager.setGridSize(4, 7);
        final List<Emoji> mEmojis = EmojiHelper.getInstance()
                .getEmojiList(context.getApplicationContext(),
                        mViewPager.getPageSize(), R.drawable.btn_emoji_delet);
        mViewPager.setGridViewPagerDataAdapter(new GridPagerCallback<Emoji>(mEmojis) {
            @Override
            public BaseAdapter createAdapter(List<Emoji> mDatas, int mPageSize) {
                // Every page builds its own adapter with the emoji size fixed at 200dp converted
                // to pixels; the page size argument is not used here.
                int emojiSize = DensityUtil.getInstance().dp2px(200.0F);
                EmojiAdapter adapter = new EmojiAdapter(context.getApplicationContext(),
                        mDatas, 4, emojiSize);
                return adapter;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int index) {
                // 取得点击位置的Emoji
                Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                String key = emoji.getName();
                // Cells whose emoji has an empty or null name do nothing.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                EditText mEditText = null;
                if (expressionListener != null) {
                    mEditText = expressionListener.getEditText();
                }

                // With no listener, or a listener that returns no EditText, a tap has no effect.
                if (mEditText != null) {
                    Editable mEditable = mEditText.getText();
                    String preStr = mEditable.toString();
                    // getSelectionStart returns -1 when the field has no selection; the Math.max
                    // below keeps substring from failing in that case, and the start < length
                    // check then stops the delete.
                    int start = mEditText.getSelectionStart();// 光标开始位置
                    // 判断是否为删除键
                    if (emoji.getResId() == R.drawable.btn_emoji_delet) {
                        // length is the count getDeleteLength gives for the text before the
                        // cursor; for example, with the cursor at 5 and a length of 2, characters
                        // 3 and 4 are removed.
                        int length = EmojiHelper.getInstance().getDeleteLength(preStr.substring(0, Math.max(start, 0)));
                        // Refuses a delete that would reach before the start of the text.
                        if (start < length) {
                            return;
                        }

                        mEditable.delete(start - length, start);
                    } else {
                        // The emoji goes in at the cursor as the CharSequence EmojiHelper builds
                        // from its icon and name.
                        CharSequence sStr = EmojiHelper.getInstance().getEmojiText(context.getApplicationContext(),
                                emoji.getResId(),
                                key);
                        mEditable.insert(start, sStr);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_face;
    }

    /**
     * Only stores the listener; it is read on each tap.
     */
    public void setOnExpressionListener(ExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
    }

}
