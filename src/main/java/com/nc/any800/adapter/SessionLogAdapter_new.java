/*
 * Feeds a ListView with session log entries, binding each row in getView through a recycled
 * ViewHolder and showing one of five layouts (text, voice, video, image, linked picture-and-text)
 * chosen by getMsgType from the entry's raw content. Media URLs are cut out of that content by the
 * private get*Url helpers, which take the first "http" up to the end of the first file extension
 * found in a fixed order. Voice playback state is shared through currentIndex and mMediaPlayer. A
 * voice row click checks whether the clip is already cached under the voice path and tells the
 * listener what to do, while playAudio, stopMedia and setCurrent update the same state. A date
 * header appears only on the first row of each num group.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;
import com.dorverix.wechat.chat.utils.SmileUtils;
import com.nc.any800.model.SessionLog_new;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.utils.T;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

public class SessionLogAdapter_new extends BaseAdapter {

	private Context context;
	private List<SessionLog_new> list;

	private SimpleDateFormat sdf, sdf2;

	private SessionLogAdapterListener listener;

	// 语音播放器
	private MediaPlayer mMediaPlayer;

	/**
	 * Overwritten on every getView call, so it only ever holds the type of the row most recently
	 * bound.
	 */
	private int msg_type = 1;
	// 聊天类型：文本
	private static final int MSG_TXT = 1;
	// 聊天类型:语音

	private static final int MSG_MP3 = 2;
	// 聊天类型:视频
	private static final int MSG_MP4 = 3;
	// 聊天类型:图片
	private static final int MSG_IMG = 4;
	// 聊天类型:带链接的图文
	private static final int MSG_IMG_PICANDTXT =5;

	// mp4路径
	private String mp4Path = "";

	/**
	 * Position of the row whose voice clip was last clicked or set, or -1 for none; getView uses
	 * it to reset the animation on other rows, and the click handler uses it to tell a second
	 * click on the same row from a click on a new one.
	 */
	private int currentIndex = -1;

	// mp3路径
	private String mp3Path = "";
	/**
	 * Both mp3 fields are filled only inside the voice row click handler, from the clicked entry's
	 * content.
	 */
	private String mp3Name = "";

	public SessionLogAdapter_new(Context context, List<SessionLog_new> list, SessionLogAdapterListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;

		this.sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.sdf2 = new SimpleDateFormat("HH:mm:ss");
	}

	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<SessionLog_new> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for positions in that case.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SessionLog_new sessionLog = list.get(position);

		ViewHolder holder = null;

		// New views are inflated against the parent without attaching; recycled views reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_time_line_new, parent, false);

			holder.date = (TextView) convertView.findViewById(R.id.txt_date_time);
			holder.title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rl_playmp4 = (RelativeLayout) convertView.findViewById(R.id.rl_playmp4);
			holder.rl_audio = (RelativeLayout) convertView.findViewById(R.id.rl_audio);
			holder.iv_audio_anim = (ImageView) convertView.findViewById(R.id.iv_audio_anim);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.rl_pictxt_content = (RelativeLayout) convertView.findViewById(R.id.rl_pictxt_content);
			holder.tv_pictxt_chatcontent = (TextView)convertView.findViewById(R.id.tv_pictxt_chatcontent);
			holder.tv_url_pictxt_chatcontent=(TextView)convertView.findViewById(R.id.tv_url_pictxt_chatcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The time string is split on spaces: element 0 goes to the section header and element 1
		// to the row time, so the value needs at least one space.
		String[] time = sessionLog.getTime().split(" ");


		// The header shows only when this row is the first with the same num; for nums 7, 7, 8 at
		// positions 0 to 2, headers appear at 0 and 2.
		if (position == getPositionForSection(sessionLog.getNum())) {

			holder.title.setVisibility(View.VISIBLE);

			holder.date.setText(time[0]);
		} else {

			holder.title.setVisibility(View.GONE);

		}

		holder.tvName.setText(sessionLog.getSender());
		holder.tvTime.setText(time[1]);

		// Visitor entries get blue name and time, every other role gets red.
		if ("visitor".equals(sessionLog.getRole())) {
			holder.tvName.setTextColor(context.getResources()
					.getColor(com.lannoren.android.R.color.x_blue));
			holder.tvTime.setTextColor(context.getResources().getColor(
					com.lannoren.android.R.color.x_blue));
		} else {
			holder.tvName.setTextColor(context.getResources()
					.getColor(com.lannoren.android.R.color.x_red));
			holder.tvTime.setTextColor(context.getResources()
					.getColor(com.lannoren.android.R.color.x_red));

		}

		msg_type = getMsgType(sessionLog.getContent());

		switch (msg_type) {

			case MSG_TXT://文本消息
			{
				holder.tvMessage.setVisibility(View.VISIBLE);

				Spannable span = SmileUtils.getSmiledText(context,
						sessionLog.getContent());
				// 设置内容
				holder.tvMessage.setText(span, TextView.BufferType.SPANNABLE);
				// Each branch hides the other four content views because a recycled row may still
				// show a previous row's layout.
				holder.rl_playmp4.setVisibility(View.GONE);
				holder.rl_audio.setVisibility(View.GONE);
				holder.iv_img.setVisibility(View.GONE);
				holder.rl_pictxt_content.setVisibility(View.GONE);

				break;
			}
			case MSG_MP3: // 语音
			{
				holder.rl_audio.setVisibility(View.VISIBLE);


				// A recycled voice row that is not the playing one must not keep animating, so a
				// running animation is stopped and rewound to its first frame; the cast expects
				// the icon background to be an AnimationDrawable.
				if (currentIndex != position) {
					AnimationDrawable anim = (AnimationDrawable) holder.iv_audio_anim
							.getBackground();
					if (anim.isRunning()) {
						anim.stop();
						anim.selectDrawable(0);
					}
				}

				holder.rl_audio.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						mp3Path = getMp3Url(sessionLog.getContent());
						mp3Name = getMp3Name(mp3Path);
						// Worked example: a clip URL ending in "/a/b.mp3" gives mp3Name "b.mp3"
						// and localPath voicePath + "/b.mp3".
						String localPath = PathUtil.getInstance()
								.getVoicePath() + "/" + mp3Name;

						File file = new File(localPath);

						// Cached file on the playing row while playing stops it; a cached file
						// otherwise starts with the flag true; an uncached file starts with false.
						// In each case the listener gets the previous currentIndex as
						// lastPosition.
						if (file.exists() && file.isFile()) {
							if (currentIndex == position) {
								if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
									mMediaPlayer.stop();
									listener.stopAnim(position);
								} else {
									listener.startAnim(position,currentIndex,true,mMediaPlayer, mp3Path,localPath);
								}
							} else {
								listener.startAnim(position,currentIndex,true,mMediaPlayer, mp3Path,localPath);
							}

						} else {
							listener.startAnim(position,currentIndex,false,mMediaPlayer, mp3Path,localPath);
						}

						// Assigned after the listener calls so those calls still see the
						// previously active row.
						currentIndex = position;

					}

				});
				holder.rl_playmp4.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.iv_img.setVisibility(View.GONE);
				holder.rl_pictxt_content.setVisibility(View.GONE);

				break;
			}
			case MSG_MP4://视频消息
			{
				holder.rl_playmp4.setVisibility(View.VISIBLE);

				holder.rl_playmp4
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The URL is derived on click, not at bind time.
								mp4Path = getMp4Url(sessionLog.getContent());
								listener.playMp4(position, mp4Path);
							}

						});

				holder.rl_audio.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.iv_img.setVisibility(View.GONE);
				holder.rl_pictxt_content.setVisibility(View.GONE);

				break;
			}
			case MSG_IMG://图片消息

			{

				holder.iv_img.setVisibility(View.VISIBLE);
				String imgurl = getImgUrl(sessionLog.getContent());
				// With no extractable URL the row only logs and skips loading.
				if (TextUtils.isEmpty(imgurl)) {
					Log.e("imgurl",imgurl);
				} else {
					GlideService.with().load(holder.iv_img,imgurl);
				}
				holder.rl_audio.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.rl_playmp4.setVisibility(View.GONE);
				holder.rl_pictxt_content.setVisibility(View.GONE);
				break;
			}
			case MSG_IMG_PICANDTXT://带链接的图文消息

			{
				holder.iv_img.setVisibility(View.GONE);
				holder.rl_audio.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.rl_playmp4.setVisibility(View.GONE);
				holder.rl_pictxt_content.setVisibility(View.VISIBLE);
				// A "%" not followed by two hex digits is rewritten as "%25" before decoding, so
				// URLDecoder does not throw on it; "50% off" becomes "50%25 off" and decodes back
				// to "50% off". Any failure in this block is only printed.
				try {
					//解码
					String contentStr = URLDecoder.decode
							(sessionLog.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "%25")
									, "UTF-8");
					//获取链接地址
					List<String> strList = HtmlUtil.getHttpurls(contentStr);
					String targetUrl = "";
					// Keeps the last link whose text has none of the listed image extensions; for
					// links ".../x.png" then ".../page", targetUrl is ".../page", and if every
					// link is an image it stays empty.
					for (String string : strList) {
						if (!string.contains("jpg") && !string.contains("JPG") && !string.contains("PNG")
								&& !string.contains("png") && !string.contains("jpeg") && !string.contains("JPEG")) {
							targetUrl = string;
						}
					}
					//去除html标签
					String showText =HtmlUtil.delHTMLTagNoSpace(contentStr.replace("<br>","\n"));
					// Line breaks come from "<br>" being turned into newlines before the tags are
					// stripped.
					holder.tv_pictxt_chatcontent.setText(showText);
                    holder.tv_url_pictxt_chatcontent.setText(targetUrl);
					holder.rl_pictxt_content.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Only the position is passed; the listener resolves the entry itself.
							listener.startUrl(position);
				   	 	}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}


					break;


			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views in the convertView tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView date;

		RelativeLayout title;

		TextView tvName;

		TextView tvTime;

		TextView tvMessage;

		public ImageView iv_audio_anim;

		RelativeLayout rl_playmp4;

		RelativeLayout rl_audio;

		ImageView iv_img;

		View v_line;

		RelativeLayout rl_pictxt_content;

		TextView tv_pictxt_chatcontent,tv_url_pictxt_chatcontent;
	}

	/**
	 * Linear scan returning the first index whose num equals section, or -1; it runs once per
	 * bound row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			SessionLog_new sort = list.get(i);
			int sortStr = sort.getNum();
			if (sortStr == section) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Order matters: content that passes HtmlUtil.isImage and contains "</a>" is classed as linked
	 * picture-and-text before the plain image check. Content matching no check is shown as text.
	 */
	public static int getMsgType(String message) {

		if (HtmlUtil.isImage(message)&& message.contains("</a>")){
			return MSG_IMG_PICANDTXT;

		}
		if (PictureUtil.isImg(message)) {
			return MSG_IMG;
		}
		if (PictureUtil.isMp3(message)) {
			return MSG_MP3;
		}
		if (PictureUtil.isMp4(message)) {
			return MSG_MP4;
		}
		return MSG_TXT;
	}

	private String getImgUrl(String msgContent) {
		int endIndex = -1;
		if (msgContent.contains(".png")) {
			endIndex = msgContent.indexOf(".png")+4;
		} else if (msgContent.contains(".jpg")) {
			endIndex = msgContent.indexOf(".jpg")+4;
		} else if (msgContent.contains(".jpeg")) {
			endIndex = msgContent.indexOf(".jpeg")+5;
		} else if (msgContent.contains(".bmp")) {
			endIndex = msgContent.indexOf(".bmp")+4;

		} else if (msgContent.contains(".PNG")) {
			endIndex = msgContent.indexOf(".PNG")+4;
		} else if (msgContent.contains(".JPG")) {
			endIndex = msgContent.indexOf(".JPG")+4;
		} else if (msgContent.contains(".JPEG")) {
			endIndex = msgContent.indexOf(".JPEG")+5;
		} else if (msgContent.contains(".BMP")) {
			endIndex = msgContent.indexOf(".BMP")+4;
		}
		String imgUrl = "";

		// Yields an empty string when no extension matched, when there is no "http", or when it ends before "http".
		if (msgContent.indexOf("http") >= 0 && endIndex > msgContent.indexOf("http")) {
			imgUrl = msgContent.substring(msgContent.indexOf("http"), endIndex);
		}

		return imgUrl;

	}

	/**
	 * Same cut as getImgUrl for ".mp3" or ".MP3"; returns an empty string when there is no
	 * extension or no "http" before it.
	 */
	private String getMp3Url(String msgContent) {

		int endIndex = -1;
		if (msgContent.contains(".mp3")) {
			endIndex = msgContent.indexOf(".mp3") + 4;
		} else if (msgContent.contains(".MP3")) {
			endIndex = msgContent.indexOf(".MP3") + 4;
		}
		String imgUrl = "";

		if (msgContent.indexOf("http") >= 0 && endIndex > msgContent.indexOf("http")) {
			imgUrl = msgContent.substring(msgContent.indexOf("http"), endIndex);
		}

		return imgUrl;
	}

	/**
	 * Called with the extracted URL; it returns the text after the last "/" up to the end of the
	 * extension, and an empty string when the extension is missing or lies before that slash,
	 * including for an empty path.
	 */
	private String getMp3Name(String msgContent) {

		int endIndex = -1;
		if (msgContent.contains(".mp3")) {
			endIndex = msgContent.indexOf(".mp3") + 4;
		} else if (msgContent.contains(".MP3")) {
			endIndex = msgContent.indexOf(".MP3") + 4;
		}
		String imgUrl = "";

		if (endIndex > msgContent.lastIndexOf("/")) {
			imgUrl = msgContent.substring(msgContent.lastIndexOf("/") + 1,
					endIndex);
		}

		return imgUrl;
	}

	/**
	 * Same cut as getMp3Url, for ".mp4" or ".MP4".
	 */
	private String getMp4Url(String msgContent) {

		int endIndex = -1;

		if (msgContent.contains(".mp4")) {
			endIndex = msgContent.indexOf(".mp4") + 4;
		} else if (msgContent.contains(".MP4")) {
			endIndex = msgContent.indexOf(".MP4") + 4;
		}
		String imgUrl = "";

		if (msgContent.indexOf("http") >= 0 && endIndex > msgContent.indexOf("http")) {
			imgUrl = msgContent.substring(msgContent.indexOf("http"), endIndex);
		}

		return imgUrl;
	}

	/**
	 * startAnim receives whether the clip exists locally, the shared player, the remote URL and
	 * the local cache path; the adapter starts no playback itself from a click.
	 */
	public interface SessionLogAdapterListener {
		public void startAnim(int postion,int lastPosition,boolean isexit,MediaPlayer mediaPlayer,String url,String localPath);

		public void stopAnim(int position);

		public void playMp4(int position, String url);

		public void startUrl(int position);
	}

	/**
	 * Any earlier player is stopped and released before a new one is created, so the adapter holds
	 * at most one player. MediaPlayer.create returns null when it cannot prepare the source, and
	 * the resulting exception ends in a toast.
	 */
	public void playAudio(final String filePath) {
		Uri uri = Uri.parse(filePath);
		try
		{
			if (null!= mMediaPlayer && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			if (null != mMediaPlayer) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(context, uri);
			mMediaPlayer.start();

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				public void onCompletion(MediaPlayer mp)
				{
					// When playback ends, the listener is told to stop the animation on the active
					// row and the index is cleared.
					listener.stopAnim(currentIndex);
					currentIndex = -1;
				}
			});
		}
		catch (Exception e)
		{
			T.showShort(context, e.toString());

		}

	}

	/**
	 * Lets the owner sync the active row, for example after starting playback through the
	 * listener.
	 */
	public void setCurrent(int current) {
		this.currentIndex = current;

	}

	/**
	 * Stops without releasing, so playAudio can still release this player later; if stopping
	 * throws, the reference is dropped. currentIndex is cleared either way.
	 */
	public void stopMedia() {

		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (Exception e) {
				T.showShort(context, "语音关闭出错" + e.toString());
				mMediaPlayer = null;
			}

		}
		currentIndex = -1;

	}

	/**
	 * Exposes the shared player, which may be null before the first playAudio or after a failed
	 * stop.
	 */
	public MediaPlayer getMediaPlayer() {

		return mMediaPlayer;
	}
}
