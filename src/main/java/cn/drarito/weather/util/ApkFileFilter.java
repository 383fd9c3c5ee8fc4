/*
 * Filename filter that accepts exactly the names ending in the case-sensitive suffix ".apk",
 * whatever the directory.
 */
package cn.drarito.weather.util;

import java.io.File;
import java.io.FilenameFilter;

final class ApkFileFilter implements
		FilenameFilter
{

	ApkFileFilter(VersionUpdate updateTask)
	{
		super();
		this.updateTask = updateTask;
	}

	public final boolean accept(File dir, String filename)
	{
		if (filename.endsWith(".apk"))
		{
			return true;
		} else
		{
			return false;
		}
	}

	final VersionUpdate updateTask;
}
