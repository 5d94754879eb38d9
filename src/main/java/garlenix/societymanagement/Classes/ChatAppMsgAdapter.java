/*
 * Feeds a list of chat messages into a RecyclerView, one message_list row per item, and picks
 * which panel each row shows from the message's type. Received text goes on the left with name and
 * time, sent text on the right, and combine-type messages fill an image card whose photo Picasso
 * loads. Each branch hides the other panels it knows about because holders are recycled, so a row
 * must undo what the previous item displayed.
 */
package garlenix.societymanagement.Classes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import garlenix.societymanagement.R;

public class ChatAppMsgAdapter extends RecyclerView.Adapter<ChatAppMsgViewHolder> {

    
    private Context con;

    /**
     * Held by reference, not copied, so the caller's later changes show after a notify call;
     * getItemCount swaps a null list for an empty one.
     */
    private List<ChatAppMsgDTO> msgDtoList = null;

    public ChatAppMsgAdapter(List<ChatAppMsgDTO> msgDtoList)
    {
        this.msgDtoList = msgDtoList;
    }

    @Override
    public ChatAppMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.message_list, parent, false );

        return new ChatAppMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatAppMsgViewHolder viewHolder, int position)
    {
        ChatAppMsgDTO msgDTO = msgDtoList.get(position);
        viewHolder.sms_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Types are matched with the constants' equals, so a null or unknown type hits no branch
        // and the row keeps whatever text and visibility it had when last bound.
        if(ChatAppMsgDTO.MSG_TYPE_RECEIVED.equals(msgDTO.getMsgType())) {
            //If the message is a received message.
            //Show received message in left linearlayout.
            viewHolder.leftMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.leftMsgTextView.setText(msgDTO.getMsgContent());
            viewHolder.ReceiverName.setText(msgDTO.getName());
            viewHolder.ReceiverTime.setText(msgDTO.getTime());
            viewHolder.IMGCard.setVisibility(View.GONE);
            // Hide right linearlayout.
            viewHolder.rightMsgLayout.setVisibility(View.GONE);
        } else if(ChatAppMsgDTO.MSG_TYPE_SENT.equals(msgDTO.getMsgType())) {

            //If the message is a sent message.
            //Show sent message in right linearlayout.
            viewHolder.rightMsgLayout.setVisibility(View.VISIBLE);
            viewHolder.rightMsgTextView.setText(msgDTO.getMsgContent());
            viewHolder.SenderName.setText(msgDTO.getName());
            viewHolder.SenderTime.setText(msgDTO.getTime());
            viewHolder.IMGCard.setVisibility(View.GONE);
            // Hide left linearlayout.
            viewHolder.leftMsgLayout.setVisibility(View.GONE);
        } else if(ChatAppMsgDTO.MSG_TYPE_COMBINE.equals(msgDTO.getMsgType())) {

            //If the message is a Combine message.
            //Show image message in the image card.

            viewHolder.IMGCard.setVisibility(View.VISIBLE);
            viewHolder.img_layout.setVisibility(View.VISIBLE);
            viewHolder.senderIMGName.setText(msgDTO.getName());
            viewHolder.SenderIMGStatus.setText(msgDTO.getMsgContent());
            // Picasso loads the photo reference asynchronously into sms_img, so the image may
            // appear after the rest of the row is already visible.
            Picasso.get()
                    .load(msgDTO.getPhoto())
                    .into(viewHolder.sms_img);
            viewHolder.SenderIMGTime.setText(msgDTO.getTime());

            viewHolder.rightMsgLayout.setVisibility(View.GONE);
            // Hide left linearlayout.
            viewHolder.leftMsgLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount()
    {
        // A null list becomes an empty one, so the adapter reports 0 rows instead of throwing, and
        // later binds read from that new list.
        if(msgDtoList==null)
        {
            msgDtoList = new ArrayList<ChatAppMsgDTO>();
        }

        return msgDtoList.size();
    }

}
