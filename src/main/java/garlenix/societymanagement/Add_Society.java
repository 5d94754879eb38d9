/*
 * Registers a housing society from a form screen. The user fills twelve text fields; validate()
 * copies their trimmed text into string fields through getData() and checks them in a fixed chain.
 * If every check passes, the strings go to the server in one Volley request. The response is
 * matched against four error codes to show a message, and any other reply counts as success: the
 * new admin user ID is kept in the "admin_login" preferences and the form is cleared. The register
 * listener, validate(), getData() and the response handler all share the string fields and the
 * progress bar.
 */
package garlenix.societymanagement;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import garlenix.societymanagement.db_code.Register_Society;
import garlenix.societymanagement.db_code.Validation;

/**
 * Each screen value lives twice, once in an EditText and once in the matching String field.
 * getData() copies one into the other, and the checks and the request read only the strings.
 */
public class Add_Society extends AppCompatActivity {

    /**
     * Listed in the same order that getData() reads them and that the Register_Society constructor
     * takes the values.
     */
    private EditText soc_name,soc_reg_no,mail,tot_flat,addr,contact,bank_name,account_no,IFSC,admin_full_name,admin_uid,pass;
    /**
     * The field status is bound to the view with id reg_status_down and status_down to reg_status.
     * Validation and response messages go to status, and Reset() clears both.
     */
    private TextView status,status_down;
    private Button register,reset;
    public AdView adView;

    /**
     * Starts as empty strings, so the length checks in validate() have a non-null value even
     * before getData() runs.
     */
    String name ="",reg_no ="",mail_id="",fl_count="",address="",phone = "",bank_n="",bank_acc = "",bank_ifsc = "",admin_name = "",admin ="" ,admin_pass="";

    private ProgressBar pgbar;


