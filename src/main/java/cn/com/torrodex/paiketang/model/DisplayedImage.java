/*
 * Holds the data for one image entry: identifiers, an image URL, text content, an upload time kept
 * as a string, three counts and a head icon URL. The constructor fills the five string fields that
 * describe the image. Plain getters and setters then read and replace each field, with no checks.
 */
package cn.com.torrodex.paiketang.model;

public class DisplayedImage {
	private String imageId;
	private String userId;
	private String imageURL;
	private String imageContent;
	private String uploadTime;
	private int imageCommentCount;
	private int imagePraisedCount;
	private int imageSharedCount;
	private String headIconURL;
	
	/**
	 * The comment, praised and shared counts start at 0 and headIconURL at null, so callers must
	 * set them after construction. uploadTime is stored exactly as given, with no parsing or
	 * format check.
	 */
	public DisplayedImage(String imageId, String userId, String imageURL, String imageContent, String uploadTime){
		this.imageId = imageId;
		this.userId = userId;
		this.imageURL = imageURL;
		this.uploadTime = uploadTime;
		this.imageContent = imageContent;
	}
	
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getImageContent() {
		return imageContent;
	}
	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getImageCommentCount() {
		return imageCommentCount;
	}

	public void setImageCommentCount(int imageCommentCount) {
		this.imageCommentCount = imageCommentCount;
	}

	public int getImagePraisedCount() {
		return imagePraisedCount;
	}

	public void setImagePraisedCount(int imagePraisedCount) {
		this.imagePraisedCount = imagePraisedCount;
	}

	public int getImageSharedCount() {
		return imageSharedCount;
	}

	public void setImageSharedCount(int imageSharedCount) {
		this.imageSharedCount = imageSharedCount;
	}

	public String getHeadIconURL() {
		return headIconURL;
	}

	public void setHeadIconURL(String headIconURL) {
		this.headIconURL = headIconURL;
	}
}
