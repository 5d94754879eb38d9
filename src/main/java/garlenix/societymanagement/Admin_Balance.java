/*
 * Admin screen with three rows, each made of a flat spinner, a name label, a pending-amount field
 * and an amount field. All of these are static fields, so the static helpers and network callbacks
 * can reach them. On creation it requests the society's flat list, using the SO_ID from the admin
 * preferences, and loads that same list into all three spinners. Choosing a flat in a row sends a
 * details request that fills that row's name and pending amount. Row one records a payment that
 * must not exceed the pending amount, and row three adds an amount to a flat's account; after
 * either succeeds, rows one and three are reloaded and Admin_Society's getDefaultData, GetMembers
 * and GetDetails are called.
 */
package garlenix.societymanagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.db_code.AcceptPayments;
import garlenix.societymanagement.db_code.AddAmountToAccount;
import garlenix.societymanagement.db_code.FlatDetails;
import garlenix.societymanagement.db_code.GetUserPaymentDetails;

/**
 * One listener instance serves all six buttons, and onClick tells them apart by view id.
 */
public class Admin_Balance extends Fragment implements  View.OnClickListener{
    public static Button accept,accept1,accept2;
    public static Spinner flat_list,flat_list1,flat_list2;
    public static TextView name,name1,name2;
    public static EditText pending_amt,pending_amt1,pending_amt2,pay_amount,pay_amount1,pay_amount2;
    /**
     * Set from getContext() in onCreateView. Every toast and request queue in the static helpers
     * uses it, so those helpers depend on the view having been created first.
     */
    public static Context context;
    /**
     * Obtained from AdminHome.GetPref(). Each request reads the society id from its SO_ID key, and
     * passes null when the key is absent.
     */
    public static SharedPreferences shPref;
    /**
     * amountToPay and pendingAmount are copies of row one's fields, made by GetData and read by
     * validate and SendData. The request methods read their own local ID instead of this field.
     */
    public static String ID="", amountToPay="", pendingAmount="";
    public static Button Reset,Reset1,Reset2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the returned view to container
        // itself.
        final View v=inflater.inflate(R.layout.admin_balance,container,false);
        // Any failure while finding or wiring views is caught and shown as a toast, and the partly
        // wired view is still returned.
        try {
            context=getContext();
            shPref=AdminHome.GetPref();
            accept=(Button) v.findViewById(R.id.abb_accept);
            accept1=(Button) v.findViewById(R.id.abb_accept1);
            accept2=(Button) v.findViewById(R.id.abb_accept2);
            Reset=(Button) v.findViewById(R.id.abb_reset);
            Reset1=(Button) v.findViewById(R.id.abb_reset1);
            Reset2=(Button) v.findViewById(R.id.abb_reset2);
            flat_list=(Spinner)v.findViewById(R.id.abb_flat_list);
            flat_list1=(Spinner)v.findViewById(R.id.abb_flat_list1);
            flat_list2=(Spinner)v.findViewById(R.id.abb_flat_list2);
            name=(TextView)v.findViewById(R.id.abb_name);
            name1=(TextView)v.findViewById(R.id.abb_name1);
            name2=(TextView)v.findViewById(R.id.abb_name2);
            pending_amt=(EditText)v.findViewById(R.id.abb_pending_amt);
            pending_amt1=(EditText)v.findViewById(R.id.abb_pending_amt1);
            pending_amt2=(EditText)v.findViewById(R.id.abb_pending_amt2);
            pay_amount=(EditText)v.findViewById(R.id.abb_amt_pay);
            pay_amount1=(EditText)v.findViewById(R.id.abb_amt_pay1);
            pay_amount2=(EditText)v.findViewById(R.id.abb_amt_pay2);
            accept.setOnClickListener(this);
            accept1.setOnClickListener(this);
            accept2.setOnClickListener(this);
            Reset.setOnClickListener(this);
            Reset1.setOnClickListener(this);
            Reset2.setOnClickListener(this);
            // Each DefaultData call queues its own flat-list request, and every reply sets one
            // shared adapter on all three spinners.
            DefaultData();


            // Once the flat list is loaded, selecting a flat in row one, including the spinner's
            // initial selection, reloads that row's name and pending amount.
            flat_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    userDetails();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            DefaultData();
            flat_list1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    userDetails1();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            DefaultData();
            flat_list2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    userDetails2();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception ex){
            // The exception message is appended to a fixed prefix; a null message shows as the
            // text null.
            Toast.makeText(context,"error From Balance"+ex.getMessage(),Toast.LENGTH_LONG).show();

        }

