/*
 * Holds the download folder path and the maximum task count, made only through Builder.
 * Construction sets the defaults, a folder under external storage plus 10 tasks, and creates that
 * folder on disk; Builder setters change the same instance that build() returns.
 */
package com.melvabex.pidou.video;

import android.os.Environment;

import java.io.File;

public class DownloadConfig {
	private static final String DOWNLOAD_DIR_NAME = "DownloadDir";

	private String downloadDir;
	private int maxTasks;

	private DownloadConfig() {
		downloadDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/MvpApp/video/";
		File downloadFileDir = new File(downloadDir);
		if (!downloadFileDir.exists()) {
			downloadFileDir.mkdirs();
		} else if (!downloadFileDir.isDirectory()) {
			downloadFileDir.delete();
			downloadFileDir.mkdirs();
		}
		maxTasks = 10;
	}

	public String getDownloadDir() {
		return downloadDir;
	}

	public int getMaxTasks() {
		return maxTasks;
	}

	public static class Builder {
		private DownloadConfig config;

		public Builder() {
			config = new DownloadConfig();
		}

		public DownloadConfig build() {
			return config;
		}

		public Builder setDownloadDir(String dir) {
			// Only the default path is created on disk; a directory set here is stored as given.
			config.downloadDir = dir;
			return this;
		}

		public Builder setMaxTasks(int maxTasks) {
			config.maxTasks = maxTasks;
			return this;
		}
	}
}
