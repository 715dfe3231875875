/*
 * Keeps a per-ad-type, per-app cache of ad images on external storage and serves them as base64
 * data URIs. refreshCache removes leftover .tmp files, fetches the server's image list, deletes
 * local files the list no longer names and schedules one download task per entry. Each download is
 * written to a .tmp file and then renamed, so lookups only see complete files. The MD5 of image
 * URL plus ad id is the file name used by download, lookup and cleanup alike.
 */
package com.lemon.subutil.util;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import com.lemon.subutil.controller.CountryHelper;
import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.encryption.EtmobBase64;
import com.lemon.subutil.encryption.MD5;
import com.lemon.subutil.model.obj.OfflineCacheBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineImageCache{

    /**
     * String.format puts the ad type in place of %s, and callers append the app id with no
     * separator. For ad type 6 and app abc the directory ends in /6/abc.
     */
    private static String cacheDirPath = Environment.getExternalStorageDirectory() + "/Mogo/%s/";
    
    /**
     * Static and shared by all instances. parseCacheList overwrites it from each server reply and
     * downloadImage reads it, so downloads follow the latest reply. While it is 0, network type
     * "2" is the only one accepted.
     */
    private static int wifiDownloadFlag = 0; // 0:只能以wifi方式下载，1：允许3G/GPRS也下载

    // 调度器
    private OfflineCacheExecutor cacheExecutor = new OfflineCacheExecutor();
    
    /**
     * 通过文件直接获取内容
     * @param path 广告平台<br>
     * @param adid 广告ID<br>
     * @param imgurl 图片链接地址<br>
     * @return base64图片流<br>
     */
    public static String getImageContent(int adType, String path, String imgurl,String adid){
    	// Returns null when the file is missing or cannot be read. Otherwise the whole file is
    	// read into memory and given a JPEG data URI prefix, whatever the stored format.
    	String result = null;
        FileInputStream fis = null;
    	try {
    		//文件名
        	String filename = MD5.MD5Encode(imgurl + adid);
        	// path must be the app id used at download, and the name must come from the same
        	// imgurl+adid pair, or the lookup misses.
        	File imageFile = new File(String.format(cacheDirPath, adType) + path,filename);
        	if(imageFile.exists()){
        		try {
	        		fis = new FileInputStream(imageFile);
					BufferedInputStream bis = new BufferedInputStream(fis);
					byte[] buffer = new byte[1024];
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					
					int count;
					while((count = bis.read(buffer)) != -1){
						out.write(buffer, 0, count);
					}
					
					out.flush();
					out.close();
					byte[] bytes = out.toByteArray();
					result = "data:image/jpeg;base64,"+EtmobBase64.encodeToString(bytes, Base64.DEFAULT);
        		} catch (Exception e) {
        			e.printStackTrace();
        			L.e("AdsMOGO SDK", "getImageContent fail msg :" + e.getMessage());
        		} finally {
        			try {
        				if(fis != null){
        					fis.close();
        				}
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}
        	}else{
        		L.i("AdsMOGO SDK", "getImageContent not find fileName is " + filename);
        	}
        	
		} catch (Exception e) {
			e.printStackTrace();
			L.i("AdsMOGO SDK", "getImageContent fail msg :" + e.getMessage());
		}
    	return result;
    }

    /**
     * 获取本地存储的图片列表
     * <p>
     */
    private static List listLocalImages(String cpmid, int adTypeServer) {
        File file;
        // Returns bare file names, .tmp files included. A missing directory or an error gives an
        // empty list, never null.
        List list = new ArrayList();
        L.i("AdsMOGO SDK", "getLocalImageContentList start appId :" + cpmid );
        try { 
        	file = new File(String.format(cacheDirPath, adTypeServer) + cpmid);
            if (file.exists() && file.isDirectory()) {
                String[] fileNames = file.list();
                for (int i = 0; i < fileNames.length; i++) {
                    list.add(fileNames[i]);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            L.e("AdsMOGO SDK", "getLocalImageContentList fail:" + exception.getMessage());
        }
        return list;
    }

    
    /**
     * 下载图片，缓存起来
     * @param adTypeServer 广告平台编号
     * @param cpmid 广告专题，即公司名<br>
     * @param imgurl 图片链接地址<br>
     * @param adid 广告ID
     */
    public static void downloadImage(Activity activity, int adTypeServer, String cpmid, String imgurl,String adid){
    	// Returns without downloading when only Wi-Fi is allowed and the network type is not "2",
    	// or when the final file already exists. Any exception is dropped.
    	try{
	    	String NetworkType = GetUserInfo.getNetworkType(activity);
			if(wifiDownloadFlag == 0 && !NetworkType.equals("2")) {
				L.d("AdsMOGO SDK", "wifidownload == 0,Only WiFi Download");
				return;
			}
	    	
	    	//文件名
	    	String fileName = MD5.MD5Encode(imgurl + adid);
	    	File file = new File(String.format(cacheDirPath, adTypeServer) + cpmid,fileName);
	    	if (!file.exists()){
	    		downloadToFile(adTypeServer, cpmid, imgurl, fileName);
	    	} else {
	    		L.d("AdsMOGO SDK", file.getAbsolutePath()  + "local  exists, not to download");
	    	}
    	} catch (Exception exception){
    	}
    }
    
    /**
     * Deletes a file, or a directory after its children depth-first, because File.delete removes
     * only empty directories. Errors stop the walk silently.
     */
    private void deleteRecursive(File fileOrDirectory) {
    	try {
	        if (fileOrDirectory.isFile()) { 
	            fileOrDirectory.delete();
	        } else if (fileOrDirectory.isDirectory()) {
	            File children[] = fileOrDirectory.listFiles();
	            if (children != null && children.length != 0) {
	                for (File child : children) {
	                    deleteRecursive(child);
	                }
	                L.d("AdsMOGO SDK", "server is null, delete all cache: " + fileOrDirectory.delete());
	            } else {
	            	fileOrDirectory.delete();
	            }
	        } 
    	} catch(Exception e) {}
    }

    /**
     * 根据服务器的图片列表，删除无用的图片
     * <p>
     */
    private void deleteStaleImages(String cpmid, List<OfflineCacheBean> adList, int adTypeServer) {
        // Each local name is checked against the MD5 of every server entry's imgurl+adid, and
        // names that match no entry are deleted. For example, 10 files and 5 entries compute 50
        // hashes. .tmp names never match a hash, so they are removed too. A null server list
        // deletes nothing.
        List localList = listLocalImages(cpmid, adTypeServer);
		int listed;
		if (adList != null) { 
		    for (int i = 0; i < localList.size(); i++) {
		        listed = 0;
		        for (int k = 0; k < adList.size(); k++) {
		        	OfflineCacheBean bean = adList.get(k);
		        	// 保证文件名和服务器一致
		        	String fileName = MD5.MD5Encode(bean.getImgurl() + bean.getAdid());
		        	if (((String) localList.get(i)).equals(fileName)) {
		        		listed = 1;   
		        	}
				}         
		        if (listed == 0) {
		            String fileName = (String)localList.get(i);
		            try {
		            	File file = new File(String.format(cacheDirPath, adTypeServer) + cpmid,fileName);
		                if (file.exists() && file.isFile()) {
		                    boolean deleted = file.delete();
		                    L.i("AdsMOGO SDK", "deleteImageContent file :" + file.getName() + "," + deleted);
		                } else {
		                    L.e("AdsMOGO SDK", "deleteImageContent no file :" + file);
		                }
		            }
		            catch (Exception exception) {
		                exception.printStackTrace();
		            }
		        }
		    }   
		}
    }

    /**
     * 多线程下载图片<br>
     * @param cpmid 广告平台
     * @param imgurl 图片链接地址<br>
     * @param filename 下载到本地文件名
     */ 
    private static void downloadToFile(int adTypeServer, String cpmid, String imgurl, String filename)
    {
    	File imageFile = null;
    	BufferedOutputStream saveOut = null;
    	// success marks a completed rename. repeat marks a .tmp that already existed, which is
    	// taken as another download in progress. Together they decide the logging and whether
    	// finally removes the temp file.
    	boolean success = false;
    	boolean repeat = false;
    	try {
	    	L.i("AdsMOGO SDK", "loadImageContent start");
	    	String filePath = String.format(cacheDirPath, adTypeServer);
		    
	    	// Writing to filename.tmp first keeps a partial file from carrying the final name that
	    	// getImageContent and downloadImage look for.
	    	imageFile = new File(filePath + cpmid,filename + ".tmp");
	        // An existing .tmp skips the download and is left alone. refreshCache clears such
	        // leftovers before its next request.
	        if (!imageFile.exists()) {  
	        	if(!imageFile.getParentFile().exists()) imageFile.getParentFile().mkdirs();
	
	        	URL u = new URL(imgurl);  
	        	HttpURLConnection conn = (HttpURLConnection) u.openConnection();  
	        	saveOut = new BufferedOutputStream(new FileOutputStream(imageFile));  
	  
	        	// An error status makes getInputStream throw. That lands in the catch, and the
	        	// temp file is then deleted.
	        	InputStream in = conn.getInputStream();  
	        	byte[] b = new byte[4096];  
                int count = 0;
                
                while ((count = in.read(b)) != -1) {
                	saveOut.write(b, 0, count);
                }
	  
	        	in.close();
	        	conn.disconnect(); 
                saveOut.flush();
                
                // On a successful rename the .tmp no longer exists, so the cleanup in finally
                // finds nothing to delete.
                success = imageFile.renameTo(new File(filePath + cpmid ,filename));  
                L.i("AdsMOGO SDK", "loadImageContent Image success " + success + ",.tmp isExist :" + imageFile.exists());
	        } else {
               L.i("AdsMOGO SDK", "loadImageContent file is exist fileName is " + filename + ".tmp");
               repeat = true;
            }  
    	} catch (Exception e) {
    		L.e("AdsMOGO SDK", "loadImageContent fail :" + e.getMessage());
		} finally {
			try {
				if(saveOut != null) {
					saveOut.close();
			    }
			} catch (IOException e) {
				L.i("AdsMOGO SDK", "loadImageContent :" + e.getMessage());
			}
			
			if(!success && !repeat) {
        		L.i("AdsMOGO SDK", "loadImageContent Image fail file:" + imageFile.getName());
        	}
			
			// A .tmp that this call created but did not rename, after a failed download or rename,
			// is deleted once the stream is closed above. A .tmp that already existed (repeat) is
			// kept.
			if(!repeat && imageFile != null && imageFile.exists()) {
				boolean deleted = imageFile.delete();
				L.i("AdsMOGO SDK", "loadImageContent del temp :" + imageFile.getName() + "," + deleted);
			}
		}
    }

    /**
     * 广告请求服务,获取素材包中要缓存的画面,如果存在则本次请求替换
     * <p>
     * @param appId 站点id 由于CPM计划中相同API下，不知道图片是哪个平台返回的，所以用cpmid代替。
     * @param adTypeServer 广告平台编号
     * @param activity   
     * @param w		广告宽度
     * @param h		广告高度
     */
    private void requestCacheList(String appId, Activity activity, int adTypeServer, int w, int h, int adTypeClient)
    {
    	try {
	    	//获得用户信息
			String NetworkType = GetUserInfo.getNetworkType(activity);
			double density = SubutilScreenCalc.getDensity(activity);
			
			// One third-level domain is picked at random per request; with three domains seed is
			// 0, 1 or 2. An empty domain list makes nextInt throw, and the outer catch abandons
			// the refresh.
			Random random = new Random();
			int seed = random.nextInt(SubutilRequestDomain.getThirdDomains().size());
			String url = "https://cfg." + SubutilRequestDomain.getSecondDomain() 
					+ SubutilRequestDomain.getThirdDomains().get(seed) 
					+ String.format("/addownload?appid=%s&adtype=%s&platform=2&country=%s&networktype=%s&density=%s&sdkver=%s&uuid=%s&w=%s&h=%s&adtypeReq=%s&utdid=%s",
							appId, adTypeServer, CountryHelper.getCountryCode(activity), NetworkType,
							density, 338, GetUserInfo.getDeviceID(activity), w, h, adTypeClient, GetUserInfo.getUtdid(activity));
			L.i("AdsMOGO SDK", "请求服务获取缓存列表 " + url);	
			
			// 使用Get发送请求
			SubutilNetWorkHelper adGet = new SubutilNetWorkHelper();
			String result = adGet.getContentByGetType(url);
			L.i("AdsMOGO SDK", "服务获取缓存列表返回 " + result);
			// 解析结果
			List adList = parseCacheList(activity, result);
			// null means the reply was missing or could not be parsed, and then no local file is
			// touched. An empty list, which includes the Wi-Fi-only case, instead wipes the app's
			// cache directory below.
			if (adList == null) {
				return;
			}
			
			// 删除本地就的缓存文件
			if(adList != null && adList.size() > 0){
				deleteStaleImages(appId, adList, adTypeServer);
			} else {
				File imageDir = new File(String.format(cacheDirPath, adTypeServer) + appId);
				deleteRecursive(imageDir);
			}
	        
	        // 下载文件
			for (int i = 0; i < adList.size(); i++) {
				OfflineCacheBean bean = (OfflineCacheBean) adList.get(i);    
	            cacheExecutor.scheduleTask(new OfflineCacheDownloadTask(this, activity, adTypeServer, appId, bean.getImgurl(), bean.getAdid()), 0L, TimeUnit.SECONDS);
			}
    	} catch (Exception e) {
    	}
    }
     
    /**
     * 解析制定格式的广告图片列表字符串
     * @param activity 上下文<br>
     * @param result 解析的字符串
     * @return 广告内容列表,请求失败或无法解析时为null<br>
     */
    private static List parseCacheList(Activity activity, String result){
    	// Returns null on any failure, such as bad JSON, missing wifidownload or adlist, or any
    	// entry lacking adid or imgurl. Otherwise entries keep server order.
    	List array = new ArrayList();  
    	try {
    		String NetworkType = GetUserInfo.getNetworkType(activity);
    		// 解析列表
			JSONObject jsonObject = new JSONObject(result);
			// 是否能在2G、3G状态下下载
            wifiDownloadFlag = jsonObject.getInt("wifidownload");
            // The flag is stored before this check, so it also governs later downloadImage calls.
            // With flag 0 off Wi-Fi an empty list is returned, not null.
            if(wifiDownloadFlag == 0 && !NetworkType.equals("2")) {
            	L.d("AdsMOGO SDK", "wifidownload == 0,Only WiFi Download");
            	return array;
            }
			JSONArray adlist = jsonObject.getJSONArray("adlist");
			
			for (int i = 0; i < adlist.length(); i++){
				OfflineCacheBean bean = new OfflineCacheBean();
				JSONObject object = adlist.getJSONObject(i);
				bean.setAdid(object.getString("adid"));
				bean.setImgurl(object.getString("imgurl"));
				array.add(bean);
			}
        } catch (Exception e) {
        	return null;
        }
        
        return array;
    }
    
    public final void refreshCache(String appId, Activity activity, int adTypeServer, int w, int h, int adTypeClient) {
		// Removes stale .tmp files first, because downloadToFile skips any name whose .tmp exists.
		// If the directory is missing, listFiles returns null and the loop throws into the empty
		// catch, so the request below still runs.
		try { 
			File imageDir = new File(String.format(cacheDirPath, adTypeServer) + appId);
			File[] files = imageDir.listFiles();
			for(int i = 0;i < files.length;i++) {
				if(files[i].getName().endsWith(".tmp")) {
					files[i].delete();
				}
			}
		} catch (Exception e) { 
		} 
		
		// The list request runs on the caller's thread; only image downloads go to the executor.
		requestCacheList(appId, activity, adTypeServer, w, h, adTypeClient);
    }
}
