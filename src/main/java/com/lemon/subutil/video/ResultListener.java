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

public interface ResultListener
{
	/**
	 * 视频已加载完毕<br/>
	 * &nbsp;&nbsp;视频已准备好，开始播放<br/> 
	 * <br/>
	 * 
	 */
	void onPrepared();

	/**
	 * 播放遇到问题<br/>
	 * &nbsp;&nbsp;进入这一状态时，播放过程发生错误<br/> 
	 * <br/>
	 * 
	 */
	void onError();

	/**
	 * 进入视频完全播放完毕的阶段<br/>
	 * &nbsp;&nbsp;进入这一状态时，用户完全播放完这段视频<br/> 
	 * <br/>
	 * 
	 */
	void onComplete();

	/**
	 * 用户主动关闭播放<br/>
	 * &nbsp;&nbsp;进入这一状态时，用户主动关闭播放<br/> 
	 * <br/>
	 * 
	 */
	void onClose();
	
	/**
	 * 播放过程中视频尺寸变化<br/>
	 * <br/>
	 * @param width 视频宽度
	 * @param height 视频高度
	 */
	void onSizeChanged(int width,int height);

	/**
	 * Called when the voice button mutes the music stream; onUnmute is its counterpart.
	 */
	void onMute();

	/**
	 * Called when the voice button turns the music stream back on after a mute.
	 */
	void onUnmute();
	/**
	 * 播放进度, 每秒在后台线程回调一次<br/>
	 * @param position 当前位置(毫秒)
	 * @param duration 视频时长(毫秒)
	 */
	void onPositionChanged(int position, int duration);
}
