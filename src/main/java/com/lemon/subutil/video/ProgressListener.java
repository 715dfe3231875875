package com.lemon.subutil.video;

/**
 * <b>视频播放过程状态回调接口</b><br/>
 * <br/>
 * <br/>
 * &nbsp;&nbsp;当用户播放视频到达某个位置或退出视频播放时，SDK做相应的回调提醒<br/>
 * <br/>
 *
 *
 */

public interface ProgressListener
{
	/**
	 * 进入视频完全播放完毕的阶段<br/>
	 * &nbsp;&nbsp;进入这一状态时，可以算用户播放完这个视频了<br/> 
	 * <br/>
	 * 
	 */
	void onComplete(String time);

	/**
	 * 用户主动关闭播放的阶段<br/>
	 * &nbsp;&nbsp;进入这一状态时，用户主动中止播放视频的阶段<br/> 
	 * <br/>
	 * 
	 */
	void onClose(String type,String time);

	/**
	 * 播放出错<br/>
	 * &nbsp;&nbsp;进入这一状态时，视频播放过程中发生错误<br/> 
	 * <br/>
	 * 
	 */
	void onError(String time);

	/**
	 * 视频已加载完毕<br/>
	 * &nbsp;&nbsp;视频已准备好，开始播放<br/> 
	 * <br/>
	 * 
	 */
	void onReady();
}
