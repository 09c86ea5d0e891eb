/*
 * A User whose name-taking constructors fix the type to USER_TYPE_ORDINARY; the empty constructor
 * leaves userType at 0.
 */
package cn.com.torrodex.paiketang.model;

public class OrdinaryUser extends User {

	public OrdinaryUser() {

	}

	public OrdinaryUser(String userName, String displayName) {
		super(userName, displayName, USER_TYPE_ORDINARY);
	}

	public OrdinaryUser(String userName) {
		super(userName, USER_TYPE_ORDINARY);
	}
	
}
