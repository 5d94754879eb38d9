/*
 * Collects a new society member's details from a form, checks them on the device and sends them to
 * the server as a Volley request. Tapping the add button first reads the fields into string
 * members with GetData, then runs Validate. Only if Validate returns true does it call SendData,
 * which reads the society id from the admin_session preferences and queues a Members_Add request.
 * The server's reply string is mapped by the response listener to a status message. The progress
 * dialog shown on tap is dismissed either by a failed validation or by that listener, and the
 * reset button clears the text fields and the status line.
 */
package garlenix.societymanagement;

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
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.io.FileNotFoundException;

import garlenix.societymanagement.db_code.AdharValidation;
import garlenix.societymanagement.db_code.Members_Add;
import garlenix.societymanagement.db_code.Validation;

public class Add_members extends AppCompatActivity {

    private EditText flatno,own_name,ow_contact,ow_email,ow_adhar,ow_user,ow_pass;
    private Spinner mem_type;
    private TextView status;
    private ProgressDialog pgbar;
    private Button add_user,reset_all;
    /**
     * Trimmed copies of the form inputs, refreshed on each GetData call; Validate and SendData
     * read these strings rather than the views.
     */
    String flat="",full_name="",Type_Member="",contact="",email="",adhar="",userid="",pass="";
    ImageView user_logo;
    Bitmap bitmap;
    /**
     * Request code shared by the permission request and the gallery pick;
     * onRequestPermissionsResult opens the gallery only when this code comes back.
     */
    private final int PICK_FROM_GALLERY = 999;
    private Button upload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_members);

        flatno = (EditText) findViewById(R.id.ow_flat_no);
        own_name = (EditText) findViewById(R.id.ow_full_name);
        ow_contact = (EditText) findViewById(R.id.ow_contact_no);
        ow_email = (EditText) findViewById(R.id.ow_email_id);
        ow_adhar = (EditText) findViewById(R.id.ow_adhar_card);
        ow_user = (EditText) findViewById(R.id.ow_userid);
        ow_pass = (EditText) findViewById(R.id.ow_pwd);
        mem_type = (Spinner) findViewById(R.id.mem_type);
        // One dialog is created per activity and reused on every tap, so each path that ends a
        // submit attempt dismisses it.
        pgbar = new ProgressDialog(Add_members.this);
        pgbar.setTitle("Please Wait Validating Data...");

        status = (TextView) findViewById(R.id.ow_err);
        add_user = (Button) findViewById(R.id.ow_add_btn);
        reset_all = (Button) findViewById(R.id.ow_btn_reset);

        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                GetData();
                try{
                    // The dialog is shown before the check runs. A failed check dismisses it right
                    // away, otherwise one of the server reply branches dismisses it.
                    pgbar.show();
                    status.setText("");
                    if(Validate())
                    {
                       SendData();
                    }
                    else{
                        pgbar.dismiss();
                        status.setText("Please Enter the Valid Data");
                    }

                }
                catch (Exception ex){
                    // An exception from validation or from building the request is reported as a
                    // toast with its message followed by the word Exception.
                    Toast.makeText(getApplicationContext(),ex.getMessage() + "Exception",Toast.LENGTH_LONG).show();
                }
            }
        });
        reset_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    DataReset();
                }catch (Exception ex){
                    Toast.makeText(getApplicationContext(),ex.getMessage() + "Exception",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is used. The returned Uri is opened through the content
        // resolver and decoded into the bitmap field; a missing file is only printed and leaves
        // the previous bitmap.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                user_logo.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The gallery opens only for the matching request code with the first permission granted;
        // a denial or an empty result array does nothing, and the picked image then arrives in
        // onActivityResult.
        if (requestCode == PICK_FROM_GALLERY && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }
    }

    /**
     * Clears only the text fields and the status line; the spinner selection and any picked bitmap
     * are kept.
     */
    public void DataReset() {
        flatno.setText("");
        own_name.setText("");
        ow_contact.setText("");
        ow_email.setText("");
        ow_adhar.setText("");
        ow_user.setText("");
        ow_pass.setText("");
        status.setText("");
    }

    /**
     * Reads the fields again before building the request, so the values sent match the form at
     * this moment. The listener matches the reply against fixed codes with exact, case-sensitive
     * equals, except Done, which is trimmed and compared ignoring case. For example, a reply of
     * "done\n" counts as success, while "alreadyflat" falls through to the last branch and is
     * shown as-is in the status line.
     */
    public void SendData() {
        GetData();
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Every reply is first shown raw as a toast, before the matching branch adds its
                // own message.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
                if (s.equals("AlreadyFlat")) {
                    pgbar.dismiss();
                    status.setText("Flat NO Already Exist ");
                    Toast.makeText(getApplicationContext(), "Flat Already Exist", Toast.LENGTH_LONG).show();
                } else if (s.equals("AlreadyName")) {
                    pgbar.dismiss();
                    status.setText("Name Already Exist ");
                    Toast.makeText(getApplicationContext(), "Name Already Exist", Toast.LENGTH_LONG).show();
                } else if (s.equals("AlreadyContact")) {
                    pgbar.dismiss();
                    status.setText("Contact No Already Exist ");
                    Toast.makeText(getApplicationContext(), "Contact Already Exist", Toast.LENGTH_LONG).show();
                } else if (s.equals("AlreadyEmail")) {
                    pgbar.dismiss();
                    status.setText("Email ID Already Exist ");
                    Toast.makeText(getApplicationContext(), "Email IDAlready Exist", Toast.LENGTH_LONG).show();
                } else if (s.equals("AlreadyUserType")) {
                    pgbar.dismiss();
                    status.setText("Admin is Already  Exist ");
                    Toast.makeText(getApplicationContext(), "Admin Already Exist", Toast.LENGTH_LONG).show();
                } else if (s.equals("AlreadyAdharCard")) {
                    pgbar.dismiss();
                    status.setText("Adhar Card Already  Exist ");
                    Toast.makeText(getApplicationContext(), "Adhar Card  Exist", Toast.LENGTH_LONG).show();
                } else if (s.trim().equalsIgnoreCase("Done")) {
                    pgbar.dismiss();
                    status.setText("Registration Sucessfull");
                    Toast.makeText(getApplicationContext(), "User Registred Sucessfull", Toast.LENGTH_LONG).show();
                    status.setText("Registration Sucessfull");
                }else if (s.equals("Exception")) {
                    pgbar.dismiss();
                    Toast.makeText(getApplicationContext(), "Something Went Wrong ", Toast.LENGTH_LONG).show();
                } else {
                    status.setText(s);
                    pgbar.dismiss();

                }
            }
        };
        SharedPreferences pref;
        // SO_ID is the value AdminHome saves under admin_session when it starts; if it was never
        // saved, null is passed into the request.
        pref = getSharedPreferences("admin_session",MODE_PRIVATE);
        String soid =pref.getString("SO_ID",null);
        Members_Add add_Server = new Members_Add(flat,full_name,contact,email,adhar,soid, userid,pass ,"", Type_Member,  responseListener);
        // A new request queue is created for each submission.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(add_Server);
    }

    public void GetData() {
        flat = flatno.getText().toString().trim();
        full_name = own_name.getText().toString().trim();
        contact = ow_contact.getText().toString().trim();
        email = ow_email.getText().toString().trim();
        adhar = ow_adhar.getText().toString().trim();
        userid = ow_user.getText().toString().trim();
        pass = ow_pass.getText().toString().trim();
        // The selected spinner item is wrapped in parentheses with spaces, so an item X is sent as
        // "( X )".
        Type_Member = "( " +mem_type.getSelectedItem().toString() +" )";
    }

    /**
     * Checks the fields in a fixed order: name, flat number, contact, Aadhaar, email, user id, password. After
     * the first failure, status stays false and the later checks are skipped, so only one error
     * message is shown. A is 1 only when the name is valid, and B is 0 only when the last check
     * that ran passed.
     */
    public boolean Validate() {
        GetData();
        Validation validation = new Validation();
        AdharValidation adv = new AdharValidation();
        // This local flag shadows the status TextView field, so the error line is reached through
        // this.status inside this method.
        boolean status = false;
        int lg_flatno = flat.length();
        int lg_full_name = full_name.length();
        int lg_contact = contact.length();
        int lg_email = email.length();
        int lg_adhar = adhar.length();
        int lg_userid = userid.length();
        int lg_pass = pass.length();

        int A,B;


        // A one-character name counts as missing; at least two characters are needed before the
        // format check runs.
        if(lg_full_name > 1){
                if(validation.Full_Name(full_name)){
                    status = true;
                    A = 1;
                    B = 0;
                }
                else{
                    own_name.requestFocus();
                    Toast.makeText(getApplicationContext(),"Invalid Name",Toast.LENGTH_SHORT).show();
                    status = false;
                    A =0;
                    B = 1;

                }
        }
        else{
            status = false;
            this.status.setText("Please Enter Name");
            own_name.requestFocus();
            Toast.makeText(getApplicationContext(),"Please Enter Name",Toast.LENGTH_SHORT).show();
            A =0;
            B =1;

        }
        // The flat number only has to be non-empty; no format check is applied to it.
        if(lg_flatno < 1 && status == true) {
            status = false;
            B=1;
            this.status.setText("Please Enter Flat No");
            flatno.requestFocus();
            Toast.makeText(getApplicationContext(),"Please Enter Flat No",Toast.LENGTH_SHORT).show();
        }
        // Contact, user id and password are required: a value of zero or one character, with no
        // earlier failure, sets a Please Enter message. The status guard in each else branch keeps
        // an earlier error message from being overwritten.
        if(lg_contact > 1 && status == true) {
            if (validation.PhoneNumber(contact)) {
                status = true;
                B=0;

            } else {
                ow_contact.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Contact Number", Toast.LENGTH_SHORT).show();
                status = false;
                B=1;

            }
        }
        else{
            if(status == false) {
            }
            else {
                status = false;
                B=1;
                this.status.setText("Please Enter Contact Number");
                ow_contact.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();

            }
        }
        // Aadhaar and email are optional: with at most one character they are skipped, and B keeps
        // the value from the previous check.
        if(lg_adhar > 1 && status == true) {
            if (adv.validateAadharNumber(adhar)) {
                status = true;
                B=0;

            } else {
                if (status == false) {
                } else {
                    status = false;
                    B = 1;
                    this.status.setText("Invalid Adhar Card");
                    ow_adhar.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Adhar Card Number", Toast.LENGTH_SHORT).show();

                }
            }
        }
        if(lg_email > 1 && status == true) {
            if (validation.EmailID(email)) {
                status = true;
                B=0;

            } else {
                if (status == false) {
                } else {
                    status = false;
                    B = 1;
                    this.status.setText("Invalid Email ID");
                    ow_email.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Email ID", Toast.LENGTH_SHORT).show();

                }
            }
        }
        if(lg_userid > 1 && status == true) {
            if (validation.AdminUserID(userid)) {
                status = true;
                B=0;
            } else {
                ow_user.requestFocus();
                Toast.makeText(getApplicationContext(),"Invalid UserID",Toast.LENGTH_SHORT).show();
                status=false;
                B=1;
            }
        }
        else{
            if(status == false){

            }
            else {
                this.status.setText("Please Enter UserID");
                ow_user.requestFocus();
                Toast.makeText(getApplicationContext(),"Please Enter UserID",Toast.LENGTH_SHORT).show();
                status = false;
                B=1;
            }
        }

        if(lg_pass > 1 && status == true) {
            // The password is checked with the same AdminUserID rule as the user id.
            if (validation.AdminUserID(pass)) {
                status = true;
                B=0;
            } else {
                ow_pass.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Password", Toast.LENGTH_SHORT).show();
                status = false;
                B = 1;
            }
        }
        else{
            if(status == false){

            }
            else {
                this.status.setText("Please Password");
                ow_pass.requestFocus();
                Toast.makeText(getApplicationContext(),"Please Password",Toast.LENGTH_SHORT).show();
                status = false;
                B=1;
            }
        }

        // Worked case: a valid name, flat A1, a valid contact, empty Aadhaar and email, and a
        // valid user id and password give A=1 and B=0, so the result is true. If only the password
        // then fails, B becomes 1 and false is returned.
        if(B == 0 && A == 1){
            return  true;
        }
        else{
            if(status == false){
                return false;
            }
            Toast.makeText(getApplicationContext(),"Please Enter the valid Data",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
