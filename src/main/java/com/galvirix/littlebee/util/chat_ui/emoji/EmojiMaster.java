/*
 * Loads emoji name and image pairs from app assets once into a shared list, and turns bracketed
 * tokens in chat text into image spans. One instance lives in a static field, next to the last
 * non-null Context given to getInstance; without a Context, loading and matching do nothing and
 * text comes back unstyled. matchEmojiToMessage lets checkEmojiInText collect tokens and offsets
 * into two parallel lists, loads the list if still empty, attaches spans for known names, then
 * clears both lists.
 */
package com.galvirix.littlebee.util.chat_ui.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：
 * 表情资源文件的读取和管理类，单例模式
 * <p>
 */
public class EmojiMaster {

  private static final String ASSETS_FACE_FILE = "emoji";// 表情列表文件
  private static final String ASSETS_FACE_RESOURCE_FLODER = "emoji_icon";// 表情存放的文件夹
  private static EmojiMaster emojiMaster;
  /**
   * Static so a later getInstance call can supply a Context after the singleton was built with
   * none; each non-null argument replaces the stored one.
   */
  private static Context mContext;

  /**
   * Scratch lists filled by checkEmojiInText and read by index in matchEmojiToMessage; entry i of
   * one pairs with entry i of the other.
   */
  List<String> emojiTabList = new ArrayList();
  List<Integer> emojiPositionList = new ArrayList();
  private List<EmojiInfoBean> emojiStringList = new ArrayList();

  private EmojiMaster() {
    prepareChatEmoji();
  }

  public List<EmojiInfoBean> getEmojiStringList() {
    return emojiStringList;
  }

  public static EmojiMaster getInstance(Context context) {

    if (context != null) {
      mContext = context;
    }
    if (emojiMaster == null) {
      emojiMaster = new EmojiMaster();
    }
    return emojiMaster;
  }

  /**
   * 配对文本的 emoji内容， 比如[爱你]，[抱拳]等文本，
   * 然后将图片的icon, 准备好
   * <p>
   * @param content 传入的文本的内容
   */
  public SpannableString matchEmojiToMessage(String content) {
    if (mContext == null) {
      return SpannableString.valueOf(content);
    }

    SpannableString spannableString = new SpannableString(content);
    if (!checkEmojiInText(content)) { // 如果这个文本内容里面有emoji标识符，就需要匹配处理
      return spannableString;
    }

    // Loads the list here if the constructor ran without a Context; once the list is filled this
    // returns at once.
    prepareChatEmoji();
    for (int i = 0; i < emojiTabList.size(); i++) {

      Bitmap bitmap = findRelevantEmoji(emojiTabList.get(i));
      if (bitmap != null) {
        ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
        // Example: in "hi[爱你]" the token starts at offset 2 and is 4 characters long, so the span
        // covers offsets 2 to 6.
        int start = emojiPositionList.get(i);
        spannableString.setSpan(imageSpan, start, start + emojiTabList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

    }
    // 清空本次匹配到的表情和位置
    emojiTabList.clear();
    emojiPositionList.clear();

    return spannableString;
  }

  private boolean checkEmojiInText(String message) {
    if (message == null || message.equals("")) {
      return false;
    }
    // 利用正则表达式来匹配， 这个正则表达式，不是特别稳定，如果表情的内容里面，有[]中括号，在其他语言中，就会出现问题。
    Pattern pattern = Pattern.compile("\\[.{1,3}?\\]");
    Matcher matcher = pattern.matcher(message);
    while (matcher.find()) {
      String group = matcher.group();
      emojiTabList.add(group);
      emojiPositionList.add(matcher.start());
    }
    if (!(emojiTabList.size() > 0 && emojiPositionList.size() > 0)) {
      return false;
    }
    // Both lists grow together in the loop, so any match makes this true.
    return emojiTabList.size() == emojiPositionList.size();
  }

  public void prepareChatEmoji() {
    if (mContext == null) {
      return;
    }

    // Loads only once; if the read yields no entries the list stays empty and the next call tries
    // again.
    if (emojiStringList.size() == 0) {

      try (InputStream inputStream = mContext.getResources().getAssets().open(ASSETS_FACE_FILE);
           InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
           BufferedReader read = new BufferedReader(inputReader)) {
        String codeandname;
        // 每行格式：图片文件名,表情名
        while ((codeandname = read.readLine()) != null) {
          String ss[] = codeandname.split(",");
          EmojiInfoBean emojiInfoBean = new EmojiInfoBean();
          emojiInfoBean.setEmojiName(ss[1]);
          emojiInfoBean.setEmojiResource(getImageFromAssetsFile(ss[0]));
          emojiStringList.add(emojiInfoBean);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 功能：
   * 找到关联的 emoji的图片资源
   * <p>
   * @param emojiName emoji的命令，一般是emoji的[xxx]这种展示形式
   */
  private Bitmap findRelevantEmoji(String emojiName) {
    if (emojiName == null || emojiName.equals("")) {
      return null;
    }
    // Linear scan where the first entry with an equal name wins; null means that token gets no
    // span.
    for (EmojiInfoBean bean : emojiStringList) {
      if (emojiName.equals(bean.getEmojiName())) {
        return bean.getEmojiResource();
      }
    }
    return null;
  }

  /**
   * 从assets文件夹读取表情图片
   *
   * @return Bitmap 表情图片预览
   */
  private Bitmap getImageFromAssetsFile(String imageName) {
    if (mContext == null) {
      return null;
    }
    Bitmap image = null;
    AssetManager am = mContext.getResources().getAssets();
    try {
      // Example: image name "smile" opens "emoji_icon/smile.png"; a missing file is logged and
      // null is returned.
      InputStream is = am.open(ASSETS_FACE_RESOURCE_FLODER + "/" + imageName + ".png");
      image = BitmapFactory.decodeStream(is);
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return image;
  }

  /**
   * 方法:2实现放大功能。
   */
  private static Bitmap big(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.postScale(1.5f, 1.5f); //长和宽放大缩小的比例
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  /**
   * 方法:3实现缩小功能。
   */
  private static Bitmap small(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }
}
