/*
 * Shows one society's stored record to its admin, lets the admin unlock and edit the fields,
 * checks the edits and sends them back to the server. On start the fields are locked, and
 * GetDefaultDetails fetches the record for the SO_ID kept in the admin_session preferences and
 * fills the EditTexts. The edit and cancel buttons swap two button rows and switch the fields
 * between AllowEdit and DissAllow, while restore fetches the record again. Update runs Validate,
 * which copies the field text into the *_s strings through GetData and checks them in a fixed
 * chain. Only when every check passes does UpdateDate send those strings as a Volley request, and
 * the progress bar shown on update is hidden by whichever step ends the attempt.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import garlenix.societymanagement.db_code.SocietyDetails;
import garlenix.societymanagement.db_code.SocietyDetailsUpdate;
import garlenix.societymanagement.db_code.Validation;

/**
 * Activity that is its own click listener: all five buttons route through onClick, which branches
 * on the clicked view's ID.
 */
public class Society_full_details extends AppCompatActivity implements View.OnClickListener {

    private Button   edit, update, cancel,  restore,data_update;
    private EditText society, reg_no, address, email, contact, bank_name, bank_acc, bank_ifsc, flats,
            admin_name, admin_ID, admin_Pass;
    /**
     * Two button rows that edit and cancel show and hide in turn, so only one row is visible at a
     * time.
     */
    private LinearLayout f1, f2;

    ProgressBar   pgbar;

    /**
     * Reassigned on each fetch and update, and read only for the SO_ID entry.
     */
    SharedPreferences pref;
    /**
     * Line where validation messages and server reply codes are written for the user.
     */
    TextView status;

    /**
     * Plain-text snapshot of the form. Only GetData writes it, and Validate and UpdateDate read
     * it. Each string stays empty until the first GetData call.
     */
    String society_s = "", reg_no_s = "", address_s = "", email_s = "", contact_s = "", bank_name_s = "",
            bank_acc_s = "", bank_ifsc_s = "", flats_s = "", admin_name_s = "", admin_ID_s = "",
            admin_Pas_s = "";

