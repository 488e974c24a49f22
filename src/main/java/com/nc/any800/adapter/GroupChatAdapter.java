/*
 * Binds a list of NCMessage group-chat entries to list rows, choosing one of six row layouts by
 * sender and message type, and fills in sender names, text with smileys, images loaded through
 * GlideService, times and voice bubbles. getItemViewType classifies each message,
 * createViewByMessage inflates the matching layout for a new row, and getView looks up the views
 * that layout holds, skipping any that are null. Voice playback shares one MediaPlayer and the
 * currentIndex field across all rows. Click handlers compare the clicked position with
 * currentIndex, notify the GroupChatAdapterListener, may call playAudio, and then record the
 * position. The host can reset or release this state through setCurrent, stopMedia and
 * mediaRelease.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.core.App;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;
import com.dorverix.wechat.chat.utils.SmileUtils;
import com.nc.any800.activity.GroupChatActivity;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.widget.BubbleLayout;
import com.nc.any800.widget.ImageZoomDialogFragment;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 群聊消息列表的适配器
 */
public class GroupChatAdapter extends BaseAdapter {
    private Context context;
    private String username;
    /**
     * Kept by reference, so getCount and getItem always read the caller's current list.
     */
    private List<NCMessage> datas;
    private LayoutInflater inflater;
    private NCDialogue dialogue;
    private GroupChatActivity chatActivity;
    /**
     * The six row types are 0 to 5, which keeps them inside the range 0 to getViewTypeCount()-1
     * that BaseAdapter requires.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 0;
    private static final int MESSAGE_TYPE_RECV_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;

    /**
     * Replaced on every playAudio call and released in mediaRelease; it stays null until the first
     * local file is played.
     */
    private MediaPlayer mMediaPlayer;// 语音播放器
    /**
     * -1 means no row is playing; click handlers set it to the clicked position and playback
     * completion resets it to -1.
     */
    private int currentIndex = -1;// 当前语音播放的位置
    /**
     * Overwritten each time a sent voice row is bound, so it holds the animation of the last such
     * row bound.
     */
    AnimationDrawable animationDrawable;
    private GroupChatAdapterListener listener;
    MediaController mMediaCtrl;
    String str = "";

    /**
     * The context is cast to GroupChatActivity, so passing any other Context throws
     * ClassCastException here; the activity is later used for its fragment manager.
     */
    public GroupChatAdapter(Context context, String username, int chatType, List<NCMessage> datas, NCDialogue dialogue, GroupChatAdapterListener listener
    ) {
        this.context = context;
        this.username = username;
        this.datas = datas;
        this.dialogue = dialogue;
        inflater = LayoutInflater.from(context);
        chatActivity = (GroupChatActivity) context;
        this.listener = listener;

    }

    /**
     * Reassigned on every getView call, so it refers to the row bound most recently.
     */
    private ViewHolder holder;

