/* Stand-in for the IM SDK: a place, by latitude and longitude (the app only names the type). */
package com.easemob.util;

public class LatLng {
}
