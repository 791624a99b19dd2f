/*
 * Gallery kinds whose numeric type is the ordinal, so tweetImages is 0 and reordering changes the
 * numbers.
 */
package cn.com.belterix.clover.common.gallery;

public enum GalleryType {
	tweetImages;

	public int getType() {
		return ordinal();
	}
}
