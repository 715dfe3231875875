/*
 * Bridges calls from a web page's JavaScript into native code in two ways. Event methods such as
 * openweb or addpicture log the call and pass it to the optional AdWebOldSdkListener, some after
 * URL-decoding the argument. playVideo, open, resize, expand, createCalendarEvent and
 * setOrientationProperties turn a JSON string into a Bundle and post it as a Message on the
 * Handler given to the constructor. All of these but open post their failures as what 1010,
 * carrying error.Message and error.Action. resize and expand read strings stored earlier by the
 * set...Properties methods, and each stored string has its own lock object.
 */
package com.lemon.subutil.ycm.android.ads.listener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lemon.subutil.ycm.android.ads.util.EnumUtil;
import com.lemon.subutil.ycm.android.ads.util.HttpUtil;
import com.lemon.subutil.ycm.android.ads.util.LogUtil;
import com.lemon.subutil.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供网页js调用的本地接口
 */
public final class JavascriptInterface {
	
	 /**
	  * 记录广告期望扩展的宽高等属性
	  */
    private String expandProperties = null;
    /**
     * Held by setExpandProperties and expand. expand takes orientationSyncObject while holding
     * this one, so any new code that needs both locks must take this one first to keep the lock
     * order and avoid a deadlock.
     */
    private final Object expandSyncObject = new Object();
    /**
     * 记录广告设置的可旋转方向等属性
     */
    private String orientationProperties = null;
    /**
     * Held while setOrientationProperties writes orientationProperties and while expand reads it.
     */
    private final Object orientationSyncObject = new Object();
    /**
     * js调用resize时需要用到的参数设置变量
     */
    private String resizeProperties = null;
    /**
     * 判断resizeProperties是否可以线程安全使用的标识
     */
    private final Object resizeSyncObject = new Object();
	
	/**
	 * Used only by startblow, to check the audio recording permission.
	 */
	Context context;
	/**
	 * Receives every result and error of this class as a Message. The what code picks the action
	 * and the Bundle carries the parameters, so these methods never touch views themselves.
	 */
	Handler mHandler;
	
	/**
	 * Optional. While it is null, each forwarding method only writes its log line and does nothing
	 * else.
	 */
	private AdWebOldSdkListener oldSdkListener;
	
