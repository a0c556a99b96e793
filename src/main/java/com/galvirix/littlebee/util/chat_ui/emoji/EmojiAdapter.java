/*
 * Binds each EmojiInfoBean to an item_emoji cell, showing a fixed delete icon for entries flagged
 * as delete and the bean's own bitmap for every other entry.
 */
package com.galvirix.littlebee.util.chat_ui.emoji;

import com.galvirix.littlebee.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能：
 * 表情加载到gridview 的数据源
 * <p>
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiInfoBean, BaseViewHolder> {

    public EmojiAdapter(List<EmojiInfoBean> emojiStringList, int itemWidth, int itemHeight) {
        super(R.layout.item_emoji, emojiStringList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiInfoBean item) {
        // Reads the package-private field directly; a delete entry needs no bitmap of its own.
        if (item.isDelete) {
            helper.setImageResource(R.id.iv_emoji, R.mipmap.rc_icon_emoji_delete);
        } else {
            helper.setImageBitmap(R.id.iv_emoji, item.getEmojiResource());
        }
    }
}