        return v;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Row one copies its two fields, checks them, and sends the payment only when validate
            // passes.
            case R.id.abb_accept:{
                try {
                    GetData();
                    if(validate()){
                        SendData();}

                }catch (Exception ex){
                    Toast.makeText(context,"Error "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.abb_accept1:{
                break;
            }
            // Row three has no pending-amount check; AddAmount only requires the amount text to be
            // non-empty.
            case R.id.abb_accept2:{
                AddAmount();
                break;
            }
            // Each reset button clears only the amount field of its own row, and the name and
            // pending amount stay as they are.
            case R.id.abb_reset:{
                pay_amount.setText("");
                break;
            }
            case R.id.abb_reset1:{
                pay_amount1.setText("");
                break;
            }
            case R.id.abb_reset2:{
                pay_amount2.setText("");
                break;
            }


        }
    }
    /**
     * Needs context, shPref and all three spinners to be set already, because both the request and
     * its reply handler use them.
     */
    public static void DefaultData(){

        try {

            // Response received from the server
            Response.Listener<String> responseListener = new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        // Replies of five characters or fewer are treated as no data. A longer
                        // reply is parsed as a JSON object holding an All_Details array; an empty
                        // array gives all three spinners an empty adapter.
                        if(response.length()>5) {
                            JSONObject jsonResponse = new JSONObject(response.toString());
                            JSONArray jsonMainNode = jsonResponse.getJSONArray("All_Details");
                            // Each array entry must carry a flat key. A missing key throws a
                            // JSONException, the catch shows it, and the spinners are left
                            // unchanged.
                            JSONObject[] jo = new JSONObject[jsonMainNode.length()];
                            for(int i =0; i<jsonMainNode.length();i ++ ) {
                                jo[i] = jsonMainNode.getJSONObject(i);
                            }
                            List<String> flats=new ArrayList<String>();

                            for (int i =0; i<jo.length; i++){
                                flats.add(jo[i].getString("flat"));
                            }

                            // One adapter instance is shared by the three spinners, so they always
                            // list the same flats in the same order.
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                                    R.layout.support_simple_spinner_dropdown_item,
                                    flats);

                            flat_list.setAdapter(spinnerArrayAdapter);
                            flat_list1.setAdapter(spinnerArrayAdapter);
                            flat_list2.setAdapter(spinnerArrayAdapter);
                        }
                        else{
                            Toast.makeText(context,"Not Found",Toast.LENGTH_SHORT).show();
                        }}

                    catch (Exception ex){
                        Toast.makeText(context,"Error from b2 "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            };
            String ID = shPref.getString("SO_ID", null);

            FlatDetails flatRequest = new FlatDetails(ID, responseListener);

            // A new Volley queue is created on every call rather than reused.
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.add(flatRequest);
        }catch (Exception ex){
            Toast.makeText(context,"Error from B1 "+ex.getMessage(),Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Static, so the SendData and AddAmount callbacks can refresh row one. On a spinner with no
     * items, getSelectedItem() returns null, and the toString call then throws out of this method.
     */
    public static void userDetails(){
        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // The reply must hold a UserDetails object with name and bal_amt keys. A parse
                    // error is swallowed by the empty catch, which leaves the row unchanged.
                    if(response.length()>5) {
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        JSONObject jo = jsonResponse.getJSONObject("UserDetails");
                        String nam =jo.getString("name");
                        String balAmt=jo.getString("bal_amt");

                        name.setText(nam);
                        pending_amt.setText(balAmt);
                    }
                    else{
                        Toast.makeText(context,"Not Found",Toast.LENGTH_SHORT).show();
                    }}

                catch (Exception ex){}
            }
        };

        // The trimmed spinner text is the flat key that goes with the society id.
        String flat= flat_list.getSelectedItem().toString().trim();
        String ID = shPref.getString("SO_ID", null);


        GetUserPaymentDetails requestPayment = new GetUserPaymentDetails(ID,flat, responseListener);

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(requestPayment);
    }
    /**
     * Fills the second row's name and pending amount for the flat chosen in its spinner.
     */
    public void userDetails1(){
        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Same reply shape as userDetails: a short reply shows Not Found, and a parse
                    // error is dropped silently.
                    if(response.length()>5) {
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        JSONObject jo = jsonResponse.getJSONObject("UserDetails");
                        String nam =jo.getString("name");
                        String balAmt=jo.getString("bal_amt");

                        name1.setText(nam);
                        pending_amt1.setText(balAmt);
                    }
                    else{
                        Toast.makeText(context,"Not Found",Toast.LENGTH_SHORT).show();
                    }}