	/**
	 * 设置js自定义监听器
	 */
	public final void setAdWebOldSdkListener(AdWebOldSdkListener oldSdkListener){
		this.oldSdkListener = oldSdkListener;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param mHandler
	 * @param context
	 */
	public JavascriptInterface(Handler mHandler, Context context) {
		this.mHandler = mHandler;
        this.context = context;
	}
	
	/**
	 * 关闭传感器
	 */
	public final void closesensor(String args) {
		LogUtil.addLog("js closesensor");
		if(oldSdkListener!=null){
			// The args string from the page is dropped, because the listener method takes no
			// argument. supports, opensensor and endblow drop args in the same way.
			oldSdkListener.closesensor();
		}
	}

	/**
	 * 关闭当前页面
	 */
	public final void closeweb(String args) {
		LogUtil.addLog("js closeweb");
		if(oldSdkListener!=null){
			oldSdkListener.closeweb(args);
		}
	}

	/**
	 * 关闭广告
	 */
	public final void close() {
		synchronized (this) {
			// Posts what 1001 with no data. The lock on this serializes the call with playVideo,
			// open, createCalendarEvent and storePicture, but not with the methods that use the
			// three property lock objects.
			mHandler.sendEmptyMessage(1001);
		}
	}

	/**
	 * 支持js接口
	 */
	public final void supports(String args) {
		LogUtil.addLog("js supports");
		if(oldSdkListener!=null){
			oldSdkListener.supports();
		}
	}

	/**
	 * 打开广告、打开别的网页接口
	 */
	public final void openweb(String args) {
		LogUtil.addLog("js openweb");
		if(oldSdkListener!=null){
			oldSdkListener.openweb(args);
		}
	}

	/**
	 * 活动事件接口
	 */
	public final void actevt(String args) {
		LogUtil.addLog("js actevt");
		if(oldSdkListener!=null){
			oldSdkListener.actevt(args);
		}
	}

	/**
	 * 开始录音接口
	 */
	public final void startblow(String args) {
		LogUtil.addLog("js startblow");
		//验证是否有录音权限
		boolean hasRecordePermission = false;
		// checkCallingOrSelfPermission also counts this app's own permissions, so the result is
		// PERMISSION_GRANTED whenever the app holds RECORD_AUDIO.
		int result = context.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO");
		if (result == PackageManager.PERMISSION_GRANTED) {
			hasRecordePermission = true;
		} else {
			hasRecordePermission = false;
		}
		
		// Without the permission the call is dropped silently, and the page receives no error
		// message.
		if(oldSdkListener!=null && hasRecordePermission){
			oldSdkListener.startblow();
		}
	}

	public final void endblow(String args) {
		LogUtil.addLog("js endblow");
		if(oldSdkListener!=null){
			oldSdkListener.endblow();
		}
	}

	/**
	 * 打开传感器
	 */
	public final void opensensor(String args) {
		LogUtil.addLog("js opensensor");
		if(oldSdkListener!=null){
			oldSdkListener.opensensor();
		}
	}

	/**
	 * 打开视频
	 */
	public final void openvideo(String args) {
		LogUtil.addLog("js openvideo");
		if(oldSdkListener!=null){
			oldSdkListener.openvideo(args);
		}
	}

	/**
	 * 通过系统打开
	 */
	public final void openbysystem(String args) {
		LogUtil.addLog("openbysystem rs=" + args);
		try{
			// The argument is URL-decoded before it is passed on. For example, "a%2Fb+c" becomes
			// "a/b c". A malformed escape such as "%G1" throws; the exception is printed, and the
			// listener is not called. addpicture, addcalendar, addbookmark and loadsdkinfo decode
			// in the same way.
			String resultStr = URLDecoder.decode(args,"UTF-8");
			if(oldSdkListener!=null){
				oldSdkListener.openbysystem(resultStr);
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 添加图片
	 */
	public final void addpicture(String rs){
		LogUtil.addLog("addpicture rs=" + rs);
		try{
			String resultStr = URLDecoder.decode(rs,"UTF-8");
			if(oldSdkListener!=null){
				oldSdkListener.addpicture(resultStr);
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 添加日历
	 */
	public final void addcalendar(String rs){
		LogUtil.addLog("addcalendar rs=" + rs);
		try{
			String resultStr = URLDecoder.decode(rs,"UTF-8");
			if(oldSdkListener!=null){
				oldSdkListener.addcalendar(resultStr);
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 添加到收藏
	 */
	public final void addbookmark(String rs){
		LogUtil.addLog("addbookmark rs=" + rs);
		try{
			String resultStr = URLDecoder.decode(rs,"UTF-8");
			if(oldSdkListener!=null){
				oldSdkListener.addbookmark(resultStr);
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 分享接口，无实现
	 */
	public final void share(String rs){
	}
	
	/**
	 * 设置分享内容接口，无实现
	 */
	public final void setShareContent(String rs){
	}
	
	public final void adclick(String args){
		LogUtil.addLog("js adclick");
		if(oldSdkListener!=null){
			// args is passed on as received, without URL-decoding.
			oldSdkListener.adClick(args);
		}
	}
	
	public final void loadsdkinfo(String rs){
		LogUtil.addLog("loadsdkinfo rs=" + rs);
		try{
			String resultStr = URLDecoder.decode(rs,"UTF-8");
			if(oldSdkListener!=null){
				oldSdkListener.loadsdkinfo(resultStr);
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 设置resize所需的参数
	 */
	public final void setResizeProperties(final String encodedProperties) {
		LogUtil.addLog("setResizeProperties encodedProperties =" + encodedProperties);
		synchronized (resizeSyncObject) {
			// Only stores the string. Nothing is parsed or sent until resize() reads it, so
			// malformed JSON shows up as an error only at that point.
			resizeProperties = encodedProperties;
		}
	}
    /**
     * 接口方法，用来设置广告是否可以旋转、旋转方向等属性。
     */
	public final void setOrientationProperties(final String properties) {
		 LogUtil.addLog("setOrientationProperties = " + properties);
		 synchronized (orientationSyncObject) {
		        try {
			        	// The raw string is stored before parsing, so even invalid JSON stays in
			        	// the field. expand later reads it and ignores its parse failure.
			        	orientationProperties = properties;
		            android.os.Message message = mHandler
		                    .obtainMessage(1011);
		            // If the string is not a JSON object, the exception goes to the catch below,
		            // which posts what 1010 in place of what 1011.
		            message.setData(this.convertOrientationProperties(orientationProperties));
		            mHandler.sendMessage(message);
		        } catch (Exception e) {
		            String errMsg = "Exception creating setOrientationProperties event javascript: " + e.getMessage();
		            android.os.Message message = mHandler
		                    .obtainMessage(1010);
		            Bundle b = new Bundle();
		            b.putString("error.Message", errMsg);
		            b.putString("error.Action", "setOrientationProperties");
		            message.setData(b);
		            mHandler.sendMessage(message);
		            LogUtil.addErrorLog("setOrientationProperties error " + errMsg);
		        }
		 }
	}
    /**
     * The method is called by the web page to store the size and shape that the ad has stated it wants to expand to.  It
     * is only provided to this interface so that the height and width can be retrieved by the js interface.
     * @param encodedProperties The expand rectangle parameters packed as a JSON formated string.
     */
	public final void setExpandProperties(String encodedProperties) {
		LogUtil.addLog("setExpandProperties = " + encodedProperties);
		synchronized (expandSyncObject) {
			// Only stored here. expand and getItstBundler parse it later, so a bad value fails
			// there and not in this method.
			expandProperties = encodedProperties;
		}
	}
    public final String getExpandProperties() {
		return expandProperties;
	}
    
    /**
     * 播放视频，地址取自参数中经解码后的url
     */
	public final void playVideo(String properties) {
    	synchronized(this) {
    		try{
    			JSONObject json=new JSONObject(properties);
    		    String url =URLDecoder.decode( getJsonValue(json,"url"), "utf-8");//url
    		    
    		    android.os.Message message = mHandler.obtainMessage(1007);
        		Bundle b = new Bundle();
        		b.putString("playback.Url", url);
                message.setData(b);              
                mHandler.sendMessage(message);
    	   }catch(Exception ex){
    		    String errMsg = "Exception playVideo event javascript: " + ex.getMessage();
    		    android.os.Message message = mHandler
                        .obtainMessage(1010);
                Bundle b = new Bundle();
                b.putString("error.Message", errMsg);
                b.putString("error.Action", "playVideo");
                message.setData(b);
                mHandler.sendMessage(message);
    	  }
    	}
	}
    
    /**
     * 接口方法，用来打开web页面
     * 此方法仅用来触发处理程序调用开启广告web打开该web的逻辑
     */
    public final void open(String properties) {
    	LogUtil.addLog("open url = " + properties);
    	synchronized(this) {
    		// A null argument sends nothing, and no log line is written beyond the one above.
    		if (properties != null) {
    	    	try{
    	    		JSONObject json=new JSONObject(properties);
    	    		String url =URLDecoder.decode( getJsonValue(json,"url"), "utf-8");//url
    	    		// issystem is passed on exactly as read, without the decoding that is applied
    	    		// to url.
    	    		String type= getJsonValue(json,"issystem");             
    	    	
    	    		android.os.Message message = mHandler.obtainMessage(1006);
            		Bundle b = new Bundle();
            		b.putString("open.Url", url);
                    b.putString("open.Type", type);
                    message.setData(b);
                    mHandler.sendMessage(message);
    	   }catch(Exception ex){
    		    // Unlike the other JSON methods, a failure here is only logged, and the handler
    		    // receives no message.
    		    LogUtil.addErrorLog("open arg url is not json or has no url key");
    	  }
    	}
    	}
	}
	
	/**
     * Resizes the web view container. Called by web javascript.//调整web视图容器。由web js调用
     */
    public final void resize() {
    	LogUtil.addLog("resize");
        synchronized (resizeSyncObject) {
            // A null or empty string posts the "Resize parameters not set" error without any
            // parsing. The check and the read both run under resizeSyncObject, so a concurrent
            // setResizeProperties cannot swap the value between them.
            if (resizeProperties != null && resizeProperties.length() != 0) {
                try {
                	android.os.Message message = mHandler
		                    .obtainMessage(1000);
			        // Conversion throws if a size or offset field is not an integer. The exception
			        // leads to the 1010 error below, and no what 1000 message is sent.
			        message.setData(this.convertResizeDimensionsToPixels(resizeProperties));
			        mHandler.sendMessage(message);
                } catch (Exception e) {
                        String errMsg = "Exception creating resize event javascript: " + e.getMessage();
                        android.os.Message message = mHandler
                                .obtainMessage(1010);
                        Bundle b = new Bundle();
                        b.putString("error.Message", errMsg);
                        b.putString("error.Action", "resize");
                        message.setData(b);
                        mHandler.sendMessage(message);
                        LogUtil.addErrorLog("resize error " + errMsg);
                }
            } else {
                String errMsg = "Resize parameters not set";
                android.os.Message message = mHandler
                        .obtainMessage(1010);
                Bundle b = new Bundle();
                b.putString("error.Message", errMsg);
                b.putString("error.Action", "resize");
                message.setData(b);
                mHandler.sendMessage(message);
            }
        }
    }
    /**
     * Expands the web view container.
     * @param url
     */
    public final void expand(String url) {
        // the expand properties are already cached by setExpandProperties
        synchronized (expandSyncObject) {
            try {
                // Despite its name, the argument is a JSON object whose "url" entry gives the
                // destination. The dimensions themselves come from the cached expandProperties.
                JSONObject json=new JSONObject(url);
                
                String desturl = URLDecoder.decode( getJsonValue(json,"url"), "utf-8");

                android.os.Message m = mHandler.obtainMessage(1004);
                // Parsing the stored dimensions comes before the orientation step. If it fails,
                // control jumps to the outer catch, and no what 1004 message is sent.
                Bundle b = convertExpandDimensions(expandProperties);
        	    // Taken while expandSyncObject is held. This nested order is the only one in which
        	    // the two locks are combined.
        	    synchronized (orientationSyncObject) {
    	    		try {
    	            	// Orientation keys are added only when setOrientationProperties has stored
    	            	// a value. A parse failure is swallowed here, so the expand message still
    	            	// goes out without those keys.
    	            	if(orientationProperties != null){
    	            		JSONObject jo = new JSONObject(orientationProperties);
			        		String allowOrientationChange = 
			        			getJsonValue(jo, MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange));
			        		String forceOrientation = 
			        			getJsonValue(jo, MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.forceOrientation));
			        		//扩展参数
			        		b.putString(MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange), allowOrientationChange);
			        		b.putString(MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.forceOrientation), forceOrientation);
    	            	}
    	    		} catch (Exception e) {
    	    		}
        	    }
                // expand.Url is added only when the decoded url is non-empty. An empty url leaves
                // the key out of the Bundle.
                if(desturl!=null && desturl.length()>0){
                    b.putString("expand.Url", desturl);
                }
                m.setData(b);
                mHandler.sendMessage(m);
            } catch (Exception e) {
                String errMsg = "Exception creating resize event javascript: " + e.getMessage();
                android.os.Message message = mHandler.obtainMessage(1010);
                Bundle b = new Bundle();
                b.putString("error.Message", errMsg);
                b.putString("error.Action", "expand");
                message.setData(b);
                mHandler.sendMessage(message);
                LogUtil.addErrorLog("expand error " + errMsg);
            }
        }
    }
	    /**
	     * 以ITST格式获取扩展尺寸参数，解析失败时通知handler并返回null
	     */
	    public final Bundle getItstBundler() {
	    	Bundle b = null;
	    	try {
	            // On failure the handler receives the 1010 error and this method returns null, so
	            // every caller must check for null.
	            b = convertExpandDimensions(expandProperties);
            } catch (Exception e) {
                String errMsg = "Exception getItst event javascript: " + e.getMessage();
                android.os.Message message = mHandler.obtainMessage(1010);
                Bundle errorBundle = new Bundle();
				errorBundle.putString("error.Message", errMsg);
				errorBundle.putString("error.Action", "itst");
                message.setData(errorBundle);
                mHandler.sendMessage(message);
                LogUtil.addErrorLog("itst error " + errMsg);
            }
	    	return b;
	    }
	
    /**
     * 将扩展属性JSON转换为Bundle
     */
	private Bundle convertExpandDimensions(String extendDimensions) throws JSONException {
        final Bundle b = new Bundle();
        JSONObject jo = new JSONObject(extendDimensions);
        String heigh= getJsonValue(jo, MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.height));
        // Integer.valueOf followed by String.valueOf normalizes the number: "0320" is stored as
        // "320". A non-integer value such as "320.5" throws NumberFormatException to the caller.
        b.putString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.height), String.valueOf(Integer.valueOf(heigh)));
        String width= getJsonValue(jo, MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.width));
        b.putString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.width), String.valueOf(Integer.valueOf(width)));
        String useCustomClose = getJsonValue(jo, MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.useCustomClose));
        // useCustomClose and isModal are copied as the strings they were read as, without any
        // validation.
        b.putString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.useCustomClose), useCustomClose);
        String isModal = getJsonValue(jo, MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.isModal));
        b.putString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.isModal), isModal);
        return b;
	}
    
