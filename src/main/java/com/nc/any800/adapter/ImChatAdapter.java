/*
 * Binds a list of NCMessage rows to six chat row layouts, choosing sent or received and text,
 * picture or audio for each message, and plays local voice files through one shared MediaPlayer.
 * getItemViewType classifies a message by comparing its sender prefix with the "jid" preference.
 * createViewByMessage inflates the matching layout, and getView fills whichever widgets that
 * layout contains, skipping absent ones through null checks. currentIndex and mMediaPlayer are
 * shared by all rows: click handlers pass them to the UpdateUnReadListener and then update
 * currentIndex, and playAudio's completion callback resets it to -1. The Context must be an
 * ImChatActivity, because the constructor casts it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.ndb.android.R;
import com.dorverix.wechat.chat.utils.SmileUtils;
import com.nc.any800.activity.ImChatActivity;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.utils.L;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.widget.BubbleLayout;
import com.nc.any800.widget.ImageZoomDialogFragment;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 对话adapter
 */
public class ImChatAdapter extends BaseAdapter {

    private final String TAG = "ImChatAdapter";

    private Context context;

    /**
     * Holds the holder of the row most recently bound by getView; click handlers capture message
     * and position instead, so they do not depend on this field.
     */
    private ViewHolder holder;

    // 发送文字
    private static final int MESSAGE_TYPE_SENT_TXT = 0;
    // 接收文字
    private static final int MESSAGE_TYPE_RECV_TXT = 1;
    // 发送图片
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    // 接收图片
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;

    /**
     * Voice rows. The six type constants run from 0 to 5, and ListView needs every one of them to
     * be below getViewTypeCount.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;

    private List<NCMessage> datas;

    private LayoutInflater inflater;

    private NCDialogue dialogue;

    MediaController mMediaCtrl;
    /**
     * Background animation of the last sent-audio row bound; each bind of such a row overwrites
     * it.
     */
    AnimationDrawable animationDrawable;
    /**
     * Position of the row whose audio was last tapped, or -1 when there is none or playback has
     * completed; it is passed to the listener before it is updated.
     */
    private int currentIndex = -1;
    /**
     * Single player reused for every row; playAudio releases the previous instance before creating
     * the next, and mediaRelease releases it and clears the field.
     */
    private MediaPlayer mMediaPlayer;
    private UpdateUnReadListener listener;
    private  ImChatActivity chatActivity;
    /**
     * Id of the local user; a message whose sender prefix equals it is shown as sent. It is read
     * only in the constructor, so an existing adapter does not see later changes to the
     * preference.
     */
    private String jid;

    /**
     * Callbacks through which the owning screen drives the audio icon animation and the fetching
     * or playing of audio. Each callback receives the tapped position and the previous
     * currentIndex.
     */
    public interface UpdateUnReadListener {

        void startAnim(int position, int currentIndex, MediaPlayer mMediaPlayer);

        void stopAnim(int position);

        void receiveAndPlayAudio(int position, int currentIndex, boolean isReceive,
                                 MediaPlayer mMediaPlayer);
    }

    public ImChatAdapter(Context context, List<NCMessage> datas, NCDialogue dialogue,
                         UpdateUnReadListener listener) {
        this.context = context;
        this.datas = datas;
        this.dialogue = dialogue;
        inflater = LayoutInflater.from(context);
        chatActivity= (ImChatActivity)context;
        this.listener = listener;
        this.jid = P.getPrefString(context, "jid", "");
    }

