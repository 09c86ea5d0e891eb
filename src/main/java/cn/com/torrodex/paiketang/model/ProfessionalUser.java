/*
 * A User whose argument-taking constructors fix the type to USER_TYPE_PROFESSIONAL; the empty
 * constructor leaves userType at 0, as in User.
 */
package cn.com.torrodex.paiketang.model;

public class ProfessionalUser extends User {
	
	public ProfessionalUser(){
		
	}

	public ProfessionalUser(String userId, String displayName) {
		super(userId, displayName, USER_TYPE_PROFESSIONAL);
	}

	public ProfessionalUser(String userName) {
		super(userName, USER_TYPE_PROFESSIONAL);
	}
}
