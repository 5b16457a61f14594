/*
 * Reads jsBridgeConfig.properties from assets once and keeps it in a static field for key lookups.
 */
package app.jsbridge;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader
{

	public static Properties properties = null;

	public static String getConfigValue(Context context, String key)
	{

		// A failed load leaves properties null, so the asset is read again on the next call.
		if (properties == null)
		{
			properties = loadConfig(context);
		}
		if (properties != null)
			return properties.getProperty(key);
		return null;
	}

	public static Properties loadConfig(Context context)
	{
		Properties result = null;
		// A null context or a read error returns null, and the stream is closed in either case.
		if (context != null)
		{
			InputStream inputStream = null;
			try
			{
				inputStream = context.getAssets().open("jsBridgeConfig.properties");
				Properties loaded = new Properties();
				loaded.load(inputStream);
				result = loaded;

			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					} catch (IOException e)
					{
						e.printStackTrace();

					}
				}
			}
		}

		return result;
	}
}
