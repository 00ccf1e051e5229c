package cn.udesk.config;

/**
 * Stand-in for the Udesk SDK's UI configuration (no registry serves Udesk), written from the app's calls: resource
 * ids for the title bar, -1 meaning "keep the default".
 */
public class UdeskConfig {
    public int udeskTitlebarMiddleTextResId = -1;
    public int udeskTitlebarRightTextResId = -1;
    public int udeskTitlebarBgResId = -1;
    public int udeskbackArrowIconResId = -1;
}
