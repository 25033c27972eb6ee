/*
 * Extends xUtils RequestParams with four private string fields and no methods.
 */
package com.oblarel.NewCloudApp.jiuwei37725.request;

import org.xutils.http.RequestParams;

public class RequestBean extends RequestParams{

	private String action;
	private String source;
	private String params;
	private String targer;
}
