/*
 * Holds the picture URL that UIhelper.showPicInGallery opens.
 */
package cn.com.belterix.clover.common.gallery;

public class GalleryParam {
	private String thumbUrl;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
