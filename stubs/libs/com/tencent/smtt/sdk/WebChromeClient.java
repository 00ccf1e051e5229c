package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebChromeClient (no registry serves X5), written from the app's calls: the page's load
 * progress, handed on from the platform client by {@link WebView#setWebChromeClient(WebChromeClient)}.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
