// Stand-in for the ad service's request class: there is no ad server here, so a request carries
// nothing and no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
