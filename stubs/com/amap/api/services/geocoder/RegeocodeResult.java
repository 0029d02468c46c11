/* Replacement of AMap's search SDK (com.amap.api.services): a reverse-geocode result (the callers ask none). */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