    /**
     * Binds the views, registers this activity on every button, locks the fields, then starts the
     * fetch of the saved record. The fetch is asynchronous, so the fields stay empty until the
     * reply arrives. An exception from DissAllow is shown as a toast instead of ending onCreate,
     * so the fetch still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_full_details);

        edit = findViewById(R.id.admin_soc_edit);
        update = findViewById(R.id.admin_soc_update);
        cancel = findViewById(R.id.admin_soc_cancel);
        restore = findViewById(R.id.admin_soc_restore);
        data_update =  findViewById(R.id.update_data);
        pgbar = findViewById(R.id.soc_del_progress_bar);
        status = findViewById(R.id.soc_details_status);
        society = findViewById(R.id.soc_details_name);
        reg_no = findViewById(R.id.soc_details_reg);
        address = findViewById(R.id.soc_details_addr);
        email = findViewById(R.id.soc_details_email);
        contact = findViewById(R.id.soc_details_contact);
        bank_name = findViewById(R.id.soc_details__bankname);
        bank_acc = findViewById(R.id.soc_details_bankacc);
        bank_ifsc = findViewById(R.id.soc_details_bankifsc);
        flats = findViewById(R.id.soc_details_flat);
        admin_name = findViewById(R.id.soc_details_adminname);
        admin_ID = findViewById(R.id.soc_details_adminID);
        admin_Pass = findViewById(R.id.soc_details_pass);

        f1 = findViewById(R.id.soc_fir_btn_lay);
        f2 = findViewById(R.id.soc_sec_btn_lay);

        edit.setOnClickListener(this);
        update.setOnClickListener(this);
        cancel.setOnClickListener(this);
        data_update.setOnClickListener(this);
        restore.setOnClickListener(this);
        try{
            DissAllow();
        }catch (Exception e){Toast.makeText(getApplicationContext(), "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();}

        GetDefaultDetails();

    }

    /**
     * Edit and cancel change only visibility and editability. Cancel keeps whatever text was
     * typed, and only restore fetches the stored values again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_soc_edit:
                // v.VISIBLE is the static View constant reached through the instance, so its value
                // does not depend on v.
                f2.setVisibility(v.VISIBLE);
                f1.setVisibility(v.INVISIBLE);
                AllowEdit();
                break;
            case R.id.admin_soc_cancel:
                f2.setVisibility(v.INVISIBLE);
                f1.setVisibility(v.VISIBLE);
                DissAllow();
                break;
            case R.id.admin_soc_restore:
                GetDefaultDetails();
            break;
            case R.id.admin_soc_update:{
                // The bar is shown before validating. Validate hides it when a check fails, and
                // the UpdateDate reply listener hides it when the server answers. An exception
                // thrown by either is caught here, and its message goes to the status line.
                try {pgbar.setVisibility(v.VISIBLE);
                    if(Validate())
                        UpdateDate();}
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Something went Wrong try again", Toast.LENGTH_SHORT).show();
                    status.setText(e.getMessage()); }
                }
                break;
            case R.id.update_data:{
                // Opens secrate_data_update. This is the last case, so it needs no break.
                Intent data = new Intent(getApplicationContext(),secrate_data_update.class);
                startActivity(data);
            }
        }
    }

    /**
     * Unlocks every field for keyboard input and tints their underlines blue to mark edit mode.
     * The password field keeps TYPE_TEXT_VARIATION_PASSWORD, so its text stays masked while it can
     * be edited.
     */
    public  void AllowEdit(){
        society.setInputType(InputType.TYPE_CLASS_TEXT);
        reg_no.setInputType(InputType.TYPE_CLASS_TEXT);
        address.setInputType(InputType.TYPE_CLASS_TEXT);
        email.setInputType(InputType.TYPE_CLASS_TEXT);
        contact.setInputType(InputType.TYPE_CLASS_TEXT);
        bank_name.setInputType(InputType.TYPE_CLASS_TEXT);
        bank_acc.setInputType(InputType.TYPE_CLASS_TEXT);
        bank_ifsc.setInputType(InputType.TYPE_CLASS_TEXT);
        flats.setInputType(InputType.TYPE_CLASS_TEXT);
        admin_name.setInputType(InputType.TYPE_CLASS_TEXT);
        admin_ID.setInputType(InputType.TYPE_CLASS_TEXT);
        admin_Pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // mutate() gives each background its own drawable state, so the color filter does not
        // spread to other views that share the same background resource.
        society.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        reg_no.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        address.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        email.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        contact.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        bank_name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        bank_acc.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        bank_ifsc.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        flats.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        admin_name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        admin_ID.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        admin_Pass.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);

    }
    /**
     * Reverse of AllowEdit: TYPE_NULL stops the keyboard from editing the fields, and the tint
     * goes back to white. The text itself is left as it is.
     */
    public  void DissAllow(){
        society.setInputType(InputType.TYPE_NULL);
        reg_no.setInputType(InputType.TYPE_NULL);
        address.setInputType(InputType.TYPE_NULL);
        email.setInputType(InputType.TYPE_NULL);
        contact.setInputType(InputType.TYPE_NULL);
        bank_name.setInputType(InputType.TYPE_NULL);
        bank_acc.setInputType(InputType.TYPE_NULL);
        bank_ifsc.setInputType(InputType.TYPE_NULL);
        flats.setInputType(InputType.TYPE_NULL);
        admin_name.setInputType(InputType.TYPE_NULL);
        admin_ID.setInputType(InputType.TYPE_NULL);
        admin_Pass.setInputType(InputType.TYPE_NULL);
        // Masking is applied again after the input type change, so the password stays hidden in
        // read-only mode.
        admin_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());

        society.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        reg_no.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        address.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        email.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        contact.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        bank_name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        bank_acc.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        bank_ifsc.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        flats.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        admin_name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        admin_ID.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        admin_Pass.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);


    }
    /**
     * Copies the current text of all twelve fields into the snapshot strings. Validate and
     * UpdateDate each call it first, so they work on what is on screen at that moment, even if it
     * was never saved.
     */
    public void GetData() {
        society_s = society.getText().toString();
        reg_no_s = reg_no.getText().toString();
        address_s = address.getText().toString();
        email_s = email.getText().toString();
        contact_s = contact.getText().toString();
        bank_name_s = bank_name.getText().toString();
        bank_acc_s = bank_acc.getText().toString();
        bank_ifsc_s = bank_ifsc.getText().toString();
        flats_s = flats.getText().toString();
        admin_name_s = admin_name.getText().toString();
        admin_ID_s = admin_ID.getText().toString();
        admin_Pas_s = admin_Pass.getText().toString();

    }

    /**
     * Sends the edited form. It rereads the fields, takes the society ID from the admin_session
     * preferences (null when SO_ID was never stored) and queues a SocietyDetailsUpdate request.
     * The request's listener reacts to the server's one-word reply.
     */
    public void UpdateDate() {

        GetData();
        pref = getSharedPreferences("admin_session", Context.MODE_PRIVATE);
        String soID = pref.getString("SO_ID", null);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers responses on the main thread, so views can be changed here
                // directly. The raw reply is toasted first, and the known codes then set the
                // status line. A reply that matches none of the codes only gets the raw toast and
                // the hidden bar.
                try {

                            pgbar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                            // Replies are compared with equals, so case and whitespace must match
                            // exactly. For example, "Updated" followed by a newline falls through
                            // every branch.
                            if (response.equals("AlreadyContact")) {
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Contact No Already Exist ");
                                Toast.makeText(getApplicationContext(), "Contact Already Exist", Toast.LENGTH_LONG).show();
                            } else if (response.equals("AlreadyEmail")) {
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Email ID Already Exist ");
                                Toast.makeText(getApplicationContext(), "Email IDAlready Exist", Toast.LENGTH_LONG).show();
                            }
                            else if (response.equals("AlreadyAdmin")) {
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Admin ID Already Exist ");
                                Toast.makeText(getApplicationContext(), "Admin ID Already Exist", Toast.LENGTH_LONG).show();
                            } else if (response.equals("Updated")) {
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Details Updated Sucessful");
                                GetDefaultDetails();
                                Toast.makeText(getApplicationContext(), "Details Updated Sucessful", Toast.LENGTH_LONG).show();

                            } else if (response.equals("Exception")) {
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText(response);
                                Toast.makeText(getApplicationContext(), "Invalid Data Found try again", Toast.LENGTH_LONG).show();
                            }
                }catch (Exception e){pgbar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();e.printStackTrace();}

            }
        };

        // soID comes first, then the form values. The array is positional, so changing its order
        // changes which value reaches which slot of the request.
        String[] argument = {soID, society_s, reg_no_s, address_s, email_s, contact_s,
                bank_name_s, bank_acc_s, bank_ifsc_s, flats_s, admin_name_s, admin_ID_s,
                admin_Pas_s};
        SocietyDetailsUpdate societyData = new SocietyDetailsUpdate(argument, responseListener);

        // A new RequestQueue is built for each update instead of one being kept on the activity.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(societyData);
    }


    /**
     * Fetches the stored record for the same SO_ID and writes it into the fields, overwriting any
     * unsaved edits. The reply must be a JSON object holding a SocietyDetails object. Its keys map
     * to fields as listed below; for example, tot_flats fills flats and admin_userid fills
     * admin_ID.
     */
    public void GetDefaultDetails() {
        pref = getSharedPreferences("admin_session", Context.MODE_PRIVATE);
        String soID = pref.getString("SO_ID", null);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any parsing or missing-key error is only printed to the log, so the user
                    // sees no message and the fields keep their previous text.
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    JSONObject jsonObject = jsonResponse.getJSONObject("SocietyDetails");

                    // getString throws when a key is missing, so the fields are set in order until
                    // the first missing key, and those after it keep their old text.
                    society.setText(jsonObject.getString("name"));
                    reg_no.setText(jsonObject.getString("reg_no"));
                    address.setText(jsonObject.getString("address"));
                    email.setText(jsonObject.getString("email"));
                    contact.setText(jsonObject.getString("contact"));
                    bank_name.setText(jsonObject.getString("bank_name"));
                    bank_acc.setText(jsonObject.getString("bank_acc"));
                    bank_ifsc.setText(jsonObject.getString("bank_ifsc"));
                    flats.setText(jsonObject.getString("tot_flats"));
                    admin_name.setText(jsonObject.getString("admin_name"));
                    admin_ID.setText(jsonObject.getString("admin_userid"));
                    admin_Pass.setText(jsonObject.getString("admin_pass"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        SocietyDetails society_details = new SocietyDetails(soID, responseListener);

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(society_details);
    }
    /**
     * Checks the form in a fixed order: society name, email, contact, flat count, address, admin
     * name, admin ID, password, then the three bank fields. The first failing field gets focus and
     * a toast, and most failures also write a status message. Every later flag is set false
     * without a message, so only the first problem is reported. The method returns true only when
     * no check failed. A field counts as entered only past a length threshold: two characters for
     * most fields, one for the flat count.
     */
    public boolean Validate(){
        GetData();
        Validation validation = new Validation();

        // Each flag also carries the result of the checks before it, so a failure skips the later checks
        Boolean societyname=true,emailid=true,contactno=true,flatcount=true,fulladdress=true,adminname=true,adminID=true,adminPass=true,bankname=true,account=true,ifsc=true,Faild =false;

        // A one-character name counts as missing. For example, "A" gives "Please Enter Society
        // Name" without reaching SocietyName.
        if(society_s.length()>1){

            if(validation.SocietyName(society_s)){
                societyname = true;
            }else {

                society.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Society Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
                societyname=false;
                Faild = true;
            }

        }else {

            status.setText("Please Enter Society Name");
            society.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Society Name", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
            societyname =false;
            Faild=true;
        }
        // Example: an empty society name leaves societyname false. This test then fails on that
        // flag, and the else branch only clears emailid, so the society name message stays on
        // screen.
        if(email_s.length()>1&& societyname==true){

            if(validation.EmailID(email_s)){
                emailid = true;
            }else {

                if(societyname==false) {
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                status.setText("Invalid Email ID");
                email.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Email ID", Toast.LENGTH_SHORT).show();
                emailid =false;
                Faild = true;}
            }

        }else {

            if(societyname==false) {
                pgbar.setVisibility(View.INVISIBLE);
                emailid =false;
            }else{
            status.setText("Please Enter Email ID");
            email.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Email ID", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
            emailid =false;
            Faild=true;}
        }

        // Contact through password follow the same pattern. A field's own check runs only while
        // the previous flag is true, and a false previous flag is passed on silently. The contact,
        // flat, address, admin ID and password checks show a toast but leave the status line
        // unchanged when the value is present but invalid.
        if(contact_s.length()>1 && emailid==true ){

            if(validation.PhoneNumber(contact_s)){
                contactno = true;
            }else {

                pgbar.setVisibility(View.INVISIBLE);
                contact.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Contact Number", Toast.LENGTH_SHORT).show();
                contactno =false;
                Faild = true;

            }

        }else {

            if(emailid==false) {
                pgbar.setVisibility(View.INVISIBLE);
                contactno =false;
            }else {
                status.setText("Please Enter Contact Number");
                contact.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
                contactno =false;
                Faild=true;}
        }
        // The flat count needs only one character, so "5" goes on to TotalFlat, while a
        // one-character value in the other required fields counts as empty.
        if(flats_s.length()>0 && contactno==true ){

            if(validation.TotalFlat(flats_s)){
                flatcount=true;
            }else {

                pgbar.setVisibility(View.INVISIBLE);
                flats.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Flat Count", Toast.LENGTH_SHORT).show();
                flatcount=false;
                Faild = true;

            }

        }else {

            if(contactno==false) {
                pgbar.setVisibility(View.INVISIBLE);
                flatcount=false;
            }else {
                status.setText("Please Enter Flat Count");
                flats.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter Flat Count", Toast.LENGTH_SHORT).show();
                flatcount=false;
                Faild=true;}
        }
        // Address is checked after the flat count even though it comes earlier in the snapshot. A
        // bad flat count therefore hides an address problem until the next attempt.
        if(address_s.length()>1 && flatcount==true ){

            if(validation.Address(address_s)){
                fulladdress=true;
            }else {

                pgbar.setVisibility(View.INVISIBLE);
                address.requestFocus();
                Toast.makeText(getApplicationContext(), "Enter Full Address", Toast.LENGTH_SHORT).show();
                fulladdress=false;
                Faild = true;

            }

        }else {

            if(flatcount==false) {
                pgbar.setVisibility(View.INVISIBLE);
                fulladdress=false;
            }else {
                status.setText("Please Enter Address");
                address.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                fulladdress=false;
                Faild=true;
            }
        }
        if(admin_name_s.length()>1&& fulladdress==true ){

            if(validation.Full_Name(admin_name_s)){
                adminname=true;
            }else {

                admin_name.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
                adminname=false;
                Faild = true;

            }

        }else {

            if(fulladdress==false) {
                pgbar.setVisibility(View.INVISIBLE);
                adminname=false;
            }else {
            status.setText("Please Enter Name");
            admin_name.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
            adminname=false;
            Faild=true;}
        }
        // The admin ID is checked only after the admin name has passed, so an invalid name and an
        // invalid ID are reported on separate attempts.
        if(admin_ID_s.length()>1 && adminname==true){

            if(validation.AdminUserID(admin_ID_s)){
                adminID = true;
            }else {

                pgbar.setVisibility(View.INVISIBLE);
                admin_ID.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid AdminID", Toast.LENGTH_SHORT).show();
                adminID =false;
                Faild = true;
            }

        }else {

            if(adminname==false) {
                pgbar.setVisibility(View.INVISIBLE);
                adminID =false;
            }else {
                status.setText("Please Enter AdminID");
                admin_ID.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Enter AdminID", Toast.LENGTH_SHORT).show();
                adminID =false;
                Faild=true;}
        }

        if(admin_Pas_s.length()>1 && adminID==true){

            // The password goes through the same AdminUserID check as the admin ID, so it must
            // meet whatever that check accepts.
            if(validation.AdminUserID(admin_Pas_s)){
                adminPass = true;
            }else {

                pgbar.setVisibility(View.INVISIBLE);
                admin_Pass.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Password", Toast.LENGTH_SHORT).show();
                adminPass =false;
                Faild = true;
            }

        }else {

            if(adminID==false) {
                pgbar.setVisibility(View.INVISIBLE);
                adminPass =false;
            }else {
                status.setText("Please Password");
                admin_Pass.requestFocus();
                Toast.makeText(getApplicationContext(), "Please Password", Toast.LENGTH_SHORT).show();
                adminPass =false;
                Faild=true;
            }
        }

        // The bank fields are optional. When one has fewer than two characters, its check is
        // skipped and its flag copies the previous one; for example, an empty bank name after all
        // earlier checks passed leaves bankname true. A bank name that is entered goes through
        // Full_Name, the same check as the admin name.
        if(bank_name_s.length()>1 && adminPass==true){

            if(validation.Full_Name(bank_name_s)){
                bankname = true;
            }else {

                if(adminPass==false) {
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid Bank Name");
                    bank_name.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Bank Name", Toast.LENGTH_SHORT).show();
                    bankname =false;
                    Faild = true;}
            }

        }else {
            bankname = adminPass;
        }
        // The account number is checked with BankAcc only when entered and only while the chain is
        // still passing. Otherwise account inherits bankname.
        if(bank_acc_s.length()>1 && bankname==true){

            if(validation.BankAcc(bank_acc_s)){
                account = true;
            }else {

                if(bankname==false) {
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid Account Number");
                    bank_acc.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Account Number", Toast.LENGTH_SHORT).show();
                    account =false;
                    Faild = true;}
            }

        }else {
            account = bankname;
        }
        // The IFSC code is the last link. Its flag therefore ends up false if any earlier check
        // failed, and true otherwise, unless the code itself is entered and rejected.
        if(bank_ifsc_s.length()>1&& account==true){

            if(validation.BankIFSC(bank_ifsc_s)){
                ifsc = true;
            }else {

                if(account==false) {
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid IFSC Code");
                    bank_ifsc.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
                    ifsc =false;
                    Faild = true;}
            }

        }else {
            ifsc = account;
        }
        // Every failure sets its own flag false, and that false value is carried down the chain to
        // ifsc. So ifsc ends false whenever Faild is true, and a false result hides the progress
        // bar here as well.
        if(Faild==false && ifsc==true){
            return  true;
        }else if(ifsc == false){
            pgbar.setVisibility(View.INVISIBLE);
            return false;
        }else {Toast.makeText(getApplicationContext(), "Please Enter the valid Data", Toast.LENGTH_SHORT).show(); pgbar.setVisibility(View.INVISIBLE);}
        return false;
    }
}
