/*
 * Backs a chat list in which each message is shown in one of eight row layouts, chosen from its
 * sender type, message type and the text of its body. getItemViewType classifies a message,
 * createViewByMessage inflates the matching layout, and getView caches every child it can find in
 * a ViewHolder and binds only the sections whose views exist. One MediaPlayer and the currentIndex
 * row marker are shared by the audio click handlers, playAudio and the completion callback.
 * Fetching remote audio, playing video, running animations, opening links and resending are all
 * passed to the host through UpdateUnReadListener.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;
import com.dorverix.wechat.chat.utils.SmileUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.nc.any800.activity.ChatActivity;
import com.nc.any800.activity.VisitorInformationActivity;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.utils.T;
import com.nc.any800.widget.ImageZoomDialogFragment;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter for the message list; the host must pass a ChatActivity as the context, and the list it
 * gives is read directly, so later changes to that list show after the next refresh.
 */
public class ChatAdapter_new extends BaseAdapter
{

    // 文本类型
    private static final int MESSAGE_TYPE_SENT_TXT = 0;

    /**
     * Fallback type for visitor and robot messages whose body is not a picture, link card, mp3 or
     * mp4.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 1;
    // 图片类型
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;

    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    // 语音类型
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;

    private static final int MESSAGE_TYPE_RECV_VOICE = 5;

    /**
     * Video exists only as a received type; no sent-video layout is chosen anywhere.
     */
    private static final int MESSAGE_TYPE_RECV_VIDEO = 6;

    /**
     * All type values stay within 0 to 7, which BaseAdapter requires to be below getViewTypeCount.
     */
    private static final int MESSAGE_TYPE_RECV_PICANDTXT = 7;

    /**
     * 当前正在播放语音的条目位置，-1 表示没有
     */
    private int currentIndex = -1;

    String str = "";

    private Context context;

    private LayoutInflater inflater;

    private List<NCMessage> datas;

    private String username;

    /**
     * The one player shared by every audio row; playAudio replaces it, mediaRelease frees it and
     * sets it to null, and each click hands it to the listener.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Host callbacks for the work the adapter does not do itself: remote audio, video, animations,
     * links and resend.
     */
    private UpdateUnReadListener listener;

    /**
     * The same object as context, cast so the zoom dialogs can use its fragment manager.
     */
    private ChatActivity chatActivity;

    private VideoView mVideoView;

    /**
     * Reassigned on each getView call; the click listeners capture message and position rather
     * than this field, so later binds do not change earlier handlers.
     */
    private ViewHolder holder;

    MediaController mMediaCtrl;

    /**
     * Set to the sent-audio animation of whichever row was bound last.
     */
    AnimationDrawable animationDrawable;

    /**
     * Supplies the visitor reason, name and id used when the avatar is tapped.
     */
    private NCDialogue dialogue;

