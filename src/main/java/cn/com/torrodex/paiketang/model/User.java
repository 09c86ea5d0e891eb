/*
 * Holds a user's profile: id, display name, a type code, a head icon as both URL and Bitmap, an
 * address, three counters and two privacy settings kept as strings. Constructors set only id, name
 * and type, and setters fill in everything else. The setters accept any value, including type
 * codes other than the two constants.
 */
package cn.com.torrodex.paiketang.model;

import android.graphics.Bitmap;

public class User {
	public static final int USER_TYPE_ORDINARY = 1;
	public static final int USER_TYPE_PROFESSIONAL = 2;

	protected String userId;
	protected String displayName;
	protected int userType;
	protected String headIconURL;
	protected String address;
	protected int praisedCount;
	protected int photoCount;
	protected int visitedCount;
	protected String privacyLocation;
	protected String privacyAccess;
	/**
	 * Held apart from headIconURL, and nothing here keeps the two in step.
	 */
	protected Bitmap headIcon;

	/**
	 * Leaves every field null or 0, so userType 0 matches neither constant until setUserType is
	 * called.
	 */
	public User() {

	}

	public User(String userId, String displayName, int userType) {
		this.userId = userId;
		this.displayName = displayName;
		this.userType = userType;
	}

	/**
	 * Uses the one name as both id and display name: User("u1", USER_TYPE_ORDINARY) gives userId
	 * "u1", displayName "u1" and userType 1.
	 */
	public User(String userName, int userType) {
		this(userName, userName, userType);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getHeadIconURL() {
		return headIconURL;
	}

	public void setHeadIconURL(String headIconURL) {
		this.headIconURL = headIconURL;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPraisedCount() {
		return praisedCount;
	}

	public void setPraisedCount(int praisedCount) {
		this.praisedCount = praisedCount;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public int getVisitedCount() {
		return visitedCount;
	}

	public void setVisitedCount(int visitedCount) {
		this.visitedCount = visitedCount;
	}

	public String getPrivacyLocation() {
		return privacyLocation;
	}

	public void setPrivacyLocation(String privacyLocation) {
		this.privacyLocation = privacyLocation;
	}

	public String getPrivacyAccess() {
		return privacyAccess;
	}

	public void setPrivacyAccess(String privacyAccess) {
		this.privacyAccess = privacyAccess;
	}

	public Bitmap getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(Bitmap headIcon) {
		this.headIcon = headIcon;
	}
}