    /**
     * Assigned only in the success branch of the response listener.
     */
    SharedPreferences shPref ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_society);

        // Made visible when Register is tapped. Whenever validate() returns false, both false
        // branches of its final decision hide it again, so it stays visible only while a request
        // is pending.
        pgbar = (ProgressBar)findViewById(R.id.ad_progress);



        soc_name = (EditText)findViewById(R.id.society_name);
        soc_reg_no = (EditText)findViewById(R.id.society_num);
        mail = (EditText)findViewById(R.id.email_id);
        adView = (AdView)findViewById(R.id.adview);
        tot_flat = (EditText)findViewById(R.id.tot_flat);
        addr = (EditText)findViewById(R.id.soc_addr);
        contact = (EditText)findViewById(R.id.soc_contact);
        bank_name = (EditText)findViewById(R.id.bank_name);
        account_no = (EditText)findViewById(R.id.bank_acc_no);
        IFSC =(EditText)findViewById(R.id.IfSC);
        admin_full_name = (EditText)findViewById(R.id.admin_full_name);
        admin_uid = (EditText)findViewById(R.id.admin_uname);
        pass = (EditText)findViewById(R.id.admin_pass);
        status_down= (TextView)findViewById(R.id.reg_status);
        status = (TextView)findViewById(R.id.reg_status_down);
        register = (Button)findViewById(R.id.soc_Register);
        reset = (Button)findViewById(R.id.soc_reset);


        //      -------------------------------- Ad Request -----------------------------------------

        try {
            AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();
            adView.loadAd(adRequest);
        }catch (Exception ex){}

        // Registration runs in three steps: validate the form locally, send one network request,
        // then react to the server's text reply.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap. It is shown only after validate() passes, so
                // the "Verifying Data" message is replaced by "Saving...." before the user sees
                // it.
                final ProgressDialog dialog = new ProgressDialog(Add_Society.this);
                dialog.setMessage("Verifying Data.....");
                pgbar.setVisibility(View.VISIBLE);
                status.setText("");


            // validate() also refreshes the string fields through getData(), so the request built
            // below carries exactly the values that were checked.
            if(validate()){
                try {

                    dialog.show();
                    dialog.setMessage("Saving....");


                    // Volley delivers the reply to this listener. Each of the four known error
                    // codes dismisses the dialog, hides the bar and puts its own message into
                    // status.
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.equals("AlreadyContact")) {

                                pgbar.setVisibility(View.INVISIBLE);
                                dialog.dismiss();
                                status.setText("Contact No Already Exist ");
                                Toast.makeText(getApplicationContext(), "Contact Already Exist",Toast.LENGTH_LONG).show();

                            } else if (response.equals("AlreadyEmail")) {
                                dialog.dismiss();
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Email ID Already Exist ");
                                Toast.makeText(getApplicationContext(), "Email IDAlready Exist",Toast.LENGTH_LONG).show();
                            } else if (response.equals("AlreadyAdmin")) {
                                dialog.dismiss();
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Admin ID Already Exist ");
                                Toast.makeText(getApplicationContext(), "Admin ID Already Exist",Toast.LENGTH_LONG).show();
                            } else if (response.equals("Exception")) {
                                dialog.dismiss();
                                pgbar.setVisibility(View.INVISIBLE);
                                status.setText("Invalid Data Found");
                                Toast.makeText(getApplicationContext(), "Invalid Data Found",Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    pgbar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Registration Sucessfull You can Login Now",Toast.LENGTH_LONG).show();
                                    // Stores the admin ID from the last getData() so it can be
                                    // used to log in, and deletes any saved "admin_pass" entry.
                                    // The admin field still holds this value because Reset()
                                    // clears only the views, not the strings.
                                    shPref = getApplicationContext().getSharedPreferences("admin_login", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = shPref.edit();
                                    editor.putString("admin_userid",admin);
                                    editor.remove("admin_pass");
                                    editor.apply();
                                    editor.commit();
                                    // Runs after the preference write, so clearing the form does
                                    // not affect the saved ID.
                                    Reset();
                                }catch (Exception mE){
                                    status.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                    pgbar.setVisibility(View.INVISIBLE);
                                    status.setText(mE.getMessage());

                                }
                            }

                        }
                    };
                    // The twelve values are passed in the order declared in the constructor, so
                    // reordering either side would send fields under the wrong names.
                    Register_Society registerRequest=new Register_Society(name,reg_no,mail_id,fl_count,address,phone,bank_n,bank_acc,bank_ifsc,admin_name,admin,admin_pass,responseListener);

                    // A new request queue is created on every successful validation rather than
                    // shared between taps.
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    queue.add(registerRequest);
                }catch (Exception mm){
                    Toast.makeText(getApplicationContext(), mm.getMessage()+"Exception",Toast.LENGTH_LONG).show();
                }
            }
            }
        });


        // Reset only clears the form; no request is sent and no preference is touched.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Reset();
            }
        });

    }


    /**
     * Empties all twelve inputs and both status views. It is used by the reset button and after a
     * successful registration.
     */
    public void Reset(){
        soc_name.setText("");
        soc_reg_no.setText("");
        mail.setText("");
        tot_flat.setText("");
        addr.setText("");
        contact.setText("");
        bank_name.setText("");
        account_no.setText("");
        IFSC.setText("");
        admin_full_name.setText("");
        admin_uid.setText("");
        pass.setText("");
        status.setText("");
        status_down.setText("");
    }

    /**
     * Trims every field, so input made only of spaces counts as empty in the length checks.
     */
    public void getData(){
        name = soc_name.getText().toString().trim();
        reg_no = soc_reg_no.getText().toString().trim();
        mail_id = mail.getText().toString().trim();
        fl_count = tot_flat.getText().toString().trim();
        address = addr.getText().toString().trim();
        phone = contact.getText().toString().trim();
        bank_n = bank_name.getText().toString().trim();
        bank_acc = account_no.getText().toString().trim();
        bank_ifsc = IFSC.getText().toString().trim();
        admin_name = admin_full_name.getText().toString().trim();
        admin = admin_uid.getText().toString().trim();
        admin_pass = pass.getText().toString().trim();
    }

    /**
     * Returns true only when no error was recorded (val false) and all three admin checks passed
     * (adminFlag 1). Each failure shows a toast, moves focus to the field and, for most checks,
     * writes to status.
     */
    public boolean validate(){

        getData();

        // val records that at least one error message was raised; final_valitation holds the
        // result.
        boolean val = false,final_valitation;
        // societyFlag stays 1 only while every society check so far has passed. adminFlag becomes
        // 1 only if the admin checks start, which needs societyFlag to still be 1 at that point.
        int societyFlag=0,adminFlag=0;



        Validation validation = new Validation();


        // The gate needs two or more characters: "AB" is handed to SocietyName, while "A" goes to
        // the empty-name message.
        if(name.length() >1) {
            if (validation.SocietyName(name)) {
                societyFlag = 1;
            } else {
                val = true;
                soc_name.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Society Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
        }else {
            status.setText("Please  Enter Soiety Name");
            soc_name.requestFocus();
            val = true;
            Toast.makeText(getApplicationContext(), "Please Society Enter Name", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
        }

        // Each later society check runs only if everything before it passed. After the first
        // failure, the societyFlag == 0 branch just hides the bar, so at most one society message
        // is shown.
        if(mail_id.length() > 1  && societyFlag == 1) {
            if (validation.EmailID(mail_id)) {
                societyFlag = 1;
            } else {
                pgbar.setVisibility(View.INVISIBLE);
                mail.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Email ID", Toast.LENGTH_SHORT).show();
                societyFlag = 0;
                val = true;
            }
        }else if(societyFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        } else {
            status.setText("Please Enter Email ID Number");
            mail.requestFocus();
            societyFlag = 0;
            val = true;
            Toast.makeText(getApplicationContext(), "Please Email ID Number", Toast.LENGTH_SHORT).show();
        }

        // Here the gate is length > 0 rather than > 1, so a single-character count such as "5"
        // still reaches FlatCount.
        if(fl_count.length() > 0  && societyFlag == 1) {
            if (validation.FlatCount(fl_count)) {
                societyFlag = 1;
            } else {
                pgbar.setVisibility(View.INVISIBLE);
                tot_flat.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Flat Count Number", Toast.LENGTH_SHORT).show();
                societyFlag = 0;
                val = true;
            }
        }else if(societyFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        } else {
                status.setText("Please Enter Flat Count");
                tot_flat.requestFocus();
                societyFlag = 0;
                val = true;
                Toast.makeText(getApplicationContext(), "Please Enter Flat Count Less than 1000", Toast.LENGTH_SHORT).show();

        }

        if(address.length() > 1  && societyFlag == 1) {
            if (validation.Address(address)) {
                societyFlag = 1;
            } else {
                pgbar.setVisibility(View.INVISIBLE);
                addr.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Address", Toast.LENGTH_SHORT).show();
                societyFlag = 0;
                val = true;
            }
        }else if(societyFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        } else {
            status.setText("Please Enter Full Address");
            addr.requestFocus();
            societyFlag = 0;
            val = true;
            Toast.makeText(getApplicationContext(), "Please Enter Full Address", Toast.LENGTH_SHORT).show();

        }

        if(phone.length() > 1  && societyFlag == 1) {
            if (validation.PhoneNumber(phone)) {
                societyFlag = 1;
            } else {
                pgbar.setVisibility(View.INVISIBLE);
                contact.requestFocus();
                Toast.makeText(getApplicationContext(), "Invalid Contact Number", Toast.LENGTH_SHORT).show();
                societyFlag = 0;
                val = true;
            }
        }else if(societyFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        } else {
            status.setText("Please Enter Contact Number");
            contact.requestFocus();
            societyFlag = 0;
            val = true;
            Toast.makeText(getApplicationContext(), "Please Enter Contact Number", Toast.LENGTH_SHORT).show();

        }

        // The bank name, account number and IFSC fields are optional. If one has one character or
        // fewer it is skipped without a message and societyFlag is left as it was.
        if(bank_n.length() > 1  && societyFlag == 1) {
            if (validation.Full_Name(bank_n)) {
                societyFlag = 1;
            } else {
                if(societyFlag == 0){
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid Bank Name");
                    bank_name.requestFocus();
                    societyFlag = 0;
                    val = true;
                    Toast.makeText(getApplicationContext(), "Invalid Bank Name", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if(bank_acc.length() > 1  && societyFlag == 1) {
            if (validation.BankAcc(bank_acc)) {
                societyFlag = 1;
            } else {
                if(societyFlag == 0){
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid Bank Account Number");
                    account_no.requestFocus();
                    societyFlag = 0;
                    val = true;
                    Toast.makeText(getApplicationContext(), "Account Number Should less than 20 Digit", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if(bank_ifsc.length() > 1  && societyFlag == 1) {
            if (validation.BankIFSC(bank_ifsc)) {
                societyFlag = 1;
            } else {
                if(societyFlag == 0){
                    pgbar.setVisibility(View.INVISIBLE);
                }else {
                    status.setText("Invalid Bank IFSC Code");
                    IFSC.requestFocus();
                    societyFlag = 0;
                    val = true;
                    Toast.makeText(getApplicationContext(), "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
                }
            }
        }


        // When the admin name has one character or fewer, adminFlag stays 0 and no message is
        // shown. The user ID and password steps then only hide the bar.
        if(admin_name.length() > 1  && societyFlag == 1) {
            if (validation.Full_Name(admin_name)) {
                adminFlag = 1;
            } else {
                admin_full_name.requestFocus();
                adminFlag = 0;
                val = true;
                Toast.makeText(getApplicationContext(), "Invalid Admin Name", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
        }

        // Example: admin name "Ravi" passes and sets adminFlag 1, but user ID "r" has length 1, so
        // the else branch reports a missing user ID and clears adminFlag.
        if(admin.length() > 1  && adminFlag == 1) {
            if (validation.AdminUserID(admin)) {
                adminFlag = 1;
            } else {
                admin_uid.requestFocus();
                adminFlag = 0;
                val = true;
                Toast.makeText(getApplicationContext(), "UserID length Should less than 15 Digit", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
        }else if(adminFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        }else{
            status.setText("Please UserID");
            admin_uid.requestFocus();
            adminFlag = 0;
            val = true;
            Toast.makeText(getApplicationContext(), "Please Enter UserID", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
        }

        // Same pattern as the user ID step. It runs only while adminFlag is still 1 from the two
        // earlier admin checks.
        if(admin_pass.length() > 1  && adminFlag == 1) {
            if (validation.AdminPass(admin_pass)) {
                adminFlag = 1;
            } else {
                pass.requestFocus();
                adminFlag = 0;
                val = true;
                Toast.makeText(getApplicationContext(), "Password length Should Greater than 3 Digit", Toast.LENGTH_SHORT).show();
                pgbar.setVisibility(View.INVISIBLE);
            }
        }else if(adminFlag == 0){
            pgbar.setVisibility(View.INVISIBLE);
        }else{
            status.setText("Please Enter Password");
            pass.requestFocus();
            adminFlag = 0;
            val = true;
            Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
            pgbar.setVisibility(View.INVISIBLE);
        }


        // Covers the case where an error was raised and all three admin fields have one character
        // or fewer. It returns false, like the else branch below; both branches hide the bar.
        if (admin.length() <=1  &&  val == true && admin_pass.length() <=1 && admin_name.length() <=1) {
            final_valitation = false;
            pgbar.setVisibility(View.INVISIBLE);
        }else {
            // Example: every society field is valid and the admin name is empty. val is false but
            // adminFlag is 0, so the result is false with no message shown.
            if (val == false && adminFlag ==1  ) {
                final_valitation = true;
            } else {
                pgbar.setVisibility(View.INVISIBLE);
                final_valitation = false;
            }
        }
           return final_valitation;
    }




}
