/*
 * Caches the widgets of one message_list row so ChatAppMsgAdapter can fill and toggle them on each
 * bind without looking them up again. The left layout with its text, name and time views serves
 * received messages, and the right layout with its views serves sent ones. The card with its
 * image, name, status and time views serves image messages.
 */
package garlenix.societymanagement.Classes;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garlenix.societymanagement.R;

/**
 * Holds the views of one chat row.
 */
public class ChatAppMsgViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout leftMsgLayout;

    public LinearLayout rightMsgLayout;

    public TextView leftMsgTextView,rightMsgTextView;

    public TextView ReceiverName, ReceiverTime;

    public TextView SenderName, SenderTime;

    public TextView senderIMGName, SenderIMGStatus, SenderIMGTime;
    public ImageView sms_img;
    public CardView IMGCard;

    public LinearLayout img_layout;


    public ChatAppMsgViewHolder(View view)
    {
        super(view);
        if(view != null) {
            // Each cast assumes the id in message_list belongs to a widget of that class; a
            // mismatch throws ClassCastException when the holder is created.
            leftMsgLayout = (LinearLayout) view.findViewById(R.id.chat_left_msg_layout);
            rightMsgLayout = (LinearLayout) view.findViewById(R.id.chat_right_msg_layout);

            leftMsgTextView = (TextView) view.findViewById(R.id.chat_left_msg_text_view);
            rightMsgTextView = (TextView) view.findViewById(R.id.chat_right_msg_text_view);

            ReceiverName = (TextView) view.findViewById(R.id.recver_name);
            ReceiverTime = (TextView) view.findViewById(R.id.recev_sms_time);

            SenderName = (TextView) view.findViewById(R.id.sender_sms_name);
            SenderTime = (TextView) view.findViewById(R.id.sender_sms_time);

            senderIMGName = (TextView) view.findViewById(R.id.sms_img_send_name);
            SenderIMGStatus = (TextView) view.findViewById(R.id.sms_img_status);
            SenderIMGTime = (TextView) view.findViewById(R.id.sms_img_send_time);
            sms_img = (ImageView) view.findViewById(R.id.sms_img);
            IMGCard = (CardView) view.findViewById(R.id.img_card);
            img_layout = (LinearLayout) view.findViewById(R.id.img_layout);
        }
    }
}
