/* Stand-in for the Adwo ad SDK (not available here): why a request failed. */
package com.sixth.adwoad;

public class ErrorCode
{
	private final String errorString;

	ErrorCode(String errorString)
	{
		this.errorString = errorString;
	}

	public String getErrorString()
	{
		return errorString;
	}
}
