package com.youth.banner;

/**
 * Part of the stand-in for youth banner 1.4 (that API line is served by no registry), written from the app's calls:
 * the banner's styles.
 */
public class BannerConfig {
    /** A row of dots under the pages, the current one lit. */
    public static final int CIRCLE_INDICATOR = 1;
}
