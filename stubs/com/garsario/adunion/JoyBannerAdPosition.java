// Stand-in for the banner position enum of the Adunion ad service SDK, which is not available here.
package com.garsario.adunion;

public enum JoyBannerAdPosition {
	POS_MID_BOTTOM,
	POS_MID_TOP,
	POS_MID_MID
}
