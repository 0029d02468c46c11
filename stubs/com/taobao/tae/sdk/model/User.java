/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.model;

/** The signed-in Taobao user. */
public class User {
    public String nick;
    public String avatarUrl;
}
