package cn.com.torrodex.paiketang.model;

/**
 * 图片的一条评论：图片的主人user，评论人commentUser
 */
public class Comment {
	private String commentId;
	private User user;
	private String imageId;
	private String commentContent;
	private String commentTime;
	private User commentUser;
	private String replyContent;

	public Comment(String commentId, User user, String imageId, String commentContent,
			String commentTime, User commentUser, String replyContent) {
		this.commentId = commentId;
		this.user = user;
		this.imageId = imageId;
		this.commentContent = commentContent;
		this.commentTime = commentTime;
		this.commentUser = commentUser;
		this.replyContent = replyContent;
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
