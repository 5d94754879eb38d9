/*
 * Plain holder for one chat message: its type, text, sender name, time text and photo reference,
 * plus a Context. All are set in the constructor and can be changed through setters. The type must
 * equal one of the three constants for ChatAppMsgAdapter to show the row.
 */
package garlenix.societymanagement.Classes;

import android.content.Context;

public class ChatAppMsgDTO {
    
    public static final String MSG_TYPE_RECEIVED = "MSG_TYPE_RECEIVED";

    public static final String MSG_TYPE_SENT = "MSG_TYPE_SENT";

    /**
     * Tags image-card messages; its string differs from MSG_TYPE_RECEIVED's, so the adapter's
     * equals checks keep the two types apart.
     */
    public static final String MSG_TYPE_COMBINE = "MSG_RECEIVED";

    private Context con;
    
    private String msgContent;
    
    private String msgType;

    private String Name;
    private String Time;
    private String Photo;


    /**
     * Argument order matters: the type comes before the content, followed by name, time and photo.
     */
    public ChatAppMsgDTO(Context cxt,String mgType, String msgContent, String Name, String time, String photo)
    {
        this.con = cxt;
        this.msgType = mgType;
        this.msgContent = msgContent;
        this.Name = Name;
        this.Time = time;
        this.Photo = photo;
    }

    public Context getContxt()
    {
        return con;
    }

    public void setContxt(Context con)
    {
        this.con = con;
    }
    
    public String getMsgContent()
    {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPhoto() {
        return Photo;
    }
}
