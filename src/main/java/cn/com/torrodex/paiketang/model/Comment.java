/*
 * Holds a comment's text, time and author for display. The constructor keeps only those three
 * values; its other arguments are accepted but not stored.
 */
package cn.com.torrodex.paiketang.model;

/**
 * 图片的一条评论：图片的主人user，评论人commentUser；列表只显示评论人、内容和时间
 */
public class Comment {
	private String commentContent;
	private String commentTime;
	private User commentUser;

	public Comment(String commentId, User user, String imageId, String commentContent,
			String commentTime, User commentUser, String replyContent) {
		this.commentContent = commentContent;
		this.commentTime = commentTime;
		this.commentUser = commentUser;
	}

	public User getCommentUser() {
		return commentUser;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentTime() {
		return commentTime;
	}
}