	/**
	 * 创建日历事件
	 */
	public final void createCalendarEvent(String parameters) {
    	synchronized(this) {
	    	try {
				// Invalid JSON leads to the 1010 error, whose message also includes the raw
				// parameters string to help diagnosis.
				JSONObject jo = new JSONObject(parameters);
	            Bundle b = this.calendarParameteresToDataBundle(jo);
	    		android.os.Message message = mHandler
	                    .obtainMessage(1008);
	            message.setData(b);
	            mHandler.sendMessage(message);
	        } catch (Exception e) {
	            String errMsg = "Exception creating calendar event javascript: " + e.getMessage() + " using: " + parameters;
	            android.os.Message message = mHandler
	                    .obtainMessage(1010);
	            Bundle b = new Bundle();
	            b.putString("error.Message", errMsg);
	            b.putString("error.Action", "createCalendarEvent");
	            message.setData(b);
	            mHandler.sendMessage(message);
	            LogUtil.addErrorLog("createCalendarEvent error " + errMsg);
	        }
    	}
	}
	
	/**
	 * js调用创建日历事件时需要用到的参数转换成对象方法
	 */
	private Bundle calendarParameteresToDataBundle(JSONObject jo) {
        final Bundle b = new Bundle();
        // The null guard returns an empty Bundle. Its only caller passes a freshly parsed object,
        // which cannot be null.
        if(jo != null){
	        // All five fields are copied as strings. start and end are not parsed as dates here,
	        // so their format is left to the handler.
	        String description = getJsonValue(jo, MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.description));
	        b.putString(MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.description), description);
	        String summary = getJsonValue(jo, MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.summary));
	        b.putString(MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.summary), summary);
	        String location = getJsonValue(jo, MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.location));
	        b.putString(MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.location), location);
	        String start = getJsonValue(jo, MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.start));
	        b.putString(MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.start), start);
	        String end = getJsonValue(jo, MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.end));
	        b.putString(MraidInterface.get_calendar_event_parameters_name(EnumUtil.CALENDAR_EVENT_PARAMETERS.end), end);
        }
        return b;
	}
	
    /**
     * 将旋转属性JSON转换为Bundle
     */
    private Bundle convertOrientationProperties(String orientationProperties) throws JSONException {
        final Bundle b = new Bundle();
        JSONObject jo = new JSONObject(orientationProperties);
        String allowOrientationChange = getJsonValue(jo, MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange));
        // Copied as strings with no value check. Unlike the resize and expand converters, nothing
        // here can throw NumberFormatException.
        b.putString(MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.allowOrientationChange), allowOrientationChange);
        String forceOrientation = getJsonValue(jo, MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.forceOrientation));
        b.putString(MraidInterface.get_orientation_properties_name(EnumUtil.ORIENTATION_PROPERTIES.forceOrientation), forceOrientation);
        return b;
    }
	
	/**
	 * 将resize属性JSON转换为Bundle
	 */
	private Bundle convertResizeDimensionsToPixels(String extendDimensions) throws JSONException {
        final Bundle b = new Bundle();
        JSONObject jo = new JSONObject(extendDimensions);
        String width= getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.width));
        // width, height, offsetX and offsetY must each parse as an int. Negative offsets such as
        // "-10" pass, but "10.5" throws and fails the whole conversion.
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.width), String.valueOf(Integer.valueOf(width)));
        String height= getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.height));
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.height), String.valueOf(Integer.valueOf(height)));
        String offsetX= getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.offsetX));
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.offsetX), String.valueOf(Integer.valueOf(offsetX)));
        String offsetY= getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.offsetY));
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.offsetY), String.valueOf(Integer.valueOf(offsetY)));
		String customClosePosition = getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.customClosePosition));
        // customClosePosition and allowOffscreen are kept as raw strings.
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.customClosePosition), customClosePosition);
        String allowOffscreen = getJsonValue(jo, MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.allowOffscreen));
        b.putString(MraidInterface.get_resize_properties_name(EnumUtil.RESIZE_PROPERTIES.allowOffscreen), allowOffscreen);
        return b;
	}
    /**
     * 封装取值，取不到时返回空字符串
     * @param jo
     * @param keyName
     * @return
     */
    static String getJsonValue(JSONObject jo, String keyName) {
    	// Every key lookup in this class goes through this method. A change in how
    	// Utils.getJsonValue treats missing keys therefore affects all the converters.
    	return Utils.getJsonValue(jo, keyName);
    }
	
	/**
	 * 获得图片输入流
	 */
	final InputStream getPicture(String picUrl) throws IOException {
		// Performs a blocking HTTP GET, which is why storePicture calls it only from its own
		// thread.
		return HttpUtil.requestGet(picUrl);
	}

	/**
	 * 保存网页中的图片，在后台线程中执行
	 */
	public final boolean storePicture(String url) {
		synchronized (this) {
			// Returns true as soon as the thread has started. The result says nothing about
			// whether the download succeeded.
			Thread thread = new StorePictureThread(this, url);
			thread.setName("[JavascriptInterface] storePicture");
			thread.start();
		}
		return true;
	}

	/**
	 * 获取网页中图片的线程
	 */
	private static class StorePictureThread extends Thread {
		private String pictureUrl;
		private JavascriptInterface jsInterface;

		StorePictureThread(JavascriptInterface jsInterface, String url) {
			this.jsInterface = jsInterface;
			pictureUrl = url;
		}

		public void run() {
			try {
				// Any IOException or other failure from the request is caught and logged, and the
				// thread then ends.
				InputStream imgStream = jsInterface.getPicture(pictureUrl);
				if (imgStream != null) {
					imgStream.close();
				}
			} catch (Exception e) {
				LogUtil.addErrorLog(e.toString());
			}
		}
	}
	
}