                catch (Exception ex){}
            }
        };

        String flat= flat_list1.getSelectedItem().toString().trim();
        String ID = shPref.getString("SO_ID", null);


        GetUserPaymentDetails requestPayment = new GetUserPaymentDetails(ID,flat, responseListener);

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(requestPayment);
    }
    /**
     * Fills the third row for the flat chosen in its spinner.
     */
    public static void userDetails2(){
        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    if(response.length()>5) {
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        JSONObject jo = jsonResponse.getJSONObject("UserDetails");
                        String nam =jo.getString("name");
                        String balAmt=jo.getString("bal_amt");

                        name2.setText(nam);
                        pending_amt2.setText(balAmt);
                    }
                    else{
                        Toast.makeText(context,"Not Found",Toast.LENGTH_SHORT).show();
                    }}

                catch (Exception ex){}
            }
        };

        // Also called from the payment and top-up callbacks, so row three shows the server's new
        // balance after either change.
        String flat= flat_list2.getSelectedItem().toString().trim();
        String ID = shPref.getString("SO_ID", null);


        GetUserPaymentDetails requestPayment = new GetUserPaymentDetails(ID,flat, responseListener);

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(requestPayment);
    }

    /**
     * Must run before validate, which parses these copies rather than the fields. The text is
     * taken as typed, and trimming happens later in validate.
     */
    public static void GetData() {
        amountToPay=pay_amount.getText().toString();
        pendingAmount=pending_amt.getText().toString();
    }

    /**
     * Posts the row-one payment for the selected flat using amountToPay, so GetData and validate
     * are expected to have run first.
     */
    public  void SendData(){
        // Response received from the server
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any reply longer than one character counts as success. Success reloads rows one
                // and three, clears the amount field, and reloads Admin_Society's data.
                if(response.length()>1) {

                    Toast.makeText(context,"Payment Sucessful ",Toast.LENGTH_SHORT).show();
                    userDetails();
                    userDetails2();
                    pay_amount.setText("");
                    Admin_Society.getDefaultData();
                    Admin_Society.GetMembers();
                    Admin_Society.GetDetails();
                }
                else{
                    Toast.makeText(context,"Payment Fail Try again Later ",Toast.LENGTH_SHORT).show();
                }

            }
        };

        // The flat is read again at send time, so the payment goes to whatever flat row one's
        // spinner shows now.
        String flat= flat_list.getSelectedItem().toString().trim();
        String ID = shPref.getString("SO_ID", null);
        AcceptPayments receipt=new AcceptPayments(ID,flat,amountToPay, responseListener);
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(receipt);

    }
    /**
     * Returns true only when both strings parse as ints and amt <= pend. For example, pay 300
     * against pending 500 passes, and pay 600 against 500 is rejected with a toast. Empty or
     * non-numeric text fails through the catch.
     */
    public boolean validate(){
        // invalid starts false, is set true on either failure path, and the method returns its
        // negation.
        boolean invalid=false;
        try {
            int amt = Integer.parseInt(amountToPay.trim());
            int pend = Integer.parseInt(pendingAmount.trim());

            if (amt <= pend) {
                invalid = false;
            } else {
                Toast.makeText(context, "Pay Amount should less than or Equal to PendingAmount", Toast.LENGTH_SHORT).show();
                invalid = true;
            }
        } catch (Exception e) {
            // Parse failures land here, such as an empty pay field, or a pending field that is
            // still empty because no flat details have loaded yet.
            Toast.makeText(context,"Admin Balance"+ e.getMessage(),Toast.LENGTH_SHORT).show();
            invalid = true;
        }

        return !invalid;
    }
    /**
     * Adds the third row's amount to the flat picked in its spinner. Success requires the exact
     * reply "Saved".
     */
    public void AddAmount(){
        try {
            // Only emptiness is checked, after trimming; the amount text is then sent as typed,
            // without parsing.
            if (pay_amount2.getText().toString().trim().length() > 0) {

                Response.Listener<String> responseListener = new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Any reply other than exactly Saved is reported as failure, including a
                        // reply with surrounding whitespace.
                        if (response.equals("Saved")) {
                            Toast.makeText(context, "Amount Added Sucessful", Toast.LENGTH_SHORT).show();
                            userDetails();
                            userDetails2();
                            pay_amount2.setText("");
                            Admin_Society.getDefaultData();
                            Admin_Society.GetMembers();
                            Admin_Society.GetDetails();
                        } else {
                            Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();

                        }
                    }

                };

                // If row three's spinner has no items, getSelectedItem() is null; the resulting
                // exception is caught below and shown as the invalid-amount toast.
                String flat = flat_list2.getSelectedItem().toString().trim();
                String ID = shPref.getString("SO_ID", null);
                AddAmountToAccount addAmountRequest = new AddAmountToAccount(ID, flat,pay_amount2.getText().toString(), responseListener);
                RequestQueue queue = Volley.newRequestQueue(context);
                queue.add(addAmountRequest);
            }
            else{
                Toast.makeText(context,"Please Enter the Amount",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            Toast.makeText(context," from Abmin Balnce Invalid Amount",Toast.LENGTH_SHORT).show();
        }
    }

}
