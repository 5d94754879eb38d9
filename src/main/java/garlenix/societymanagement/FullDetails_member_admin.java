/*
 * Shows one society member's details to an admin and lets the admin edit, re-fetch, save or delete
 * them, or open the photo full screen. onCreate takes the member id from the intent and queues a
 * MemberDetails request through SendData. It then locks the fields; the response later fills the
 * fields, the photo and the user-type spinner. Edit swaps the button rows and unlocks the fields.
 * Update runs Validate, which snapshots the fields through GetData; only if Validate passes does
 * updateData snapshot them again and send Member_UpdateAdmin with the society id from AdminHome's
 * preferences. Server replies are plain strings, matched in listeners that update the progress
 * bar, status text and toasts.
 */
package garlenix.societymanagement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

import garlenix.societymanagement.db_code.AdharValidation;
import garlenix.societymanagement.db_code.DeleteMember;
import garlenix.societymanagement.db_code.MemberDetails;
import garlenix.societymanagement.db_code.Member_UpdateAdmin;
import garlenix.societymanagement.db_code.Validation;

public class FullDetails_member_admin extends AppCompatActivity implements View.OnClickListener {
    /**
     * Member id handed in by the previous activity under "admin_data". SendData always fetches
     * with this value, not with the id field's current text.
     */
    String userID = "";
    /**
     * Photo URL from the last details response. It is passed to Full_ImageView when the photo is
     * tapped and stays at its initial value until a response arrives.
     */
    String Img_Path = "";
    /**
     * Snapshot of the form written by GetData. Validate and updateData read these strings rather
     * than the EditTexts.
     */
    String ID_s = "";
    String name_s = "";
    String flat_s = "";
    String contact_s = "";
    String email_s = "";
    String adhar_s = "";
    /**
     * Spinner choice wrapped as "( X )" for the server. SendData strips the same wrapper when it
     * reads the type back.
     */
    String type_User = "";
    /**
     * Two button rows swapped by Edit and Cancel, so only one is visible at a time.
     */
    private LinearLayout f1, f2;
    private Button edit, update, cancel, restore, delete;
    private EditText id, name, flat, contact, email, adhar;
    /**
     * user_ty mirrors the spinner's text through the selection listener. user_id and pass only
     * show server values and are never read back.
     */
    private EditText user_id, pass, user_ty;
    ProgressBar pgbar;
    TextView status;
    private Spinner user_type;
    private CircleImageView userImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_details_member_admin);
        //Getting UserID From PRevious Activity
        userID = (String) getIntent().getExtras().get("admin_data");
        f1 = findViewById(R.id.admin_fir_btn_lay);
        f2 = findViewById(R.id.admin_sec_btn_lay);
        pgbar = findViewById(R.id.full_d_progress_bar);
        status = findViewById(R.id.full_d_status);
        user_type = findViewById(R.id.admin_user_type);
        edit = findViewById(R.id.admin_full_edit);
        update = findViewById(R.id.admin_full_update);
        cancel = findViewById(R.id.admin_full_cancel);
        restore = findViewById(R.id.admin_full_restore);
        delete = findViewById(R.id.admin_full_del);

        user_ty = findViewById(R.id.admin_user_e);
        //Full details of the Users
        id = findViewById(R.id.admin_ful_ID);
        name = findViewById(R.id.admin_ful_name);
        flat = findViewById(R.id.admin_ful_flat);
        contact = findViewById(R.id.admin_ful_contact);
        email = findViewById(R.id.admin_full_email);
        adhar = findViewById(R.id.admin_ful_adhar);
        userImg = findViewById(R.id.admin_ful_user_logo);
        user_id = findViewById(R.id.admin_ful_userid);
        pass = findViewById(R.id.admin_ful_pass);
        edit.setOnClickListener(this);
        update.setOnClickListener(this);
        cancel.setOnClickListener(this);
        restore.setOnClickListener(this);
        delete.setOnClickListener(this);
        userImg.setOnClickListener(this);
        //Send the Userid and  Get the details about
        id.setText(userID);
        // SendData only queues the request, so the fields are still empty when Disallows runs. The
        // response fills them later while they stay locked.
        SendData();
        //Disallows to edit All Editext
        Disallows();
        // The listener is attached while the request is still pending. As a result, the
        // setSelection done in the response also copies the matched type into user_ty.
        user_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = adapterView.getItemAtPosition(i).toString();
                // The item's text, for example Admin, is copied as is, without the "( X )"
                // wrapper.
                user_ty.setText(text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One listener serves the five buttons and the photo, told apart by view id.
        switch (view.getId()) {
            case R.id.admin_full_edit:
                // INVISIBLE rather than GONE keeps both rows' space reserved, so the layout does
                // not shift when the rows swap.
                f1.setVisibility(View.INVISIBLE);
                f2.setVisibility(View.VISIBLE);
                //Allaw Edit in EdiText
                AllowEdit();
                break;

            case R.id.admin_full_update:
                try {
                    // The bar is shown before validation. Every failing Validate path hides it; on
                    // success it stays up until one of updateData's response branches hides it.
                    pgbar.setVisibility(View.VISIBLE);
                    //DataBase Updates
                    if (Validate())
                        updateData();

                } catch (Exception e) {
                    // Catches only errors thrown while validating or queuing the request. Errors
                    // inside the reply are handled in updateData's listener.
                    Toast.makeText(getApplicationContext(), "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.admin_full_cancel:
                // Cancel only locks the fields and swaps the rows back. Edited text stays in the
                // fields until Restore re-fetches.
                f1.setVisibility(View.VISIBLE);
                f2.setVisibility(View.INVISIBLE);
                //Disallow Edit in Editext
                Disallows();
                break;
            case R.id.admin_full_restore: {
                //Get the Perviews Data to User Insert
                SendData();

                break;
            }
            case R.id.admin_full_del:
                //Delete the Member
                DeleteMember();
                break;
            case R.id.admin_ful_user_logo:
                //To view the Image on The Full Screen
                Intent i = new Intent(getApplicationContext(), Full_ImageView.class);
                //send the String Path TO The full VIEW to show the FULL image
                i.putExtra("path", Img_Path);
                startActivity(i);
                break;
        }
    }

    /**
     * Sends a delete for the member whose id is in the id field. The activity closes only when the
     * server replies exactly "Deleted"; any other reply keeps the screen open with a toast.
     */
    public void DeleteMember() {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.equals("Deleted")) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "SomeThing Went Wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        DeleteMember Dm = new DeleteMember(id.getText().toString(), listener);
        // Each request method here creates its own Volley queue and adds one request to it.
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(Dm);
    }

    /**
     * Copies the current field text into the _s fields. It is called by Validate and again by
     * updateData, so both see the same values as long as nothing changes in between.
     */
    public void GetData() {
        ID_s = id.getText().toString();
        name_s = name.getText().toString();
        flat_s = flat.getText().toString();
        contact_s = contact.getText().toString();
        email_s = email.getText().toString();
        adhar_s = adhar.getText().toString();
        // getSelectedItem needs the spinner to have a selection. An item Admin is stored as "(
        // Admin )".
        type_User = "( " + user_type.getSelectedItem().toString() + " )";


    }

    /**
     * Posts the edited member with the society id and interprets the reply. Each known reply code
     * hides the progress bar and writes a matching message to the status text and a toast; any
     * other reply text is shown as is.
     */
    public void updateData() {
        //Get all Data From the From Editext
        GetData();
        //Send Data to the Server
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every reply is first echoed raw in a long toast, before the branch-specific
                    // message.
                    Toast.makeText(getApplicationContext(), "result" + response, Toast.LENGTH_LONG).show();
                    if (response.equals("AlreadyFlat")) {
                        //If The Flat is there in The Data Base Fetch The Massage from exixt somebody
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Flat NO Already Exist ");
                        Toast.makeText(getApplicationContext(), "Flat Already Exist", Toast.LENGTH_SHORT).show();

                    } else if (response.equals("AlreadyName")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Name Already Exist ");
                        Toast.makeText(getApplicationContext(), "Name Already Exist", Toast.LENGTH_SHORT).show();

                    } else if (response.equals("AlreadyContact")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Contact No Already Exist ");
                        Toast.makeText(getApplicationContext(), "Contact Already Exist", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.equals("AlreadyEmail")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Email ID Already Exist ");
                        Toast.makeText(getApplicationContext(), "Email IDAlready Exist", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.equals("AlreadyAdharCard")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Adhar Card  is Already  Exist ");
                        Toast.makeText(getApplicationContext(), "Adhar Card is Already Exist", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.equals("AlreadyUserType")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        // This branch, like the Exception and fallback ones, makes the status view
                        // visible; the other branches only change its text.
                        status.setVisibility(View.VISIBLE);
                        status.setText("Admin Aleady  Exist ");
                        Toast.makeText(getApplicationContext(), "Admin is Already Exist", Toast.LENGTH_SHORT).show();

                    }
                    else if (response.equals("Done")) {
                        // A successful update leaves the fields editable and the Update row shown.
                        // Cancel locks them again.
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setText("Updated Sucessful");
                        Toast.makeText(getApplicationContext(), "User Updated Sucessful", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("Exception")) {
                        pgbar.setVisibility(View.INVISIBLE);
                        status.setVisibility(View.VISIBLE);
                        status.setText("Invalid Data Found ");
                        Toast.makeText(getApplicationContext(), "Invalid data Found try Again", Toast.LENGTH_SHORT).show();

                    } else {

                        pgbar.setVisibility(View.INVISIBLE);
                        status.setVisibility(View.VISIBLE);
                        status.setText(response);
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    pgbar.setVisibility(View.INVISIBLE);
                    status.setText(e.getMessage());
                    Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The society id comes from AdminHome's shared preferences under "SO_ID". When the key is
        // absent, null is passed on to Member_UpdateAdmin.
        SharedPreferences pref = AdminHome.GetPref();
        String so_id = pref.getString("SO_ID", null);
        //Server Request TO Update the User
        Member_UpdateAdmin Rm = new Member_UpdateAdmin(ID_s, name_s,
                flat_s, contact_s, email_s, adhar_s, so_id, type_User, listener);
        RequestQueue q = Volley.newRequestQueue(getApplicationContext());
        q.add(Rm);
    }

    /**
     * Unlocks the five detail fields by giving them a plain text input type and tints their
     * underline blue. The id, user id and password fields keep their layout settings.
     */
    public void AllowEdit() {
        name.setInputType(InputType.TYPE_CLASS_TEXT);
        flat.setInputType(InputType.TYPE_CLASS_TEXT);
        contact.setInputType(InputType.TYPE_CLASS_TEXT);
        email.setInputType(InputType.TYPE_CLASS_TEXT);
        adhar.setInputType(InputType.TYPE_CLASS_TEXT);
        //Set the Color of the editext
        name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        flat.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        contact.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        email.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);
        adhar.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_blue_dark), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Locks the same five fields with TYPE_NULL, so the soft keyboard does not edit them, and
     * turns their underline white to mark read-only mode.
     */
    public void Disallows() {
        //to Disallow the Edit in editext
        name.setInputType(InputType.TYPE_NULL);
        flat.setInputType(InputType.TYPE_NULL);
        contact.setInputType(InputType.TYPE_NULL);
        email.setInputType(InputType.TYPE_NULL);
        adhar.setInputType(InputType.TYPE_NULL);
        //Set White Line in editext
        name.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        flat.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        contact.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        email.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        adhar.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);

    }

    //Load the member details from the server
    public void SendData() {
        // The outer catch covers building and queuing the request; parsing errors are caught
        // inside the listener.
        try {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON object whose "UserDetails" object holds name,
                        // flat, contact, email, adhar, photo_path, userid, pass and user_type. A
                        // missing key throws, the catch shows a toast, and fields already set keep
                        // their new text.
                        JSONObject l = new JSONObject(response.toString());
                        JSONObject j = l.getJSONObject("UserDetails");
                        name.setText(j.getString("name"));
                        flat.setText(j.getString("flat"));
                        if (j.getString("contact") != null) {
                            contact.setText(j.getString("contact"));
                        }
                        email.setText(j.getString("email"));
                        if (j.getString("adhar") != null) {
                            adhar.setText(j.getString("adhar"));
                        }
                        // Img_Path is stored before the length check, so a short path still
                        // reaches Full_ImageView. Paths longer than three characters are loaded by
                        // Picasso; shorter ones show the bundled user_logo.
                        String path = j.getString("photo_path");
                        user_id.setText(j.getString("userid"));
                        pass.setText(j.getString("pass"));
                        //SEt the Path is there
                        Img_Path = path;
                        //Load it into the imageview
                        if (path.length() > 3) {
                            Picasso.get().load(path).into(userImg);
                        } else {
                            userImg.setImageResource(R.drawable.user_logo);
                        }
                        String user_ty = j.getString("user_type");
                        ArrayAdapter ad = (ArrayAdapter) user_type.getAdapter();
                        // Stripping "( " and " )" turns "( Admin )" into "Admin", so
                        // ArrayAdapter.getPosition can match the spinner item. A value not in the
                        // adapter gives -1.
                        int spinnerPosition = ad.getPosition(user_ty.replace("( ", "").replace(" )", ""));
                        user_type.setSelection(spinnerPosition);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            };
            // Requests by userID from the intent, so Restore always reloads the member the screen
            // was opened for.
            MemberDetails md = new MemberDetails(userID, listener);
            RequestQueue q = Volley.newRequestQueue(getApplicationContext());
            q.add(md);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Checks the fields in the order name, flat, contact, Aadhaar, email, showing a message and
     * focusing the failing field. flag becomes true only when the name passes, and later failures
     * clear it. in1 decides whether the next check runs. The result is true only if flag is true
     * and in1 ends as 1.
     */
    public boolean Validate() {
        GetData();
        Validation va = new Validation();
        AdharValidation aa = new AdharValidation();
        int in1;
        boolean flag;
        // The name needs at least two characters and must pass Validation.Full_Name. This is the
        // only place flag is set true.
        if (name_s.length() > 1) {
            if (va.Full_Name(name_s)) {
                in1 = 1;
                flag = true;
            } else {
                in1 = 0;
                flag = false;
                name.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
        } else {
            in1 = 0;
            flag = false;
            status.setText("Please Enter Name");
            name.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
        }
        // An empty flat fails. Any non-empty flat passes without further checks.
        if (flat_s.length() < 1 && in1 == 1) {
            in1 = 0;
            flag = false;
            status.setText("Please Enter Flat No");
            flat.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Flat No", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
        }
        // Contact is required. Two or more characters are checked by PhoneNumber; a shorter value
        // fails with Please Enter Contact Number, unless an earlier check already failed, in which
        // case only the bar is hidden.
        if (contact_s.length() > 1 && in1 == 1) {
            if (va.PhoneNumber(contact_s)) {
                in1 = 1;

            } else {
                contact.requestFocus();
                pgbar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Invalid Contact Number", Toast.LENGTH_SHORT).show();
                flag = false;
                in1 = 0;
            }
        } else if (in1 == 0) {
            pgbar.setVisibility(View.INVISIBLE);
        } else {
            flag = false;
            in1 = 0;
            status.setText("Please Enter Contact Number");
            contact.requestFocus();
            Toast.makeText(getApplicationContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();
        }
        // Aadhaar is optional. A value of one character or less skips the check and sets in1 back
        // to 1, so the email check can still run after an earlier failure, while flag stays false
        // and the result stays false.
        if (adhar_s.length() > 1 && in1 == 1) {
            in1 = 1;
            if (aa.validateAadharNumber(adhar_s)) {

            } else {
                if (in1 == 0) {
                    pgbar.setVisibility(View.INVISIBLE);
                } else {
                    in1 = 0;
                    flag = false;
                    status.setText("Invalid Adhar Card");
                    adhar.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Adhar Card Number", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            in1 = 1;
        }
        // Email is optional too; only values of two or more characters are checked by EmailID.
        if (email_s.length() > 1 && in1 == 1) {
            in1 = 1;
            if (va.EmailID(email_s)) {
                in1 = 1;
            } else {
                if (in1 == 0) {
                    pgbar.setVisibility(View.INVISIBLE);
                } else {
                    in1 = 0;
                    flag = false;
                    status.setText("Invalid Email ID");
                    email.requestFocus();
                    Toast.makeText(getApplicationContext(), "Invalid Email ID", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Example: a one-letter name leaves flag false and in1 at 0, and the contact step only
        // hides the bar. An empty Aadhaar then resets in1 to 1 and an empty email is skipped. The
        // else branch is reached with in1 at 1, so the generic Please Enter the valid Data toast
        // is added.
        if (flag == true && in1 == 1) {
            return true;


        } else {
            if (in1 == 0) {
                pgbar.setVisibility(View.INVISIBLE);

            } else {
                Toast.makeText(getApplicationContext(), "Please Enter the valid Data", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    }
}
