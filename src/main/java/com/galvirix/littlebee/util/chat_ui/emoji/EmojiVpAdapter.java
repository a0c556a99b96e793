/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page view is itself the key
 * object. It is added to the container when instantiated and removed when destroyed, and
 * isViewFromObject matches by identity.
 */
package com.galvirix.littlebee.util.chat_ui.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 功能：
 * 表情View pager的源状态
 * <p>
 */
public class EmojiVpAdapter extends PagerAdapter {

  private List<View> mViewList;

  public EmojiVpAdapter(List<View> mViewList) {
    this.mViewList = mViewList;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(mViewList.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(mViewList.get(position));
    return mViewList.get(position);
  }

  @Override
  public int getCount() {
    // A null list yields no pages instead of failing.
    return mViewList == null ? 0 : mViewList.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
