/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it starts a
 * toast thread, writes device details plus the stack traces as one JSON object to a fixed file on
 * external storage, waits a second, then kills the process. Construction first uploads any file
 * left by an earlier crash as a URL-encoded POST and deletes it only on HTTP 200. It then records
 * the start time and fills crashParams with device fields. crashParams is filled in two stages,
 * device fields at construction and crash fields at crash time, and is serialized as a whole.
 */
package com.lemon.subutil.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;// 单例模式
	/**
	 * Handler installed before this one; uncaughtException falls back to it only when
	 * handleException declines, and it stays null if construction returned early.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
	/**
	 * Package-visible because CrashToastThread reads it for its toast; null if construction
	 * returned early.
	 */
	Context context;// 程序的Context对象
	private static int timeoutMillis = 15000;// 发送CrashLog的连接超时时间
	private HashMap crashParams = new HashMap();// 用来存储设备信息和异常信息
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// log中的日期格式
	/**
	 * Set when the handler is installed; saveCrashLog reports whole seconds since then as runtime.
	 */
	private long startTime = 0;
	private String appId = "";

	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance(Context context,String appId) {
		// Only the first call's context and appId are used; later calls return the existing
		// instance unchanged.
		if (instance == null) {
			instance = new CrashHandler(context,appId);
		}
		return instance;
	}

	/**
	 * 创建CrashHandler实例
	 * 
	 * @param context
	 */
	private CrashHandler(Context context,String appId) {
		L.i("SampleKit","SubutilCrashHandler init");
		// With no context or appId the object exists but is never installed, so crashes keep going
		// to the earlier handler and no pending log is sent.
		if(context == null || TextUtils.isEmpty(appId)){
			return;
		}
		L.i("SampleKit","init");
		// Runs before the fields below are set and uses only the fixed path and static helpers.
		// Its finally block calls release(), but getInstance assigns this object only after the
		// constructor returns, so the new instance is kept.
		sendPendingCrashLog();//发送Crash到PM 
		startTime = System.currentTimeMillis();
		this.appId = appId;
		this.context = context;
		collectDeviceInfo();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException declines only for a null throwable; then the earlier handler runs if
		// there is one, otherwise the else branch still ends the process.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast thread started in handleException about a second to appear
				// before the process is killed.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());// 结束进程
			System.exit(1);//关闭已启动的程序
		}
	}

	/**
	 * 自定义错误处理，包括log保存
	 * 
	 * @param ex
	 * @return true:表示已经处理该异常，false相反
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		new CrashToastThread(this).start();// 弹出Toast提示即将退出
		saveCrashLog(ex);// 保存crash log到文件
		return true;
	}

	/**
	 * 保存Crash信息到文件中
	 * 
	 * @param ex
	 * @return 文件名，保存失败时为null
	 */
	private String saveCrashLog(Throwable ex) {
		L.i("SampleKit","SubutilCrashHandler saveCrashLogToFile");
		String date = dateFormat.format(new Date());
		// Fixed name, so each crash overwrites the previous file and at most one crash waits for
		// upload.
		String fileName = "MogoCrashLog.log";
		crashParams.put("date", date);//日期

		String networkType = GetUserInfo.getNetworkType(context);// 接入方式
		// Empty becomes "0", "1" and "2" are swapped, anything else is kept; e.g. "1" is stored as
		// "2".
		if (TextUtils.isEmpty(networkType)) {
			networkType = "0";
		} else {
			if ("1".equals(networkType)) {
				networkType = "2";
			} else if ("2".equals(networkType)) {
				networkType = "1";
			}
		}
		crashParams.put("conntype", networkType);
		// Whole seconds since installation, truncated; e.g. 90,500 ms gives 90.
		int runtime = (int) ((System.currentTimeMillis() - startTime)/1000);
		crashParams.put("runtime", runtime+"");
		StringBuffer strBuffer = new StringBuffer();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		ex.printStackTrace();
		Throwable cause = ex.getCause();
		// Appends every cause's own trace after the top-level one, each followed by CRLF.
		while (cause != null) {
			// 输出异常跟踪栈信息
			cause.printStackTrace(printWriter);
			printWriter.append("\r\n");
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		strBuffer.append(result);
		crashParams.put("log", strBuffer.toString());
		
		// Holds twelve keys: the eight device fields plus date, conntype, runtime and log, exactly
		// the set buildParams reads back.
		JSONObject jsonPack = new JSONObject(crashParams);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/MOGO/CrashInfos");
				if (!dir.exists()) {
					// If the folders cannot be created, the open below throws
					// FileNotFoundException and null is returned.
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(dir + "/"
						+ fileName);
				// JSONObject.toString escapes newlines inside the log, so the file holds a single
				// line.
				fos.write(jsonPack.toString().getBytes());
				fos.close();
				return fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 收集设备信息
	 * 
	 */
	private void collectDeviceInfo() {
		L.i("SampleKit","SubutilCrashHandler getDeviceInfo");
		try {
			if (crashParams == null) {
				crashParams = new HashMap();
			}
			// Cleared so only the fields put below, plus the crash fields added later, are
			// serialized.
			crashParams.clear();
			crashParams.put("aid", this.appId);
			//appPackage name
			crashParams.put("pk", GetUserInfo.getPackageName(context));
			//device id
			crashParams.put("uuid", GetUserInfo.getImei(context));
			// client mac
			crashParams.put("mac",GetUserInfo.getIDByMAC(context));
			// client device
			crashParams.put("device", Build.MODEL);
			// client os
			crashParams.put("os", "Android_" + Build.VERSION.RELEASE);

			// sdkver
			crashParams.put("sdkver", "338");

			// versionCode
			int versionCode = GetUserInfo.getVersionCode(context);
			// An exception from any lookup stops filling at that point; the later keys are then
			// absent from a saved log, and buildParams rejects it on the next launch.
			crashParams.put("appver", versionCode + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把本地保存的Crash日志发送出去，发送成功后在本地删除
	 * 
	 * @return void
	 */
	private void sendPendingCrashLog() {
		L.i("SampleKit","SubutilCrashHandler sendCrashLog2PM");
		FileInputStream fis = null;
		BufferedReader reader = null;
		// Same path saveCrashLog writes: the external storage root, the fixed folder and the fixed
		// file name.
		String logPath = Environment.getExternalStorageDirectory()+"/MOGO/CrashInfos/MogoCrashLog.log";
		File logFile = new File(logPath);
		if(logFile.exists()) {
			L.i("SampleKit","sendCrashLog2PM");
			StringBuffer cline = new StringBuffer();
			try {
					fis = new FileInputStream(logPath);
					reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
					String line = null;
					// Lines are joined without separators; the file is one JSON line, so nothing
					// is lost.
					while ((line = reader.readLine()) != null) {
						cline.append(line);
					}
					ArrayList logParams = buildParams(cline.toString());
					Random rnd = new Random();
					// Index runs from 0 to size minus 1 because nextDouble is below 1; e.g. with 3
					// domains, 0.7 gives 2.1, truncated to 2.
					int num = (int)(rnd.nextDouble() * SubutilRequestDomain.getThirdDomains().size());
					String reUrl = "https://cfg." + SubutilRequestDomain.getSecondDomain() + SubutilRequestDomain.getThirdDomains().get(num) + "/crashlog";
					L.i("SampleKit", "parseJsonSendLog url:" + reUrl);
					int statusCode = postCrashLog(reUrl, logParams);
					L.e("SampleKit", "CrashLog code:" + statusCode);
					// Only HTTP 200 removes the file; any other status, or -1 from a failed
					// request, keeps it for the next launch.
					if (statusCode == 200) {
						logFile.delete();
					}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				try {
					release();
					if (reader != null) {
						reader.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 构建http发送参数
	 * @param formatLog
	 * @return
	 */
	private static ArrayList buildParams(String formatLog){
		// getString throws on any missing key or malformed JSON, and the catch then returns null
		// instead of a partial list.
		ArrayList<NameValuePair> nameValuePair = null;
		try {
			JSONObject job = new JSONObject(formatLog);
			nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("aid", job.getString("aid")));
			nameValuePair.add(new BasicNameValuePair("pk", job.getString("pk")));
			nameValuePair.add(new BasicNameValuePair("uuid", job.getString("uuid")));
			nameValuePair.add(new BasicNameValuePair("mac", job.getString("mac")));
			nameValuePair.add(new BasicNameValuePair("device", job.getString("device")));
			nameValuePair.add(new BasicNameValuePair("os", job.getString("os")));
			nameValuePair.add(new BasicNameValuePair("sdkver", job.getString("sdkver")));
			nameValuePair.add(new BasicNameValuePair("appver", job.getString("appver")));
			nameValuePair.add(new BasicNameValuePair("date", job.getString("date")));
			nameValuePair.add(new BasicNameValuePair("conntype", job.getString("conntype")));
			nameValuePair.add(new BasicNameValuePair("runtime", job.getString("runtime")));
			nameValuePair.add(new BasicNameValuePair("log", job.getString("log")));
		} catch (Exception e) {
			nameValuePair = null;
		}
		return nameValuePair;
	}

	/**
	 * 把log信息发送到PM
	 * @param reUrl
	 * @param nameValuePairs
	 * @return int
	 */
	private static int postCrashLog(String reUrl,ArrayList nameValuePairs) {
		L.i("SampleKit", "reUrl:" + reUrl);
		// Stays -1 when building the request or the network call throws, including on a timeout.
		int statusCode = -1;
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(reUrl);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse res = httpClient.execute(httpPost);
			statusCode = res.getStatusLine().getStatusCode();
		} catch (Exception e) {
			L.e("SampleKit","sendCrashLog httpRequesGetHtml err:"+e);
		}
		return statusCode;
	}

	/** 外部可调用 */
	public static void release() {
		// Only drops the static reference; the handler remains registered as the default handler.
		instance = null;
	}
}
