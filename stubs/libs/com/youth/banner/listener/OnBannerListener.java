package com.youth.banner.listener;

/**
 * Part of the stand-in for youth banner 1.4 (that API line is served by no registry), written from the app's calls:
 * told which page (0 for the first image) the user tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
