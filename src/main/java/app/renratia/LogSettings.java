/*
 * Holds per-processor upload and logging options as a plain mutable bean. CbasManager.getSettings
 * hands out the processor's own instance, and CbasFacade.setProcessorTag writes through it.
 */
package app.renratia;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable per-processor settings. Defaults are limit 20, uploadIntervalSeconds 10, level 1, empty
 * strings and encryptKey, and enabled false.
 */
public final class LogSettings
{
	public byte[] encryptKey = new byte[0];
	public int limit = 20;
	public int uploadIntervalSeconds = 10;
	public int level = 1;
	public String url = "";
	public String token = "";
	public String name = "";
	public String tag = "";
	public boolean enabled;

	/**
	 * Returns the stored array itself, so a caller changing its bytes changes these settings.
	 */
	public final byte[] getEncryptKey()
	{
		return encryptKey;
	}

	public final int getLimit()
	{
		return limit;
	}

	public final int getUploadIntervalSeconds()
	{
		return uploadIntervalSeconds;
	}

	public final String getUrl()
	{
		return url;
	}

	public final int getLevel()
	{
		return level;
	}

	public final String getToken()
	{
		return token;
	}

	public final String getName()
	{
		return name;
	}

	public final String getTag()
	{
		return tag;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEncryptKey(byte[] encryptKey)
	{
		// Object-valued setters throw on null through Intrinsics, so these fields never hold null.
		// The numeric and boolean setters store any value without a range check.
		Intrinsics.checkParameterIsNotNull(encryptKey, "<set-?>");
		this.encryptKey = encryptKey;
	}

	public final void setLimit(int limit)
	{
		// Zero or negative limits are stored as given; nothing here rejects them.
		this.limit = limit;
	}

	public final void setUploadIntervalSeconds(int uploadIntervalSeconds)
	{
		this.uploadIntervalSeconds = uploadIntervalSeconds;
	}

	public final void setUrl(String url)
	{
		Intrinsics.checkParameterIsNotNull(url, "<set-?>");
		this.url = url;
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}

	public final void setToken(String token)
	{
		Intrinsics.checkParameterIsNotNull(token, "<set-?>");
		this.token = token;
	}

	public final void setName(String name)
	{
		Intrinsics.checkParameterIsNotNull(name, "<set-?>");
		this.name = name;
	}

	public final void setTag(String tag)
	{
		Intrinsics.checkParameterIsNotNull(tag, "<set-?>");
		this.tag = tag;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
