package cn.com.torrodex.paiketang.model;

import android.content.Context;

import java.util.List;

public class FunctionGuideResourceMng {
	/**
	 * PaikeApp.onCreate stores the instance here, with the guide's images, before any page opens.
	 */
	public static FunctionGuideResourceMng sMe;
	List<Integer> mResList;
	Context mContext;
	
	public FunctionGuideResourceMng(Context con){
		this.mContext = con;
	}

	/**
	 * The list is stored as passed, not copied, so later changes by the caller are visible here.
	 */
	public void setResourceList(List<Integer> resList){
		this.mResList = resList;
	}
	
	public List<Integer> getResourceList(){
		return this.mResList;
	}
	
	public static FunctionGuideResourceMng getInstance() {
		return sMe;
	}
}
