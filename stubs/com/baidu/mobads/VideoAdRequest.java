/* Stand-in for the Baidu ad SDK (not available here): what a video request asks for. */
package com.baidu.mobads;

public class VideoAdRequest
{
	VideoAdView.VideoDuration duration = VideoAdView.VideoDuration.DURATION_15_SECONDS;

	public static class Builder
	{
		private final VideoAdRequest request = new VideoAdRequest();

		public Builder setVideoDuration(VideoAdView.VideoDuration duration)
		{
			request.duration = duration;
			return this;
		}

		public Builder setVideoSize(VideoAdView.VideoSize size)
		{
			return this;
		}

		public Builder isShowCountdown(boolean show)
		{
			return this;
		}

		public VideoAdRequest build()
		{
			return request;
		}
	}
}
