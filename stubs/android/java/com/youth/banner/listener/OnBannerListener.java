// Stand-in for Banner 1.4's OnBannerListener (com.youth:banner 1.4.x, not served in this API):
// told the position of the image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