    /**
     * 构造函数
     * 
     * @param context
     * @param username2
     * @param chatType
     * @param datas
     * @param dl
     * @param listener
     */
    public ChatAdapter_new(Context context, String username2, int chatType,
            List<NCMessage> datas, NCDialogue dl, UpdateUnReadListener listener)
    {
        this.context = context;
        this.username = username2;
        this.datas = datas;
        this.dialogue = dl;
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException if the context is not a ChatActivity.
        this.chatActivity = (ChatActivity) context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {

        NCMessage message = datas.get(position);
        // Starts as MESSAGE_TYPE_SENT_TXT, so an operator or non-robot message that is neither a
        // photo nor audio falls through to the sent text row.
        int type = 0;
        // Operators and non-robot senders are sorted only into sent image or sent voice, with the
        // explicit msgType checked before the body. Visitors and robots are sorted into received
        // types by looking at the body.
        if (!TextUtils.isEmpty(message.getFromType())
                && ("operator".equals(message.getFromType())))
        {
            // 这里返回需要显示item类型的标识值
            if ((message.getMsgType() != null && message.getMsgType()
                    .equalsIgnoreCase("photo"))
                    || PictureUtil.isImg(message.getBody()))
            {
                type = MESSAGE_TYPE_SENT_IMAGE;
            }
            else if ((message.getMsgType() != null && message.getMsgType()
                    .equalsIgnoreCase("audio"))
                    || PictureUtil.isMp3(message.getBody()))
            {
                type = MESSAGE_TYPE_SENT_VOICE;
            }
        }
        else if ((!TextUtils.isEmpty(message.getFromType()) && ("visitor".equals(message.getFromType()))))
        {
            L.d("img", "----->" + HtmlUtil.isImage(message.getBody()));
            // The link-card test runs before the plain image test, so a body that holds an image
            // plus a closing anchor tag becomes MESSAGE_TYPE_RECV_PICANDTXT rather than
            // MESSAGE_TYPE_RECV_IMAGE. The body must be non-null here.
            if(HtmlUtil.isImage(message.getBody()).booleanValue() && message.getBody().contains("</a>")){
                type = MESSAGE_TYPE_RECV_PICANDTXT;
            }else if (PictureUtil.isImg(message.getBody()))
            {
                type = MESSAGE_TYPE_RECV_IMAGE;
            }
            else if ((message.getBody().contains(".mp3"))
                    || message.getBody().contains(".MP3"))
            {
                type = MESSAGE_TYPE_RECV_VOICE;
            }
            else if ((message.getBody().contains(".mp4"))
                    || message.getBody().contains(".MP4"))
            {
                type = MESSAGE_TYPE_RECV_VIDEO;
            }
            else
            {
                type = MESSAGE_TYPE_RECV_TXT;
            }
        }
        else
        {
            // Messages with neither sender type need a non-null getForm. A sender containing
            // "robot_" anywhere is laid out as a received message.
            if (message.getForm().indexOf("robot_") == -1)
            {
                if ((message.getMsgType() != null && message.getMsgType()
                        .equalsIgnoreCase("photo"))
                        || PictureUtil.isImg(message.getBody()))
                {
                    type = MESSAGE_TYPE_SENT_IMAGE;
                }
                else if ((message.getMsgType() != null && message.getMsgType()
                        .equalsIgnoreCase("audio"))
                        || PictureUtil.isMp3(message.getBody()))
                {
                    type = MESSAGE_TYPE_SENT_VOICE;
                }
            }
            else
            {
                // 机器人图文
                L.d("img", "----->" + HtmlUtil.isImage(message.getBody()));
                if(HtmlUtil.isImage(message.getBody()).booleanValue() && message.getBody().contains("</a>")){
                    type = MESSAGE_TYPE_RECV_PICANDTXT;
                }else if (PictureUtil.isImg(message.getBody()))
                {
                    type = MESSAGE_TYPE_RECV_IMAGE;
                }
                else if ((message.getBody().contains(".mp3"))
                        || message.getBody().contains(".MP3"))
                {
                    type = MESSAGE_TYPE_RECV_VOICE;
                }
                else if ((message.getBody().contains(".mp4"))
                        || message.getBody().contains(".MP4"))
                {
                    type = MESSAGE_TYPE_RECV_VIDEO;
                }
                else
                {
                    type = MESSAGE_TYPE_RECV_TXT;
                }
            }
        }
        
        return type;
    }

    @Override
    public int getViewTypeCount()
    {
        // Matches the eight type constants, 0 to 7, so recycled views are only reused for rows of
        // the same layout.
        return 8; // 返回所有的layout数据
    }

    @Override
    public int getCount()
    {
        return datas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the list position, so it changes when messages are inserted ahead of a row.
        return position;
    }

    public NCMessage getMessageByMessageId(String messageID)
    {

        // Looks the message up through NCMessage's own store, not through this adapter's list.
        return NCMessage.findByMessageID(messageID);
    }

    /**
     * Binds a row. findViewById returns null for ids the inflated layout lacks, and the null
     * checks below use that to decide which sections apply. A recycled convertView always has the
     * same view type, so its cached holder fits the current message.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final NCMessage message = (NCMessage) getItem(position);
        holder = new ViewHolder();

        if (convertView == null)
        {
            // createViewByMessage runs getItemViewType again for this position to pick the layout.
            convertView = createViewByMessage(message,position);
            holder = new ViewHolder();
            holder.tv_chatcontent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);

            holder.ivChatcontent = (ImageView) convertView
                    .findViewById(R.id.iv_chatcontent);

            /*-----senttemplete----*/
            holder.ivSendPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);