    /**
     * A message whose getForm() equals App.openfireName gets a sent type; all others get a
     * received type. A getMsgType of "photo" maps to image and "audio" to voice, ignoring case,
     * and anything else to text. For example, "Audio" from another sender gives
     * MESSAGE_TYPE_RECV_VOICE (5). A null getMsgType throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        NCMessage message = datas.get(position);
        String s = message.getForm();
        if (s != null && s.equals(App.openfireName)) {
            return message.getMsgType().equalsIgnoreCase("photo") ? MESSAGE_TYPE_SENT_IMAGE : message.getMsgType().equalsIgnoreCase("audio") ? MESSAGE_TYPE_SENT_VOICE : MESSAGE_TYPE_SENT_TXT;
        } else {
            return message.getMsgType().equalsIgnoreCase("photo") ? MESSAGE_TYPE_RECV_IMAGE : message.getMsgType().equalsIgnoreCase("audio") ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_RECV_TXT;
        }
    }

    /**
     * Must equal the number of type constants so that recycled rows are only reused for the same
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted before a
        // row.
        return position;
    }

    public NCMessage getMessageByMessageId(String messageID) {
        // Looks the message up through NCMessage.findByMessageID rather than by searching datas.
        return NCMessage.findByMessageID(messageID);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NCMessage message = (NCMessage) getItem(position);
        holder = new ViewHolder();
        // Because row types are reported, a recycled convertView has the same layout as this
        // message and its tagged holder fits. findViewById returns null for ids absent from that
        // layout, which is why each block below tests its view for null.
        if (convertView == null) {
            convertView = createViewByMessage(message, position);
            holder = new ViewHolder();
            holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.tv_userid = (TextView) convertView.findViewById(R.id.tv_userid);
            holder.ivChatcontent = (ImageView) convertView.findViewById(R.id.iv_chatcontent);
            holder.ivSendPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
            holder.rl_audio = (BubbleLayout) convertView.findViewById(R.id.rl_audio);
            holder.tv_audiotime = (TextView) convertView.findViewById(R.id.tv_audiotime);
            holder.iv_audio_anim = (ImageView) convertView.findViewById(R.id.iv_audio_anim);
            holder.rl_receive_audio = (BubbleLayout) convertView.findViewById(R.id.rl_receive_audio);
            holder.tv_receive_audiotime = (TextView) convertView.findViewById(R.id.tv_receive_audiotime);
            holder.iv_unread = (ImageView) convertView.findViewById(R.id.iv_unread);
            holder.rl_receive_video = (RelativeLayout) convertView.findViewById(R.id.rl_receive_video);
            holder.video_play_btn = (ImageView) convertView.findViewById(R.id.video_play_btn);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.ivAck = (ImageView) convertView.findViewById(R.id.msg_status);
            holder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty sender name is replaced by a fixed placeholder label.
        if (holder.tv_userid != null) {
            holder.tv_userid.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(message.getFromName())) {
                holder.tv_userid.setText("匿名");
            } else {
                holder.tv_userid.setText(message.getFromName());
            }
        }


        if (holder.ivChatcontent != null) {
            // Bodies containing ".gif" are only logged; no image is loaded and the previous image
            // and click handler are cleared.
            if (message.getBody().contains(".gif")) {

                Log.e("gif",message.getBody());
                holder.ivChatcontent.setImageDrawable(null);
                holder.ivChatcontent.setOnClickListener(null);

            }else {
                String imgUrl = PictureUtil.getImgUrl(message.getBody());
                try {
                    // Each '%' not followed by two hex digits becomes "%25" so that
                    // URLDecoder.decode does not throw on it. For example, "a%20b%zz" becomes
                    // "a%20b%25zz", which decodes to "a b%zz".
                    String str2 = imgUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    final String info = URLDecoder.decode(str2, "UTF-8");
                    //加载图片
                    GlideService.with().load(holder.ivChatcontent,info);


                    holder.ivChatcontent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageZoomDialogFragment d = new ImageZoomDialogFragment(info);
                            d.show(chatActivity.getFragmentManager(), "xxx");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        L.e("eee",""+holder.ivChatcontent);

        // "<br>" from web content becomes a newline before smiley conversion, and a null message
        // shows as empty text.
        String content = message.getMsg() == null ? "" : message.getMsg().replace("<br>", "\n");//当网页的内容调用显示笑脸时，用这个方法
        //handle emoji or smile in this method.
        Spannable span = SmileUtils.getSmiledText(context, content);

        if (holder.tv_chatcontent != null){
            holder.tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
        }

        // This view gets the URL straight from PictureUtil.getImgUrl, without the percent repair
        // and decoding used for ivChatcontent.
        if (holder.ivSendPicture != null) {
            if (TextUtils.isEmpty(PictureUtil.getImgUrl(message.getBody()))){
                Log.e("holder.ivSendPicture",message.getBody());
                holder.ivSendPicture.setImageDrawable(null);
                holder.ivSendPicture.setOnClickListener(null);
            }else {
                GlideService.with().load(holder.ivSendPicture,PictureUtil.getImgUrl(message.getBody()));

                holder.ivSendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ImageZoomDialogFragment d = new ImageZoomDialogFragment(PictureUtil.getImgUrl(message.getBody()));
                        d.show(chatActivity.getFragmentManager(), "xxx");
                    }
                });
            }
        }

        if (holder.rl_audio != null) {
            // The duration gets two apostrophes appended, so a time span of 5 shows as 5''. This
            // block expects tv_audiotime and iv_audio_anim to be present with rl_audio, and the
            // background must be an AnimationDrawable or the cast throws.
            holder.tv_audiotime.setText(message.getTimeSpan() + "''");
            animationDrawable = (AnimationDrawable) holder.iv_audio_anim.getBackground();
            holder.rl_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no local file, the listener is asked to fetch and play the clip, with
                    // hasRead false.
                    if (TextUtils.isEmpty(message.getLocalFile())) {
                        listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                    } else {
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            //判断播放状态，这里必须要加mMediaPlayer != null
                            if (mMediaPlayer != null){
                                Log.e("mMediaPlayer.isPlaying",mMediaPlayer.isPlaying()+"");

                            }

                            // If the same row is already playing, only startAnim is called and
                            // playback is not restarted. Otherwise startAnim runs and then
                            // playAudio starts the file from the beginning.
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
                    // Updated after the listener calls, so they receive the previously playing
                    // index rather than the clicked one.
                    currentIndex = position;


                }
            });
        }
        if (holder.rl_receive_audio != null) {
            // The unread marker shows only for "0"; null or any other value hides it, since
            // "0".equals accepts null.
            if ("0".equals(message.getHasRead())) {
                holder.iv_unread.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unread.setVisibility(View.GONE);
            }
            holder.tv_receive_audiotime.setText(message.getTimeSpan());
            holder.rl_receive_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当文件是空时，进行网络请求下载，如果文件已经下载好，直接播放
                    if (TextUtils.isEmpty(message.getLocalFile())) {
                        // Only the download path marks the message as read and saves it; the
                        // local-file paths pass hasRead true to the listener instead.
                        message.setHasRead("1");
                        message.save();
                        listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                        currentIndex = position;
                    } else {
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            //判断播放状态
                            if (position == currentIndex && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                listener.receiveAndPlayAudio(position, currentIndex, true, mMediaPlayer);

                            } else {
                                listener.receiveAndPlayAudio(position, currentIndex, true, mMediaPlayer);
                                playAudio(message.getLocalFile());
                            }
                        } else {
                            listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                        }
                        currentIndex = position;

                    }
                }
            });
        }


        // Formatted as HH:mm in the default time zone with a new formatter on each bind.
        // message.date and the timestamp view must not be null for any row.
        SimpleDateFormat dfMth = new SimpleDateFormat("HH:mm");
        String sMth = dfMth.format(message.date);
        holder.timestamp.setText(sMth);

        L.d("ackack-> "+ message.getIsACK());

        // The status icon is hidden in every row, whatever getIsACK returns.
        if (holder.ivAck != null){
            holder.ivAck.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * byte字节转换bitmap图片
     *
     * @param b
     * @return
     */
    public static Bitmap bytes2Bimap(byte[] b) {
        // An empty array gives null, and a null array throws NullPointerException. BitmapFactory
        // also returns null when the bytes cannot be decoded.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 创建视图
     *
     * @param message
     * @param position
     * @return
     */
    private View createViewByMessage(NCMessage message, int position) {
        // Inflating with a null parent means the layout_ attributes of each row's root are not
        // applied against the list. The switch covers all six values getItemViewType can return.
        L.d("chatAdapter", "[" + message.getForm() + "]  :" + message.getBody() + "-to-[" + message.getTo() + "]" + message.getType() + "msgtype: " + message.getMsgType());
        int type = this.getItemViewType(position);
        View v = null;
        switch (type) {
            case MESSAGE_TYPE_SENT_TXT:
                v = inflater.inflate(R.layout.row_sent_message, null);
                break;
            case MESSAGE_TYPE_RECV_TXT:
                v = inflater.inflate(R.layout.row_received_message, null);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                v = inflater.inflate(R.layout.row_sent_picture, null);
                break;
            case MESSAGE_TYPE_RECV_IMAGE:
                v = inflater.inflate(R.layout.row_received_pic, null);
                break;
            case MESSAGE_TYPE_RECV_VOICE:
                v = inflater.inflate(R.layout.row_received_audio, null);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                v = inflater.inflate(R.layout.row_sent_audio, null);
                break;
        }
        return v;
    }

    /**
     * 点击语音条播放语音。
     */
    public void playAudio(String filePath) {
        // filePath is parsed directly as a Uri, so a plain path without a scheme is passed to
        // MediaPlayer.create as is.
        Uri uri = Uri.parse(filePath);
        // An earlier player is stopped if it is playing, and always released here.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        // MediaPlayer.create returns an already prepared player. stop() below moves it to the
        // Stopped state, from which prepare() is valid again before start().
        mMediaPlayer = MediaPlayer.create(context, uri);
        try {
            // MediaPlayer.create returns null when the file cannot be played
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.stop();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // currentIndex is read when playback finishes, not when this listener is set. The
            // click handler updates it to the clicked row right after calling playAudio, so
            // stopAnim receives that row.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.stopAnim(currentIndex);
                    currentIndex = -1;
                }
            });

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callbacks receive the clicked position, the index that was playing before the click, and
     * the shared player, which may be null.
     */
    public interface GroupChatAdapterListener {

