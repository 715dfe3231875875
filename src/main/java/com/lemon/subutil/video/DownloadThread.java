/*
 * Downloads a video URL into a file on external storage named by the MD5 hex of the URL, sharing
 * state with its VideoLoader. It sets loader.videoPath and loader.progress and posts
 * ProgressUpdater runnables to loader.handler to update the on-screen percentage. When the
 * download completes, it calls loader.listener.onVideoReady and dismisses loader.dialog. cancel()
 * sets a volatile flag that is checked before starting and after each read. If storage is not
 * mounted, or any exception occurs, it reports onVideoFailed instead.
 */
package com.lemon.subutil.video;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	final VideoLoader loader;
	private String url = "";
	private Context context = null;
	// 本地目录
	private File videoDir;
	// 下载完成后的本地文件
	private File downloadFile;
	// 取消标志
	private volatile boolean cancelled = false;

	/**
	 * This can be called from another thread, such as the dismiss callback. Because the flag is
	 * volatile, the download loop sees the change on its next chunk.
	 */
	public final void cancel() {
		this.cancelled = true;
	}

	public DownloadThread(VideoLoader loader, String url, Context context) {
		this.loader = loader;
		this.url = url;
		this.context = context;
	}

	@Override
	public final void run() {
		// A cancel before the thread starts means no file or connection is ever touched.
		if (cancelled) {
			return;
		}

		try {
			URL videoUrl = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream os = null;
			int length = 0;
			int hasRead = 0;
			// 如果SD卡没有加载,就不下载了,直接提示
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// 不存在目录就创建
				videoDir = new File(Environment.getExternalStorageDirectory()
						+ "/MOGO_VIDEO");
				if (!videoDir.exists()) {
					videoDir.mkdirs();
				}
				// 如果存在目录文件就删掉,不存在就创建
				// 文件的全路径
				downloadFile = new File(
						Environment.getExternalStorageDirectory()
								+ "/MOGO_VIDEO/" + loader.md5(url));
				// videoPath is set before any bytes arrive, so it names the target file even while
				// the download is still incomplete.
				loader.videoPath = downloadFile.getAbsolutePath();
				// 判断文件是否存在
				if (downloadFile.exists()) {
					downloadFile.delete();
				} else {
					downloadFile.createNewFile();
				}
				videoUrl = new URL(url);
				// 拿到连接
				conn = (HttpURLConnection) videoUrl.openConnection();
				// The 30-second connect and read timeouts turn a stalled connection into an
				// exception, which takes the onVideoFailed path below.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setDoInput(true);
				conn.connect();
				// 拿到流和文件大小
				length = conn.getContentLength();
				is = conn.getInputStream();
				os = new FileOutputStream(downloadFile);
				// 将数据写入本地
				loader.progress = 0;
				int i = 0;
				byte[] buffer = new byte[1024 * 10];
				// Each read copies up to 10 KB. The progress product uses a long so that
				// hasRead*100 cannot overflow int once more than about 21 MB has been read. For
				// example, a length of 50000 with hasRead 20480 gives 40.
				while ((i = is.read(buffer)) > 0) {
					if (cancelled) {
						break;
					}
					os.write(buffer, 0, i);
					hasRead += i;
					// Without a Content-Length (-1) the progress stays 0.
					loader.progress = length > 0 ? (int) (hasRead * 100L / length) : 0;
					// Completion fires when the byte count reaches the declared length, or at the
					// end of the stream (below). It is called from this background thread, and
					// setting cancelled ends the loop on the next read.
					if (hasRead == length) {
						loader.listener.onVideoReady(loader.videoPath);
						if (loader.dialog != null) {
							loader.dialog.dismiss();
						}
						cancelled = true;
					} else {
						loader.handler.post(new ProgressUpdater(this));
					}
				}
				// This is reached when the stream ends without matching the declared length, for
				// example when there is no Content-Length. A match on the length has already fired
				// onVideoReady and set cancelled, and a user cancel also skips this, so there is
				// no second or unwanted ready call.
				if (!cancelled) {
					loader.listener.onVideoReady(loader.videoPath);
					if (loader.dialog != null) {
						loader.dialog.dismiss();
					}
				}
				os.flush();
				// 清理
				is.close();
				os.close();
				conn.disconnect();
			} else {
				// Failure is reported straight away from this thread, while the toast is posted to
				// the main thread.
				loader.listener.onVideoFailed();
				// Toast 只能在主线程显示
				loader.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "SD卡未加载,视频下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			// Any URL, connection or file error reports failure and closes the loading dialog if
			// one is open.
			loader.listener.onVideoFailed();
			if (loader.dialog != null) {
				loader.dialog.dismiss();
			}
			e.printStackTrace();
		}
	}
}
