/*
 * Holds the four string values of a request header, filled either by the full constructor or by
 * the no-argument constructor and setters; Gson reads and writes each field under the capitalized
 * JSON key in its annotation.
 */
package com.lannonex.merchantsdk.helper.request;

import com.google.gson.annotations.SerializedName;

public class HeaderBean{

	/**
	 * Gson uses these SerializedName values as the JSON keys, not the field names, so renaming a
	 * field leaves the JSON format unchanged.
	 */
	@SerializedName("ApplicationId")
	private String applicationId;

	@SerializedName("MethodId")
	private String methodId;

	@SerializedName("UserId")
	private String userId;

	@SerializedName("VersionNo")
	private String versionNo;

	public HeaderBean(String applicationId, String methodId, String userId, String versionNo) {
		this.applicationId = applicationId;
		this.methodId = methodId;
		this.userId = userId;
		this.versionNo= versionNo;
	}

	public HeaderBean()
	{

	}

	public String getApplicationId(){
		return applicationId;
	}

	public String getMethodId(){
		return methodId;
	}

	public String getUserId(){
		return userId;
	}

	public String getVersionNo(){
		return versionNo;
	}

public void setApplicationId(String applicationId)
{
	this.applicationId = applicationId;
}

public void setMethodId(String methodId)
{
this.methodId = methodId;
}

public void setUserId(String userId)
{
this.userId = userId;
}

public void setVersionNo(String versionNo)
{
this.versionNo = versionNo;
}

}
