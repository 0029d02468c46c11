/* Stand-in for the Taobao TAE SDK (a sign-in service that can't be had here): members called only. */
package com.taobao.tae.sdk.model;

/** The outcome of a trade on a Taobao page (no trade happens here). */
public class TradeResult {
}
