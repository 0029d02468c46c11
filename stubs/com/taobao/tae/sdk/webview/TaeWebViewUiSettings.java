/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.webview;

/** How a Taobao page is shown: its title. */
public class TaeWebViewUiSettings {
    public String title;
}
