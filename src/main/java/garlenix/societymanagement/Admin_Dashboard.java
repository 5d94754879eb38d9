/*
 * Admin chat screen. On creation it loads the society's messages from the server into a list view
 * and installs a tap handler on its rows. Each row's id text holds ID:task. Tapping a row whose
 * task is not Meeting asks the server for that entry's image path and opens Full_ImageView with
 * it. The send button posts the typed text together with the admin name and SO_ID, the add button
 * opens SocietyEventActivity, and refresh reloads the list. The list view, context, activity and
 * preferences are static, so the static LoadChat can reload the list without an instance.
 */
package garlenix.societymanagement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.Classes.CustomListAdapter_Messages;
import garlenix.societymanagement.Classes.TimeDate;
import garlenix.societymanagement.db_code.DatabaseChat;
import garlenix.societymanagement.db_code.GetImagePath;
import garlenix.societymanagement.db_code.InsertChat;

/**
 * onClick tells the buttons apart by view id.
 */
public  class Admin_Dashboard extends Fragment implements View.OnClickListener {
    private Button addActi, referesh,send_sms,recv_sms;
    private EditText Chat_text;
    public static ArrayList AL_SEND;
    public static ArrayList AL_RECV;

    /**
     * sms_msg holds the text captured by GetData and sent by InsertIntoDatabase. Img_path is
     * overwritten with each row's image link while the list is built, so it ends up holding the
     * last row's link.
     */
    public static String Admin_Name="", Soc_name="", sms_msg="",Img_path="";
    public static SharedPreferences shPref;
    public static ListView LCV;
    public static Context context;
    public static Activity activity;
    public static ImageView img_list;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.admin_dashboard,container,false);
        // shPref, context and activity must be set before LoadChat, because the static loader and
        // its reply handler read them.
        shPref=AdminHome.GetPref();
        context=getContext();
        activity=getActivity();
        addActi=(Button)v.findViewById(R.id.ads_add_acivity);
        referesh=(Button)v.findViewById(R.id.ads_add_referesh);
        send_sms=(Button)v.findViewById(R.id.ad_send_sms);
        Chat_text=(EditText)v.findViewById(R.id.ad_chat_sms);
        recv_sms=(Button)v.findViewById(R.id.ad_recv_sms);
        LCV=(ListView)v.findViewById(R.id.ad_chat_view);
        addActi.setOnClickListener(this);
        referesh.setOnClickListener(this);
        send_sms.setOnClickListener(this);
        recv_sms.setOnClickListener(this);
        // The list fills in asynchronously. ActionList only installs the click handler, so it also
        // covers rows that arrive later.
        LoadChat();
        ActionList();

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ads_add_acivity:{
                try {
                    Intent intSetting = new Intent(getContext(), SocietyEventActivity.class);
                    startActivity(intSetting);
                }catch (Exception ex){
                    Toast.makeText(getContext(),"Exception "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                }

                break;
            }
            // Send reads and checks the text, and only a non-empty message goes to the server.
            case R.id.ad_send_sms:{
                if(GetData()){
                    InsertSMS();
                }
                break;
            }
            // The Page Refereshed toast appears as soon as the request is queued, before any reply
            // arrives.
            case R.id.ads_add_referesh:{

                try {
                    LoadChat();
                    Toast.makeText(getContext(),"Page Refereshed",Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    Toast.makeText(getContext(),"Exception "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }


        }
    }



    /**
     * Wraps DataBaseChat so that a failure while building the request shows a toast instead of
     * propagating. Errors inside the reply handler are dealt with there.
     */
    public static void LoadChat(){
        try {
            DataBaseChat();
        }catch (Exception ex){
            Toast.makeText(context, "Error " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public void InsertSMS(){
        InsertIntoDatabase();
    }
    /**
     * Sends sms_msg, so GetData must have filled it first. A reply that is neither Done nor fail
     * produces no toast.
     */
    public void InsertIntoDatabase() {
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response.equals("Done")) {
                    Toast.makeText(getContext(), "Message Send Sucessful", Toast.LENGTH_LONG).show();
                    TimeDate timedate = new TimeDate();
                    String email_msg = timedate.Time();
                    String task = Chat_text.getText().toString();

                    String ADMIN=shPref.getString("ADMIN_NAME",null);
                } else if (response.equals("fail")) {

                    Toast.makeText(getContext(), "Sending fail", Toast.LENGTH_LONG).show();
                }
            }
        };
        // A missing SO_ID or ADMIN_NAME key is passed on as null.
        String ID = shPref.getString("SO_ID", null);
        String name=shPref.getString("ADMIN_NAME",null);
        InsertChat ins_SMS = new InsertChat(sms_msg, name,ID, responseListener);
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(ins_SMS);

    }

    /**
     * Only empty text is rejected; a message made only of spaces passes, because its length is not
     * trimmed first.
     */
    public boolean GetData(){
        boolean validate=false;
         sms_msg=Chat_text.getText().toString();
         if(sms_msg.length()>0){
             validate=true;

         }
         else{
             Toast.makeText(getContext(),"Enter the Message",Toast.LENGTH_SHORT).show();
             validate=false;
         }
         return validate;


    }
    /**
     * Each menu item's id is its index in the option string array, which onContextItemSelected
     * uses to look the title back up.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the chat list gets these items. The cast assumes the menu was opened on an
        // AdapterView row.
        if(v.getId()==R.id.ad_chat_view) {
            AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo)menuInfo;
            String menuItems[]=getResources().getStringArray(R.array.option);
            for(int i=0;i<menuItems.length;i++){
                menu.add(Menu.NONE,i,i,menuItems[i]);
            }
        }
    }
    /**
     * The message text is read from the row carried in info.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int menuItemIndex=item.getItemId();
        String[] menuItems=getResources().getStringArray(R.array.option);
        // The item id is used as an array index, matching how onCreateContextMenu numbered the
        // items. For example, item id 1 gives the second option string.
        String menuItemName=menuItems[menuItemIndex];
        String Date= ((TextView)info.targetView.findViewById(R.id.list_sms_time)).getText().toString();
        String task=((TextView)info.targetView.findViewById(R.id.list_sms)).getText().toString();
        Toast.makeText(getContext(),menuItemName+"\t\t Selected on"+Date+" :\t"+task, Toast.LENGTH_LONG).show();

        return true;
    }

    /**
     * Static request for the society's chat rows. The reply must be longer than six characters and
     * hold an AllData array; otherwise No Chat Found is shown.
     */
    public  static void DataBaseChat(){


        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    if(response.length()>6) {

                        JSONObject jsonResponse = new JSONObject(response.toString());
                        JSONArray jsonMainNode = jsonResponse.getJSONArray("AllData");
                        JSONObject[] jo = new JSONObject[jsonMainNode.length()];

                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            jo[i] = jsonMainNode.getJSONObject(i);
                        }
                        ArrayList<String> sms_id = new ArrayList<String>();
                        ArrayList<String> sms_text = new ArrayList<>();
                        ArrayList<String> sms_date = new ArrayList<String>();
                        ArrayList<String> sms_img_link = new ArrayList<String>();
                        // Every row must supply all nine keys read here. A missing key throws, and
                        // the empty catch leaves the list as it was.
                        for (int i = 0; i < jo.length; i++) {
                            //for retriving tale details
                            String id = jo[i].getString("ID");
                            String Admin_name = jo[i].getString("Sender_name");
                            String task = jo[i].getString("task");
                            String Img_link = jo[i].getString("IMG_link");
                            String Status = jo[i].getString("Status");
                            String Amount = jo[i].getString("Amount");
                            String Date = jo[i].getString("Date");
                            String sender_msg = jo[i].getString("sms");
                            String sms_from = jo[i].getString("sms_from");
                            Img_path=Img_link;
                            String sms_all="";
                            // Meeting rows show only the task and status; other rows add the
                            // amount. For example, task Repair, status Pending and amount 500 give
                            // Repair, a newline, then Pending RS.500/-.
                            if(task.equalsIgnoreCase("Meeting")) {
                                sms_all=task+"\n"+Status;
                            }
                            else {
                                sms_all=task+"\n"+ Status+" RS."+Amount+"/- ";
                            }
                            // The id column is written as ID:task, and ActionList splits it on the
                            // colon to recover both parts.
                            sms_id.add(id+":"+task);
                            sms_text.add(sms_all);
                            sms_date.add(Date);
                            sms_img_link.add(Img_link);
                        }

                        // The four lists are index-aligned, with one entry per JSON row.
                        CustomListAdapter_Messages customListAdapter = new CustomListAdapter_Messages(activity, sms_id, sms_text, sms_date,sms_img_link);

                        LCV.setAdapter(customListAdapter);


                    }
                    else{
                        Toast.makeText(context,"No Chat Found",Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
            }
        };

        String ID = shPref.getString("SO_ID", null);


        DatabaseChat databaseChat = new DatabaseChat(ID, responseListener);

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(databaseChat);



    }
       /**
        * The progress dialog is created once and reused for every tap. It is shown only while an
        * image-path request is pending.
        */
       public void ActionList(){
           final ProgressDialog pd= new ProgressDialog(getActivity());
        pd.setMessage("Loading Image.....");
           LCV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   TextView id_task=view.findViewById(R.id.list_sms_id);
                   String id_tsk= id_task.getText().toString();
                   // Index 0 is the id and index 1 the task. If the text has no colon there is no
                   // index 1, and the check below throws outside the try.
                   String[] id_task1= id_tsk.split(":");
                   if( id_task1[1].equals("Meeting")){
                       pd.dismiss();
                   }
                   else{
                       pd.show();
                       try {
                           // Response received from the server
                           Response.Listener<String> responseListener = new Response.Listener<String>() {

                               @Override
                               public void onResponse(String response) {
                                  // The dialog is dismissed on any reply. Any reply other than
                                  // Fail is taken as the image path and passed to Full_ImageView
                                  // under the key path.
                                  pd.dismiss();
                                   if(!response.equals("Fail")) {
                                       Intent in = new Intent(getContext(), Full_ImageView.class);
                                       in.putExtra("path", response);
                                       startActivity(in);

                                   }
                               }
                           };
                           String ID= shPref.getString("SO_ID", null);
                           // The request uses the row id taken from the split text, not the
                           // adapter position.
                           GetImagePath imagePathRequest=new GetImagePath(ID,id_task1[0], responseListener);
                           RequestQueue queue = Volley.newRequestQueue(getContext());
                           queue.add(imagePathRequest);
                       }catch (Exception ex){

                               pd.dismiss();
                           Toast.makeText(getContext(),"Error"+ex.getMessage(),Toast.LENGTH_SHORT).show();
                       }
                   }

               }
           });

        }

        public void Action(){
        }

    }