    // 获得Item种类数
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 5), because ListView requires each
        // returned type to be below this count when it recycles views.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {

        NCMessage message = datas.get(position);

        // The sender is cut at its first '@', so "u42@host/res" becomes "u42" before it is
        // compared with jid; a sender without '@' is compared whole.
        String from = message.getForm();
        if (message.getForm() != null && message.getForm().contains("@"))
            from = message.getForm().substring(0, message.getForm().indexOf("@"));
        int returnInt;
        // Only an exact match with the stored jid counts as sent, and a null sender falls to the
        // received branch. msgType is matched without regard to case, and any type other than
        // photo or audio is rendered as text.
        if (from != null && from.equals(jid)) {
            if (message.getMsgType().equalsIgnoreCase("photo"))
                returnInt = MESSAGE_TYPE_SENT_IMAGE;
            else if (message.getMsgType().equalsIgnoreCase("audio"))
                returnInt = MESSAGE_TYPE_SENT_VOICE;
            else
                returnInt = MESSAGE_TYPE_SENT_TXT;
        } else {
            if (message.getMsgType().equalsIgnoreCase("photo"))
                returnInt = MESSAGE_TYPE_RECV_IMAGE;
            else if (message.getMsgType().equalsIgnoreCase("audio"))
                returnInt = MESSAGE_TYPE_RECV_VOICE;
            else
                returnInt = MESSAGE_TYPE_RECV_TXT;
        }
        return returnInt;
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

        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return position;
    }

    /**
     * Delegates to NCMessage.findByMessageID and does not search datas.
     */
    public NCMessage getMessageByMessageId(String messageID) {
        return NCMessage.findByMessageID(messageID);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NCMessage message = (NCMessage) getItem(position);
        holder = new ViewHolder();

        // A recycled convertView comes from a row of the same view type, so its tagged holder
        // matches the layout. A new view is inflated for the message's type and each widget is
        // looked up once; widgets the layout lacks are left null.
        if (convertView == null) {
            convertView = createViewByMessage(message, position);
            holder = new ViewHolder();
            holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.ivChatcontent = (ImageView) convertView.findViewById(R.id.iv_chatcontent);
            holder.ivSendPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
            holder.rl_audio = (BubbleLayout) convertView.findViewById(R.id.rl_audio);
            holder.tv_audiotime = (TextView) convertView.findViewById(R.id.tv_audiotime);
            holder.iv_audio_anim = (ImageView) convertView.findViewById(R.id.iv_audio_anim);

            holder.rl_receive_audio = (BubbleLayout) convertView.findViewById(R.id.rl_receive_audio);
            holder.tv_receive_audiotime = (TextView) convertView
                    .findViewById(R.id.tv_receive_audiotime);
            holder.iv_unread = (ImageView) convertView.findViewById(R.id.iv_unread);

            holder.rl_receive_video = (RelativeLayout) convertView.findViewById(R.id.rl_receive_video);
            holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.pb_video = (ProgressBar) convertView.findViewById(R.id.pb_video);
            holder.video_play_btn = (ImageView) convertView.findViewById(R.id.video_play_btn);

            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.ivAck = (ImageView) convertView.findViewById(R.id.msg_status);
            holder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);

            holder.rl_pictxt_content = (RelativeLayout) convertView
                    .findViewById(R.id.rl_pictxt_content);
            holder.tv_pictxt_chatcontent = (TextView) convertView
                    .findViewById(R.id.tv_pictxt_chatcontent);
            holder.tv_url_pictxt_chatcontent = (TextView) convertView
                    .findViewById(R.id.tv_url_pictxt_chatcontent);

            holder.tv_offline = (TextView) convertView.findViewById(R.id.tv_offline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only layouts that contain iv_chatcontent enter this block, and the message body is read
        // as holding an image reference.
        if (holder.ivChatcontent != null) {

            // Bodies containing ".gif" are only logged; no image is loaded and the previous image
            // and click handler are cleared.
            if (message.getBody().contains(".gif")) {
                Log.e("gif", message.getBody());
                holder.ivChatcontent.setImageDrawable(null);
                holder.ivChatcontent.setOnClickListener(null);

            } else {
                String imgUrl = PictureUtil.getImgUrl(message.getBody());

                // Example: "a%zz%20b" becomes "a%25zz%20b" and decodes to "a%zz b"; without the
                // replacement, URLDecoder throws IllegalArgumentException on "%zz". Any failure
                // here is only printed.
                try {
                    // 将不构成转义序列的 % 先转成 %25 再解码
                    final String info =  URLDecoder.decode(imgUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");

                    GlideService.with().load(holder.ivChatcontent, info);

                    holder.ivChatcontent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageZoomDialogFragment d = new ImageZoomDialogFragment(info) ;
                            d.show(chatActivity.getFragmentManager(),"xxx");

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        if (holder.ivUserhead != null) {
            // Every row gets the same default avatar, whoever the sender is.
            holder.ivUserhead.setImageResource(R.drawable.defaultavatar_farmer);
        }

        // 设置内容
        Spannable span = SmileUtils.getSmiledText(context, message.getMsg().replace("<br>", "\n"));

        // The text is built for every row, with "<br>" turned into newlines and smiley codes
        // converted by SmileUtils, but only layouts that have tv_chatcontent display it.
        if (holder.tv_chatcontent != null) {
            holder.tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
        }

        if (holder.ivSendPicture != null) { // 发送图片
            LogUtils.v(TAG, "[getView] message.getBody(): " + message.getBody());
            if (message.getBody().contains("http://")) {
                GlideService.with().load(holder.ivSendPicture, message.getBody(), com.lannoren.android.R.color.transparent, false, 800, 600);

            } else {
                GlideService.with().loadFile(holder.ivSendPicture, new File(message.getBody()), com.lannoren.android.R.color.transparent, false, 800, 600);

            }

            // The zoom dialog receives the raw body, whether URL or path, without the decoding
            // applied for iv_chatcontent.
            holder.ivSendPicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ImageZoomDialogFragment d = new ImageZoomDialogFragment(
                            message.getBody()) ;
                    d.show(chatActivity.getFragmentManager(),"xxx");

                }
            });
        }

        if (holder.rl_audio != null) {

            // The duration is shown with '' appended, so a timeSpan of "5" displays as 5''.
            holder.tv_audiotime.setText(message.getTimeSpan() + "''");

            animationDrawable = (AnimationDrawable) holder.iv_audio_anim.getBackground();

            holder.rl_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no local file path, the listener fetches and plays the audio, with
                    // false passed for isReceive.
                    if (TextUtils.isEmpty(message.getLocalFile())) {
                        listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);

                    } else {
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            if (mMediaPlayer != null) {
                                LogUtils.e("mMediaPlayer.isPlaying()", mMediaPlayer.isPlaying() + "");
                            }
                            // Tapping the row that is already playing only calls startAnim and
                            // leaves playback running; any other tap calls startAnim and then
                            // restarts playback from the local file.
                            if (position == currentIndex && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                listener.startAnim(position, currentIndex, mMediaPlayer);
                            } else {
                                listener.startAnim(position, currentIndex, mMediaPlayer);
                                playAudio(message.getLocalFile());
                            }

                        } else {
                            // A recorded path whose file no longer exists falls back to the
                            // listener, as if no path had been recorded.
                            listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                        }

                    }
                    // Set after the listener calls, so in this handler they see the previously
                    // tapped position.
                    currentIndex = position;

                }
            });

        }

        // Received voice rows show the unread marker only when hasRead is exactly "0"; null or any
        // other value hides it.
        if (holder.rl_receive_audio != null) {
            // read
            if ("0".equals(message.getHasRead())) {
                holder.iv_unread.setVisibility(View.VISIBLE);

            } else {
                holder.iv_unread.setVisibility(View.GONE);

            }

            // An empty timeSpan hides the timestamp; otherwise it is shown.
            if (TextUtils.isEmpty(message.getTimeSpan())) {
                holder.timestamp.setVisibility(View.GONE);

            } else {
                holder.timestamp.setVisibility(View.VISIBLE);
            }
            holder.rl_receive_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(message.getLocalFile())) {
                        listener.receiveAndPlayAudio(position, currentIndex, false, mMediaPlayer);
                        currentIndex = position;

                    } else {
                        File file = new File(message.getLocalFile());
                        if (file.exists()) {
                            // With an existing file, the listener is told true for isReceive.
                            // Playback restarts only when this row is not the one already playing,
                            // and each path ends by recording this position in currentIndex.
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

        // Runs for every row type without a null check, so each layout must contain
        // R.id.timestamp. message.date is formatted as 24-hour hours and minutes, for example
        // 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String t = format.format(message.date);
        holder.timestamp.setText(t);
        LogUtils.d(TAG, "ackack-> " + message.getIsACK());
        // The delivery status icon is hidden on every row, whatever getIsACK returns; the value is
        // only logged.
        if (holder.ivAck != null) {
            holder.ivAck.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * An empty array returns null without decoding, and BitmapFactory itself returns null for
     * bytes it cannot decode.
     */
    public static Bitmap bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return null;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on each row layout's root are not
     * applied. Every value getItemViewType returns has a case, so the null default is not reached
     * through it.
     */
    private View createViewByMessage(NCMessage message, int position) {

        L.d("chatAdapter", "[" + message.getForm() + "]  :" + message.getBody()
                + "-to-[" + message.getTo() + "]" + message.getType() + "msgtype: " + message.getMsgType());
        int type = getItemViewType(position);

        View v = null;
        switch (type) {
            case MESSAGE_TYPE_SENT_TXT:
                v = inflater.inflate(R.layout.row_sent_message, null);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                v = inflater.inflate(R.layout.row_send_picture, null);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                v = inflater.inflate(R.layout.row_sent_audio, null);
                break;

            case MESSAGE_TYPE_RECV_TXT:
                v = inflater.inflate(R.layout.row_received_message, null);
                break;
            case MESSAGE_TYPE_RECV_IMAGE:
                v = inflater.inflate(R.layout.row_received_pic, null);
                break;

            case MESSAGE_TYPE_RECV_VOICE:
                v = inflater.inflate(R.layout.row_received_audio, null);
                break;

            default:
                break;
        }

        return v;
    }

    /**
     * 语音播放
     *
     * @param filePath 本地语音文件路径
     */
    public void playAudio(String filePath) { // 播放语音
        // 读取本地文件
        Uri uri = Uri.parse(filePath);
        // A player that is currently playing is stopped, and any previous player is released
        // before a new one replaces it.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();

        }
        // MediaPlayer.create returns null when the file cannot be opened or prepared; in that case
        // nothing plays and mMediaPlayer stays null.
        mMediaPlayer = MediaPlayer.create(context, uri);
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // create hands back a prepared player; stop moves it to the stopped state, and prepare
            // and start then play the file from the beginning.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // On natural completion, the listener stops the animation at currentIndex and the
            // index is reset to -1, so the next tap on that row restarts playback.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.stopAnim(currentIndex);
                    currentIndex = -1;
                }
            });
        } catch (IllegalStateException e) {
            // Errors are only printed, which can leave the player created but not playing.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overrides the position that click handlers and the completion callback treat as current.
     */
    public void setCurrent(int current) {
        currentIndex = current;
    }

    /**
     * Stops without releasing; the player stays assigned, so a later playAudio still releases it.
     */
    public void stopMedia() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Releases and clears the player, so later calls to stopMedia and playAudio skip the old
     * instance.
     */
    public void mediaRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Widget cache stored as the row view's tag. Fields stay null for ids that the inflated layout
     * lacks, and getView's null checks test exactly that.
     */
    public class ViewHolder {
        TextView timestamp;
        ImageView ivChatcontent;
        ImageView ivAck;
        ImageView ivUserhead;
        TextView tv_chatcontent;
        ImageView ivSendPicture;

        BubbleLayout rl_audio;
        ImageView iv_audio_anim;
        TextView tv_audiotime;
        ImageView iv_audio;

        BubbleLayout rl_receive_audio;
        TextView tv_receive_audiotime;

        ImageView iv_unread;

        RelativeLayout rl_receive_video;
        ImageView iv_video;
        ProgressBar pb_video;
        ImageView video_play_btn;

        // 显示上传的图文
        RelativeLayout rl_pictxt_content;
        TextView tv_pictxt_chatcontent;
        public TextView tv_url_pictxt_chatcontent;

        TextView tv_offline;
    }
}