        void receiveAndPlayAudio(int position, int currentIndex, boolean hasRead, MediaPlayer player);

        void startAnim(int position, int currentIndex, MediaPlayer player);
        void stopAnim(int position);

    }


    /**
     * Lets the host move or clear the playing index, for example to -1 after it stops playback
     * itself.
     */
    public void setCurrent(int current) {
        currentIndex = current;
    }

    public void stopMedia() {
        // Stops without releasing; the next playAudio call releases this player before creating
        // another.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public void mediaRelease() {
        // Setting the field to null makes stopMedia a no-op afterwards and lets playAudio start
        // with a fresh player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns the index of the first message whose getIsOnline is non-empty, or -1 if the list is
     * null, empty or has no such message. For example, values null, "" and "1" give 2.
     */
    public int getFirstPosition() {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (!TextUtils.isEmpty(datas.get(i).getIsOnline())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fields stay null when the row's layout has no view with the matching id.
     */
    public class ViewHolder {
        TextView timestamp;
        TextView tv_chatcontent;
        ImageView iv_audio;
        TextView tv_audiotime;
        TextView tv_userid;
        ImageView ivChatcontent;
        ImageView ivSendPicture;
        BubbleLayout rl_audio;
        BubbleLayout rl_receive_audio;
        TextView tv_receive_audiotime;
        ImageView iv_unread;
        RelativeLayout rl_receive_video;
        ImageView video_play_btn;
        ImageView ivAck;
        ImageView ivUserhead;
        ImageView iv_audio_anim;
    }
}