            // 这部分是发送音频需要
            holder.rl_audio = (RelativeLayout) convertView
                    .findViewById(R.id.rl_audio);
            holder.tv_audiotime = (TextView) convertView
                    .findViewById(R.id.tv_audiotime);
            holder.iv_audio_anim = (ImageView) convertView
                    .findViewById(R.id.iv_audio_anim);

            // 这部分是接收音频需要
            holder.rl_receive_audio = (RelativeLayout) convertView
                    .findViewById(R.id.rl_receive_audio);
            holder.tv_receive_audiotime = (TextView) convertView
                    .findViewById(R.id.tv_receive_audiotime);
            holder.iv_unread = (ImageView) convertView
                    .findViewById(R.id.iv_unread);

            // 这部分是接收视频需要
            holder.rl_receive_video = (RelativeLayout) convertView
                    .findViewById(R.id.rl_receive_video);
            holder.iv_video = (ImageView) convertView
                    .findViewById(R.id.iv_video);
            holder.pb_video = (ProgressBar) convertView
                    .findViewById(R.id.pb_video);
            holder.video_play_btn = (ImageView) convertView
                    .findViewById(R.id.video_play_btn);
            holder.timestamp = (TextView) convertView
                    .findViewById(R.id.timestamp);
            holder.ivAck = (ImageView) convertView.findViewById(R.id.msg_status);
            holder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);

            holder.rl_pictxt_content = (RelativeLayout) convertView.findViewById(R.id.rl_pictxt_content);
            holder.tv_pictxt_chatcontent = (TextView) convertView.findViewById(R.id.tv_pictxt_chatcontent);
            holder.tv_url_pictxt_chatcontent = (TextView)
                    convertView.findViewById(R.id.tv_url_pictxt_chatcontent);
            holder.tv_offline = (TextView) convertView.findViewById(R.id.tv_offline);
            // Stored on the view so a recycled row skips every findViewById lookup.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // 图片模板
        if (holder.ivChatcontent != null)
        {
            // For gif bodies the image and click handler are cleared, so a recycled view keeps
            // neither the previous image nor its handler.
            if (message.getBody().contains(".gif"))
            {
                Log.e("gif", message.getBody());
                holder.ivChatcontent.setImageDrawable(null);
                holder.ivChatcontent.setOnClickListener(null);
            }
            else
            {
                // Below API 23 the width is capped by a dimension resource.
                if (Build.VERSION.SDK_INT < 23) {
                    holder.ivChatcontent.setMaxWidth(context.getResources().getDimensionPixelOffset(com.lannoren.android.R.dimen.max_img_width));
                }
                String imgUrl = PictureUtil.getImgUrl(message.getBody());

                try {
                    // 把不成转义序列的%替换为%25后再解码
                    final String info = URLDecoder.decode(imgUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    GlideService.with().load(holder.ivChatcontent, info);
                    holder.ivChatcontent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ImageZoomDialogFragment zoomDialog = new ImageZoomDialogFragment(info);
                            zoomDialog.show(chatActivity.getFragmentManager(), "xxx");

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        L.e("eee", "" + holder.ivChatcontent);

        // Built for every row from getMsg, which must be non-null, with each "<br>" turned into a
        // newline before emoticons are made into spans.
        Spannable span = SmileUtils.getSmiledText(context,
                (message.getMsg().replace("<br>", "\n")));

        if (holder.tv_chatcontent != null)
        {
            if (holder.tv_offline != null) {
                // Only the row returned by getFirstPosition, the first message with a non-empty
                // online flag, shows the offline label. Every other row hides it.
                if (getFirstPosition() == position) {
                    holder.tv_offline.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_offline.setVisibility(View.GONE);
                }
            }

            holder.tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
        }

        /*----设置发送图片的ImageView------*/
        if (holder.ivSendPicture != null) {

            // The sent-picture layout must contain tv_offline, since the label is used here
            // without a null check; the same holds for the sent-audio layout below.
            if (getFirstPosition() == position) {
                holder.tv_offline.setVisibility(View.VISIBLE);
            } else {
                holder.tv_offline.setVisibility(View.GONE);
            }

            // 低版本系统限制图片最大宽度
            if (Build.VERSION.SDK_INT < 23) {
                holder.ivSendPicture.setAdjustViewBounds(true);
                holder.ivSendPicture.setMaxWidth(context.getResources().getDimensionPixelOffset(com.lannoren.android.R.dimen.max_img_width));
            }

            // An empty image URL clears the picture and the click handler, so recycled content is
            // not left in place.
            if(TextUtils.isEmpty(PictureUtil.getImgUrl(message.getBody()))){
                Log.e("holder.ivSendPicture",message.getBody());
                holder.ivSendPicture.setImageDrawable(null);
                holder.ivSendPicture.setOnClickListener(null);
            }else {
                GlideService.with().load(holder.ivSendPicture, PictureUtil.getImgUrl(message.getBody()));

                holder.ivSendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        ImageZoomDialogFragment zoomDialog = new ImageZoomDialogFragment(PictureUtil.getImgUrl(message.getBody()));
                        zoomDialog.show(chatActivity.getFragmentManager(), "xxx");

                    }
                });
            }
        }

        /*----设置发送语音的云朵-------*/
        if (holder.rl_audio != null)
        {

            if (getFirstPosition() == position) {
                holder.tv_offline.setVisibility(View.VISIBLE);
            } else {
                holder.tv_offline.setVisibility(View.GONE);
            }

            // The span is shown with a seconds mark, so a span of 5 shows as 5''.
            holder.tv_audiotime.setText((message.getTimeSpan()) + "''");

            // The layout must give iv_audio_anim an AnimationDrawable background, or this cast
            // throws.
            animationDrawable = (AnimationDrawable) holder.iv_audio_anim
                    .getBackground();

            // With no local path the listener fetches the audio. With an existing file the
            // animation starts and the file plays, unless this row is already playing. With a
            // missing file the listener fetches again. currentIndex is updated last, so the
            // listener gets the row that played before: if row 3 is playing and row 5 is tapped,
            // the call is startAnim(5, 3, player).
            holder.rl_audio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(message.getLocalFile())) {
                        // 语音文件（网络上）
                        listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                    } else {
                        // 语音文件（本地） 本地语音文件存在
                        // 语音文件（本地） 本地语音文件不存在
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            if (mMediaPlayer != null) {
                                Log.e("mMediaPlayer.isPlaying()", "" + mMediaPlayer.isPlaying());
                            }
                            // Tapping the row that is already playing only calls startAnim, so
                            // playback is not restarted.
                            if (position == currentIndex && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                listener.startAnim(position, currentIndex, mMediaPlayer);
                            } else {
                                listener.startAnim(position, currentIndex, mMediaPlayer);
                                playAudio(message.getLocalFile());
                            }
                        } else {
                            listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                        }
                    }
                    currentIndex = position;
                }
            });

        }
        /*----设置接受语音的云朵------*/
        if (holder.rl_receive_audio != null)
        {

            // A read flag of "0" means unread and shows the dot.
            if ("0".equals(message.getHasRead()))
            {
                holder.iv_unread.setVisibility(View.VISIBLE);

            }
            else
            {
                holder.iv_unread.setVisibility(View.GONE);

            }

            Log.e("长度", message.getBody().indexOf("请点击查看语音") + "");
            Log.e("长度", message.getBody().indexOf("秒") + "");

            // Takes the duration between the voice marker and the seconds character. A body
            // "xx请点击查看语音12秒" gives the substring "请点击查看语音12", then "12", shown as 12''. The label
            // is hidden unless the marker sits at index 2 or later and the seconds character comes
            // after it.
            if (message.getBody().indexOf("请点击查看语音") > 1 && message.getBody().indexOf("秒") > message.getBody().indexOf("请点击查看语音"))
            {
                String getVoiceTime = message.getBody().substring(
                        message.getBody().indexOf("请点击查看语音"),
                        message.getBody().indexOf("秒"));

                holder.tv_receive_audiotime.setVisibility(View.VISIBLE);
                holder.tv_receive_audiotime.setText(getVoiceTime
                        .replace("请点击查看语音", "").replace("秒", "") + "''");
            }
            else
            {
                holder.tv_receive_audiotime.setVisibility(View.GONE);
            }

            holder.rl_receive_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remote audio is marked read in storage before the listener is asked to fetch
                    // and play it.
                    if (TextUtils.isEmpty(message.getLocalFile()))// 如果当前实例中的localFile值为空
                    {
                        // 语音文件（网络上）
                        NCMessage.updateAlreadyRead(message.getMessageID());
                        listener.receiveAndPlayAudio(position, currentIndex,false, mMediaPlayer);
                        currentIndex = position;
                    } else {// 如果本地存在
                        // 语音文件（本地） 本地语音文件存在
                        // 语音文件（本地） 本地语音文件不存在
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            // Both branches tell the listener the file is local; only the branch
                            // for a row that is not already playing also starts playback here.
                            if (position == currentIndex && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                listener.receiveAndPlayAudio(position, currentIndex,true, mMediaPlayer);
                            } else {
                                listener.receiveAndPlayAudio(position, currentIndex, true, mMediaPlayer);
                                playAudio(message.getLocalFile());
                            }
                        } else {
                            listener.receiveAndPlayAudio(position, currentIndex,false, mMediaPlayer);
                        }
                        currentIndex = position;
                    }

                }
            });

        }

        // 接受视频的云朵
        if (holder.rl_receive_video != null)
        {
            // getLocalFile must be non-null, because the File constructor throws on null.
            File file = new File(message.getLocalFile());
            if (file.exists() && file.isFile())
            {
                // With a local file the row gets the normal background and a thumbnail from that
                // file. Otherwise it turns gray and the listener is asked to supply the preview.
                holder.rl_receive_video.setBackgroundResource(R.drawable.ball);
                GlideService.with().loadFile(holder.iv_video,new File(message.getLocalFile()),0,false,0, 0);
            }
            else
            {
                holder.rl_receive_video
                        .setBackgroundResource(R.drawable.gray_ball);
                listener.showMp4Image(position);
            }


            if ("0".equals(message.getHasRead())) {
                holder.iv_unread.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unread.setVisibility(View.GONE);
            }

            holder.rl_receive_video.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video is marked read first, then the raw body is passed to the listener
                    // as the path.
                    NCMessage.updateAlreadyRead(message.getMessageID());
                    listener.playMp4(position, message.getBody());
                }
            });
        }


        if (holder.rl_pictxt_content != null)
        {
            try {
                final String info = URLDecoder.decode(message.getBody().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");

                List<String> strList = HtmlUtil.getHttpurls(info);
                String url = "";

                // 取最后一个不是图片的链接
                for (String string : strList)
                {
                    if(!(string.contains("jpg") || string.contains("JPG") || string.contains("PNG") || string.contains("png") || string.contains("jpeg") || string.contains("JPEG"))){
                        url = string;
                    }
                }

                String n = info.replace("<br>", "\n");
                // The text shown is the decoded body with line breaks kept and HTML tags removed.
                String text = HtmlUtil.delHTMLTagNoSpace(n);


                Log.e("info", info);
                Log.e("n", n);
                Log.e("strList", strList.toString());
                Log.e("text", text);

                holder.tv_pictxt_chatcontent.setText(text);
                holder.tv_url_pictxt_chatcontent.setText(url);

                holder.rl_pictxt_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the position is passed, so the listener must find the link from the
                        // message itself.
                        listener.startUrl(position);
                    }
                });


            } catch (Exception e) { e.printStackTrace(); }
        }

        // Shows hours and minutes only. message.date must be set, and every layout needs a
        // timestamp view, since it is used without a null check.
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        String s = sdf3.format(message.date);
        holder.timestamp.setText(s);

        L.d("ackack-> "+message.getIsACK());

        if (holder.ivAck != null)
        {
            // States: null shows the icon with whatever image it already has, "-1" shows the
            // failed icon, "0" shows the sending icon, and "1" or any other value hides it.
            if (message.getIsACK() == null)
            {
                holder.ivAck.setVisibility(View.VISIBLE);

            }
            else if ("-1".equals(message.getIsACK()))
            {
                holder.ivAck.setVisibility(View.VISIBLE);
                holder.ivAck.setImageResource(R.drawable.network_noconnection_24);
            }
            else if ("1".equals(message.getIsACK()))
            {
                holder.ivAck.setVisibility(View.GONE);
            }
            else if ("0".equals(message.getIsACK()))
            {
                holder.ivAck.setVisibility(View.VISIBLE);
                holder.ivAck.setImageResource(R.drawable.x_message_seedding);
            } else {
                holder.ivAck.setVisibility(View.GONE);
            }

            holder.ivAck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The ack state is read when the click happens, so only a message that is
                    // failed at that moment is resent.
                    if (!"-1".equals(message.getIsACK())) {
                        return;
                    }

                    listener.reSend(message.getMessageID());
                }
            });

        }

        if (holder.ivUserhead != null) {

            holder.ivUserhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("vistorInfo", dialogue.getReason());
                    // Falls back to the visitor id when the visitor has no name.
                    if (TextUtils.isEmpty(dialogue.getVisitorName())) {
                        intent.putExtra("vistorName", dialogue.getVisitorId());
                    } else {
                        intent.putExtra("vistorName", dialogue.getVisitorName());
                    }

                    intent.setClass(context, VisitorInformationActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    // 图片加载
    private void getImage(String body, final ImageView ivChatcontent) {
        String[] allowedTypes = new String[] { "*", "image/png", "image/jpg",
                "image/jpeg;charset=UTF-8" };
        String img = body.substring(body.indexOf("http"), body.indexOf(">") - 1);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(img, new BinaryHttpResponseHandler(allowedTypes) {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    final byte[] binaryData) {
                L.d("img", "suc");
                ivChatcontent.setImageBitmap(bytes2Bimap(binaryData));
                ivChatcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The bytes are decoded again for the zoom dialog instead of reusing the
                        // bitmap already shown.
                        ImageZoomDialogFragment zoomDialog = new ImageZoomDialogFragment(bytes2Bimap(binaryData));
                        zoomDialog.show(chatActivity.getFragmentManager(), "xxx");

                    }
                });

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] binaryData, Throwable error) {
                T.showShort(context,error.toString());
            }
        });
    }

    // bitmap图片转换
    public static Bitmap bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * Inflates with no parent, so the root layout params of each row layout are not applied; a
     * type outside 0 to 7 would return null.
     */
    private View createViewByMessage(NCMessage message,int position)
    {

        L.d("chatAdapter",
                "[" + message.getForm() + "]  :"
                        + message.getBody() + "-to-[" + message.getTo() + "]"
                        + message.getType() + "msgtype: " + message.getMsgType());
        int type = getItemViewType(position);
        View view = null;
        switch (type)
        {
            case MESSAGE_TYPE_SENT_TXT:

                view = inflater.inflate(R.layout.row_sent_message, null);

                break;

            case MESSAGE_TYPE_RECV_TXT:
                view = inflater.inflate(R.layout.row_received_message, null);

                break;

            case MESSAGE_TYPE_SENT_IMAGE: // 客服发送的图片

                view = inflater.inflate(R.layout.row_sent_picture, null);

                break;

            case MESSAGE_TYPE_RECV_IMAGE: // 接收的图片

                view = inflater.inflate(R.layout.row_received_pic, null);

                break;

            case MESSAGE_TYPE_SENT_VOICE: // 发送音频

                view = inflater.inflate(R.layout.row_sent_audio, null);

                break;

            case MESSAGE_TYPE_RECV_VOICE: // 接收音频

                view = inflater.inflate(R.layout.row_received_audio, null);

                break;

            case MESSAGE_TYPE_RECV_VIDEO: // 接收视频
                view = inflater.inflate(R.layout.row_received_video, null);

                break;

            case MESSAGE_TYPE_RECV_PICANDTXT: // 图文
                view = inflater.inflate(R.layout.row_received_pic_txt, null);
                break;
        }
        return view;
    }

    /*-----播放语音------*/

    public void playAudio(String path)
    {

        // A plain file path is parsed as a Uri, which MediaPlayer.create then opens.
        Uri uri = Uri.parse(path);

        // The previous player is stopped if it is playing, and released in any case before it
        // is replaced.
        if (mMediaPlayer != null)
        {
            if (mMediaPlayer.isPlaying())
            {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }

        // create returns null when the source cannot be opened; the method then returns with no
        // player, and a later mediaRelease does nothing.
        mMediaPlayer = MediaPlayer.create(context, uri);
        if (mMediaPlayer == null)
        {
            return;
        }

        try
        {
            // create gives a prepared player; stop moves it to the stopped state and prepare
            // returns it to prepared before start.
            if (mMediaPlayer != null)
            {
                mMediaPlayer.stop();
            }
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Runs after the click handler has set currentIndex to the tapped row, so the
                    // listener stops that row's animation and the marker is reset to -1.
                    listener.stopAnim(currentIndex);
                    currentIndex = -1;
                }
            });
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host set the playing row, for example after playback it started itself.
     */
    public void setCurrent(int current)
    {
        currentIndex = current;
    }

    /**
     * Stops playback but keeps the player; the next playAudio or mediaRelease releases it.
     */
    public void stopMedia()
    {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
    }

    /**
     * Nulling the field makes the next playAudio create a new player instead of releasing this one
     * again.
     */
    public void mediaRelease()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns the index of the first message with a non-empty online flag, or -1 for a null or
     * empty list or when no message has one. It scans the list on every row bind.
     */
    public int getFirstPosition(){
        if(datas != null  && datas.size() > 0){

            for (int i = 0; i < datas.size(); i++)
            {
                if(!(TextUtils.isEmpty(datas.get(i).getIsOnline()))){
                    return i;
                }
            }
        }else {
            return -1;
        }
        return -1;
    }

    /**
     * Fields stay null when the inflated layout lacks their id, and getView relies on that.
     */
    public class ViewHolder
    {
        ImageView ivUserhead;

        ImageView ivChatcontent;

        TextView tv_chatcontent;

        ImageView ivAck;

        ImageView ivSendPicture;

        ImageView iv_audio;

        ImageView iv_unread;

        TextView tv_audiotime;

        ImageView iv_audio_anim;

        RelativeLayout rl_audio;

        RelativeLayout rl_receive_audio;

        TextView tv_receive_audiotime;

        RelativeLayout rl_receive_video;

        ImageView iv_video;

        ImageView video_play_btn;

        ProgressBar pb_video;

        TextView timestamp;

        RelativeLayout rl_pictxt_content;

        TextView tv_pictxt_chatcontent;

        public TextView tv_url_pictxt_chatcontent;

        TextView tv_offline;

    }

    /**
     * Callbacks the host implements for playback, animation, links and resend.
     */
    public interface UpdateUnReadListener {

        /**
         * 播放音频
         * @param index 当前项
         * @param position  正在播放的项
         * @param boolean1
         * @param mp
         */
        public void receiveAndPlayAudio(int index, int position, boolean boolean1,
                                        MediaPlayer mp);

        /**
         * 播放视频
         * @param position
         * @param path
         */
        public void playMp4(int position, String path);

        /**
         * 显示视频图片
         * @param position
         */
        public void showMp4Image(int position);

        /**
         * Called when local playback ends, with the row that was playing.
         */
        public void stopAnim(int position);

        /**
         * Called with the tapped row, the previously playing row and the shared player.
         */
        public void startAnim(int current, int position, MediaPlayer mp);

        public void startUrl(int position);

        public void reSend(String messageId);
    }

}
