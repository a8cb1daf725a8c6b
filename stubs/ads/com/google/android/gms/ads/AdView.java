package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdView, which no reachable registry serves; it shows no ad. */
public class AdView {
}
