/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.model;

/** The answer of a TOP API call: its JSON text. */
public class Result {
    public String data;

    public Result(String data) {
        this.data = data;
    }
}
