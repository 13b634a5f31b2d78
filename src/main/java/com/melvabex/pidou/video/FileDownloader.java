/*
 * Static holder for download settings. init stores the context, a default DownloadConfig and an
 * OkHttpClient, and setConfig can replace the config afterwards. init or setConfig must run before
 * getDownloadDir, which reads config directly. isNetworkConnected reports whether the active
 * network is connected.
 */
package com.melvabex.pidou.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

public class FileDownloader {

	private static DownloadConfig config;
	private static Context appContext;
	private static OkHttpClient client;

	private FileDownloader() {
		// Throws so the class is used only through its static members.
		throw new RuntimeException("FileDownloader cannot be initialized!");
	}

	public static void init(Context context) {
		appContext = context;
		config = new DownloadConfig.Builder().build();
		client = new OkHttpClient();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setConfig(DownloadConfig config) {
		FileDownloader.config = config;
	}

	public static String getDownloadDir() {
		return config.getDownloadDir();
	}

	/**
	 * 判断网络情况
	 * 
	 * @param context 上下文
	 * @return false 表示没有网络 true 表示有网络
	 */
	private static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		try {
			// 获得网络状态管理器
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// 判断获得的网络状态是否是处于连接状态
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				connected = true;
			}
			return connected;
		} catch (Exception e) {
			// Any failure reading network state is treated as no network.
			e.printStackTrace();
			return false;
		}
	}
}
