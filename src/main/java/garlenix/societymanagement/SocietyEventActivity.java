/*
 * A screen for recording a society activity or sending a meeting text. The spinner decides the
 * layout: the item "Metting" shows layout4 alone, and any other item shows the other three
 * layouts. Picking an image asks for storage permission when needed, then scales the picture,
 * Base64-encodes it as JPEG and uploads it at once with ActivityPhotoUpload, hiding submit until
 * the reply comes back. The stored path from that reply goes into ImgData. Submit sends the
 * society id, spinner value, text, amount and ImgData through SocietyActivity. Send posts the
 * about text through AddMeetings. Every request reads "SO_ID" from the preferences given by
 * AdminHome.GetPref.
 */
package garlenix.societymanagement;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import garlenix.societymanagement.db_code.ActivityPhotoUpload;
import garlenix.societymanagement.db_code.AddMeetings;
import garlenix.societymanagement.db_code.SocietyActivity;

public class SocietyEventActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText about, amount;
    private LinearLayout layout1, layout2,layout3,layout4;
    private Spinner task_spin;
    private ImageView bill_img;
    /**
     * This one request code is used both for the permission request and for the image picker
     * result.
     */
    private final int PICK_FROM_GALLERY = 999;
    /**
     * Static buttons. SendPhoto's handler makes submit visible again after an upload reply.
     */
    public static Button submit, reset, select, Date,manage,send;
    SharedPreferences shrPref;

    /**
     * Static dialog, titled for photo uploads. onActivityResult shows it, and every branch of
     * SendPhoto's handler dismisses it.
     */
    public static ProgressDialog dialog;

    String ID="";
    String sms = "";
    String spend_amount = "";
    /**
     * ImgData is what SendData sends as the image. It holds the path taken from the upload reply,
     * "no" after a failed upload or when nothing was picked, or "" after Resetdata.
     */
    String ImgData = "";
    String SOID = "";
    String task = "";
    /**
     * ImageData holds the Base64 text of the scaled image. bitmap holds that scaled image.
     */
    String ImageData = "";
    Bitmap bitmap;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_event);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Wait Photo Uploading..... ");
        shrPref=AdminHome.GetPref();

        about = (EditText) findViewById(R.id.se_about_sms);
        amount = (EditText) findViewById(R.id.se_amount_spend);
        layout1 = (LinearLayout) findViewById(R.id.se_layout1);
        layout2 = (LinearLayout) findViewById(R.id.se_layout2);
        layout3 = (LinearLayout) findViewById(R.id.se_layout3);
        layout4= (LinearLayout) findViewById(R.id.se_layout4);

        // Hidden at start. The spinner listener sets all four layouts once an item is selected.
        layout4.setVisibility(View.GONE);


        bill_img = (ImageView) findViewById(R.id.se_bill_img);
        task_spin = (Spinner) findViewById(R.id.se_snipper);
        submit = (Button) findViewById(R.id.se_submit);
        reset = (Button) findViewById(R.id.se_reset);
        select = (Button) findViewById(R.id.se_upload_img);
        send=(Button)findViewById(R.id.se_send);

        manage=(Button)findViewById(R.id.se_manage);

        submit.setOnClickListener(this);
        reset.setOnClickListener(this);
        select.setOnClickListener(this);
        manage.setOnClickListener(this);
        send.setOnClickListener(this);


        task_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String spinval = task_spin.getSelectedItem().toString();

                // An exact, case-sensitive match on the spinner item text.
                if(spinval.equals("Metting")){
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.VISIBLE);
                }
                else {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Submit, reset and image pick turn exceptions into a short toast. Send is not wrapped
        // because AddMeeting catches its own exceptions.
        switch (v.getId()) {
            case R.id.se_submit:
                try {
                    SendData();
                }catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Exception " +e.getMessage(),Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.se_reset:
                try {
                    Resetdata();
                }catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Exception " +e.getMessage(),Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.se_upload_img:
                try {
                    Upload();
                }catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Exception " +e.getMessage(),Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.se_manage:
                  Intent intent=new Intent(getApplicationContext(),ManageDeletes.class);
                   startActivity(intent);
                break;
            case R.id.se_send:
                 Toast.makeText(getApplicationContext(),"Send Meeting called",Toast.LENGTH_SHORT).show();
                 AddMeeting();
                break;
        }
    }

    public void AddMeeting(){
        try{
            Response.Listener<String> Listener=new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(response.equals("Done"))
                    {
                        Toast.makeText(getApplicationContext(),"Meeting Sms Send Sucessful",Toast.LENGTH_SHORT).show();
                     // Only the about text is cleared after a successful send.
                     about.setText("");
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Fails to send SMS ",Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Texts of two characters or fewer are skipped without a request: "Hi" is not sent,
            // "Hey" is. The "Send Meeting called" toast has already shown either way.
            if(about.getText().length()>2){
                String soid=shrPref.getString("SO_ID",null);
                AddMeetings meeting=new AddMeetings(soid,about.getText().toString(),Listener);
                RequestQueue requestQueue=Volley.newRequestQueue(getApplicationContext());
                requestQueue.add(meeting);
            }
        }catch (Exception e)
        {

        }
    }

    public void Resetdata() {

        amount.setText("");
        about.setText("");
        bill_img.setImageBitmap(null);
        // Only ImgData and the shown image are cleared. The bitmap and ImageData fields keep the
        // last picked image.
        ImgData="";
    }

    public void Upload() {

        try {

            // Without read permission, read and write are both requested. The picker then opens
            // from onRequestPermissionsResult, and only when the first result, the read
            // permission, is granted.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(SocietyEventActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_FROM_GALLERY);

            } else {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PICK_FROM_GALLERY) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // After a grant, the picker targets the external images collection directly and
                // skips the chooser used in Upload.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, PICK_FROM_GALLERY);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
          super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK is handled as a picked image. A cancelled pick does nothing.
        if (resultCode == RESULT_OK) {

            Uri uri=data.getData();

                   try {
                    InputStream inputStream=getApplicationContext().getContentResolver().openInputStream(uri);
                    // decodeStream returns null for data it cannot decode. getWidth then throws,
                    // and the catch below shows the "Exception Upload" toast.
                    bitmap= BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    int imgwi=bitmap.getWidth();
                    int imghe=bitmap.getHeight();
                    // A side above 550 becomes 500, and the other side keeps the aspect ratio: 551
                    // becomes 500, but 550 stays 550. An 800x300 image becomes 500x187.
                    if(imghe>550){
                     // Height is checked first, and then width is checked against the new value. A
                     // 600x1200 image becomes 250x500. A 2000x600 image first becomes 1666x500 and
                     // then 500x150, since integer division truncates.
                     imgwi=imgwi*500/imghe;
                     imghe=500;
                     }
                     if(imgwi>550){
                    imghe=imghe*500/imgwi;
                    imgwi=500;
                    }
                    Bitmap ScaleImg=Bitmap.createScaledBitmap(bitmap, imgwi, imghe, true);
                    bill_img.setImageBitmap(ScaleImg);
                    ImageData=ImageToString(ScaleImg);
                    bitmap=ScaleImg;
                    // The dialog stays up and submit stays hidden until SendPhoto's handler runs,
                    // so a submit cannot go out while the upload is pending.
                    dialog.show();
                    submit.setVisibility(View.INVISIBLE);
                    SendPhoto(ImageData);

                } catch (Exception e) {
                   Toast.makeText(getApplicationContext(),"Exception Upload " +e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

          }
      }

    public void SendPhoto(String imgdata)
    {
        Response.Listener<String> Listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response.contains("uploaded"))
                {
                    dialog.dismiss();
                    submit.setVisibility(View.VISIBLE);

                    // The first nine characters of the reply are dropped and the rest is kept as
                    // the stored path.
                    String path=response.substring(9,(response.length()));
                    ImgData=path;
                    Toast.makeText(getApplicationContext(),"Photo Uploaded ",Toast.LENGTH_LONG).show();
                }
                else if(response.equals("UploadFails"))
                {
                    dialog.dismiss();
                    submit.setVisibility(View.VISIBLE);
                    ImgData="no";
                    Toast.makeText(getApplicationContext(),"Fail to Upload " +response,Toast.LENGTH_LONG).show();
                }
                else{
                    // Any other reply also marks the record as having no photo, but shows no
                    // toast.
                    ImgData="no";
                    submit.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
            }
        };
        String soid=shrPref.getString("SO_ID",null);
        ActivityPhotoUpload obj=new ActivityPhotoUpload(soid,imgdata,Listener);
        RequestQueue queue= Volley.newRequestQueue(getApplicationContext());
        queue.add(obj);
    }
    public String ImageToString(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        // JPEG at quality 100, then Base64 with the DEFAULT flags, which wrap the output into
        // lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
        byte[] imageBytes=byteArrayOutputStream.toByteArray();
        String image= Base64.encodeToString(imageBytes,Base64.DEFAULT);
        return image;
    }
     public void Getdata()
    {
        // SendData calls this first, so the text and amount come from the fields as they are at
        // submit time.
        sms=about.getText().toString();
        spend_amount=amount.getText().toString();
        task=task_spin.getSelectedItem().toString();

        // ImageData is set again from the scaled bitmap, but SendData sends ImgData, not
        // ImageData. Without an uploaded photo, ImgData is "no".
        if(bitmap!=null)
            ImageData=ImageToString(bitmap);
        else if(ImgData.length()<1){
            ImgData="no";
        }
    }

    public void SendData() {
        Getdata();

        Response.Listener<String> Listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Only the exact reply "Saved" counts as success. The form is then cleared, and
                // the static Admin_Society.GetDetails and Admin_Dashboard.LoadChat calls refresh
                // those screens.
                if (response.equals("Saved"))
                {
                    Toast.makeText(getApplicationContext(),"Sucess",Toast.LENGTH_SHORT).show();
                    Resetdata();
                    Admin_Society.GetDetails();
                    Admin_Dashboard.LoadChat();
                }
                    else
                    Toast.makeText(getApplicationContext(),"Faild " +response,Toast.LENGTH_SHORT).show();

            }
        };

        // getString gives null when "SO_ID" is absent, and that null is passed on to the request.
        String soid=shrPref.getString("SO_ID",null);
        // The spinner is read again here instead of using the task field that Getdata just set.
        String taskval=task_spin.getSelectedItem().toString();
        SocietyActivity obj = new SocietyActivity(soid,taskval,sms,spend_amount,ImgData, Listener);

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(obj);
    }
}
