// Stand-in for Google Play services' API client; the stand-ins need nothing from it.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
