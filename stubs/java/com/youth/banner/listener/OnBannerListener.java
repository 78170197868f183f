// Stand-in for Banner 1.x (com.youth.banner): small working replacement, called members only.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
