/*
 * Coordinates the chat input bar. A chain of bind calls stores the views and attaches listeners;
 * afterwards, taps on the edit text, emoji, add and audio buttons switch between the keyboard, the
 * two panels and the hold-to-talk button. Each swap first pins the content layout to its current
 * pixel height with weight 0, then changes visibility and the keyboard. It restores weight 1 after
 * UNLOCK_DELAY ms, so the list resizes only once the swap has settled. The listeners use views
 * from other bind calls without null checks (mEmojiButton, mAudioButton, mSendBtn, mBottomLayout,
 * mContentLayout), so those binds must run before the first tap.
 */
package com.galvirix.littlebee.util.chat_ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.util.chat_ui.emoji.EmojiMaster;

/**
 * 聊天页底部输入区：文字/语音切换、表情和更多面板、发送按钮与软键盘的联动。
 * The bottom layout holds the emoji panel and the add panel; at most one of them shows, and never
 * together with the soft keyboard. While the keyboard and a panel swap, the chat content's height
 * is held so the list does not jump; the content layout must sit in a vertical LinearLayout with
 * layout_weight 1.
 */
public class ChatUiHelper {

    /**
     * Milliseconds the content height stays pinned after a swap; the restore is posted on the edit
     * text.
     */
    private static final int UNLOCK_DELAY = 200;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private LinearLayout mContentLayout;
    private Button mSendBtn;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private ImageView mEmojiButton;
    private RecordButton mAudioButton;
    private ImageView mAudioIv;

    /**
     * Starts the chain and caches the InputMethodManager that every keyboard show and hide goes
     * through.
     */
    public static ChatUiHelper with(Activity activity) {
        ChatUiHelper helper = new ChatUiHelper();
        helper.mActivity = activity;
        helper.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return helper;
    }

    /**
     * The layout's parent must be a LinearLayout, because lockContentHeight casts its layout
     * params to LinearLayout.LayoutParams.
     */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    /**
     * 发送按钮只在有文字时显示，代替"更多"按钮
     */
    public ChatUiHelper bindToSendButton(Button sendBtn) {
        mSendBtn = sendBtn;
        // Hidden until updateSendButton finds non-blank text.
        mSendBtn.setVisibility(View.GONE);
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        // Takes focus up front, so the first keyboard request has a target.
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the input while a panel shows swaps the panel for the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && isVisible(mBottomLayout)) {
                    lockContentHeight();
                    hideBottomLayout(true);
                    mEmojiButton.setImageResource(R.mipmap.ic_emoji);
                    unlockContentHeightDelayed();
                }
                // Returning false lets the EditText still handle the touch, so it moves the cursor
                // and takes focus as usual.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-checks the send/add swap. Typing "hi" shows send and hides add;
                // deleting back to spaces reverses it.
                updateSendButton();
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    /**
     * "更多"按钮：打开或收起照片、拍照、文件面板
     */
    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smiley icon comes back on either branch, because after this tap the emoji
                // panel is never showing.
                mEmojiButton.setImageResource(R.mipmap.ic_emoji);
                // A second tap on an open add panel closes it and raises the keyboard. Otherwise
                // the add panel opens in place of the emoji panel or the keyboard.
                if (isVisible(mBottomLayout) && isVisible(mAddLayout)) {
                    lockContentHeight();
                    hideBottomLayout(true);
                    unlockContentHeightDelayed();
                } else {
                    showPanel(mAddLayout, mEmojiLayout);
                }
            }
        });
        return this;
    }

    /**
     * 表情按钮：打开表情面板，再点回到键盘
     */
    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        mEmojiButton = emojiButton;
        mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the emoji panel is open, it closes and the keyboard returns with the smiley
                // icon. Otherwise the panel opens and the icon becomes a keyboard, since the next
                // tap returns to typing.
                if (isVisible(mBottomLayout) && isVisible(mEmojiLayout)) {
                    mEmojiButton.setImageResource(R.mipmap.ic_emoji);
                    lockContentHeight();
                    hideBottomLayout(true);
                    unlockContentHeightDelayed();
                } else {
                    mEmojiButton.setImageResource(R.mipmap.ic_keyboard);
                    showPanel(mEmojiLayout, mAddLayout);
                }
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    /**
     * 语音按钮：在"按住说话"和文字输入之间切换
     */
    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        mAudioIv = audioIv;
        mAudioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmojiButton.setImageResource(R.mipmap.ic_emoji);
                // If hold-to-talk is showing, this goes back to the edit text and keyboard.
                // Otherwise it hides the edit text, panels and keyboard and shows the record
                // button.
                if (isVisible(mAudioButton)) {
                    showTextInput();
                    showSoftInput();
                } else {
                    mAudioButton.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mAudioIv.setImageResource(R.mipmap.ic_keyboard);
                    // Runs after the edit text is hidden, so the send button hides and add
                    // reappears even when typed text remains.
                    updateSendButton();
                    // Passes false because voice input must not raise the keyboard.
                    hideBottomLayout(false);
                    hideSoftInput();
                }
            }
        });
        return this;
    }

    /**
     * 预先读入表情，文字消息中的[表情]显示为图片
     */
    public ChatUiHelper bindEmojiData() {
        // Called only to create the EmojiMaster instance; the result is dropped, and it is given
        // the application context rather than the activity.
        EmojiMaster.getInstance(mActivity.getApplicationContext());
        return this;
    }

    /**
     * 收起表情和更多面板，showSoftInput为true时弹出键盘
     */
    public void hideBottomLayout(boolean showSoftInput) {
        // Does nothing, including showing no keyboard, when the bottom layout is already hidden.
        if (isVisible(mBottomLayout)) {
            mBottomLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Focus is requested first because showSoftInput acts on the view that holds input focus.
        mInputManager.showSoftInput(mEditText, 0);
    }

    private static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The order of steps matters. The height is pinned before any visibility changes, and the
     * other panel is hidden so at most one panel shows. The keyboard hides after the panel is in
     * place, and the unlock is queued last.
     */
    private void showPanel(View panel, View otherPanel) {
        // Also leaves audio mode, because the panels belong to text input.
        showTextInput();
        lockContentHeight();
        otherPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        hideSoftInput();
        unlockContentHeightDelayed();
    }

    private void showTextInput() {
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mAudioIv.setImageResource(R.mipmap.ic_audio);
        updateSendButton();
    }

    private void updateSendButton() {
        // Sending is possible only when the edit text is visible and holds non-whitespace: "  "
        // gives false, " ok " gives true.
        boolean canSend = isVisible(mEditText) && !TextUtils.isEmpty(mEditText.getText().toString().trim());
        mSendBtn.setVisibility(canSend ? View.VISIBLE : View.GONE);
        // The add button is optional; without bindToAddButton, only the send button toggles.
        if (mAddButton != null) {
            mAddButton.setVisibility(canSend ? View.GONE : View.VISIBLE);
        }
    }

    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        // The measured height becomes a fixed height, and weight 0 stops the LinearLayout from
        // stretching or squeezing the content while the keyboard or a panel changes the free
        // space.
        params.height = mContentLayout.getHeight();
        params.weight = 0.0F;
        mContentLayout.requestLayout();
    }

    private void unlockContentHeightDelayed() {
        // Posting through mEditText runs the restore on the UI thread after UNLOCK_DELAY.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
                // Only the weight goes back to 1; params.height keeps the pixel value set by
                // lockContentHeight.
                params.weight = 1.0F;
                mContentLayout.requestLayout();
            }
        }, UNLOCK_DELAY);
    }
}
