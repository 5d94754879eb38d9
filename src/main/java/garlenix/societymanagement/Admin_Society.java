/*
 * Admin screen for the society fee. It shows the default monthly amount and cycle date, the days
 * left before the society can be added to the account, the totals of pending and balance amounts,
 * and each member's balance. Every widget, the context and the preferences are kept in static
 * fields. This lets the static loaders (getDefaultData, GetMembers, GetDetails) and the reply
 * listeners reach them, but only after onCreateView has set them. Creating the view and pressing
 * refresh both fire the same three loaders and attach the row listener. The add-payments button
 * sends the validated amount and date. The add-to-account button sends the amount only while
 * getDefaultData has left days_check false.
 */
package garlenix.societymanagement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.Classes.CustomListAdapter_Payment;
import garlenix.societymanagement.Classes.DatePicker;
import garlenix.societymanagement.Classes.Members_List_Payment;
import garlenix.societymanagement.db_code.AddSocietyToAccount;
import garlenix.societymanagement.db_code.DefaultSocietyAmount;
import garlenix.societymanagement.db_code.DefaultSocietyAmountSend;
import garlenix.societymanagement.db_code.PendingBalance;

public class Admin_Society  extends Fragment implements View.OnClickListener{
	/**
	 * These statics point at the views of the most recently created instance; each static method
	 * dereferences them without checks.
	 */
	public static Button add;
	public static ListView payment_list;
	public static Activity activity;
	public static SharedPreferences shrPref;
	public static Button add_society,soc_details,referesh;
	public  static EditText mont_amount;
	public static TextView cho_date,days_remain,tot_pending,tot_blance;
	/**
	 * Amount and Date hold the last values read by GetData, and Validate and the senders read them
	 * from here.
	 */
	public static String Amount="";
	public static String Date="";
	/**
	 * remain_count holds the day count from the last default-data reply, and the "Try After"
	 * message shows it.
	 */
	public static int remain_count=1;
	public static Context context;
	public static FragmentManager FM;
	public static TextView hidden_date;
	public static ProgressDialog dialog;
	public static   String[] All_Months={" ","January","February","March","April","May","Jun","July",
			"August","September","October","November","December"};
    /**
     * days_check is true while the server reports days remaining, and it blocks
     * Add_Society_Account.
     */
    public static boolean days_check;
    public static ProgressDialog pdialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View home_view = inflater.inflate(R.layout.admin_society, container, false);
		// Everything is inside one try, so a failure during setup shows a toast but still returns
		// the inflated view.
		try {

			FM = getFragmentManager();
			context = getContext();
			activity = getActivity();
			referesh=(Button)home_view.findViewById(R.id.society_to_referesh);
			add = (Button) home_view.findViewById(R.id.add_payments);
			shrPref = AdminHome.GetPref();
			pdialog = new ProgressDialog(getActivity());
			payment_list = (ListView) home_view.findViewById(R.id.payment_list_admin);
			add_society = (Button) home_view.findViewById(R.id.society_to_account);
			mont_amount = (EditText) home_view.findViewById(R.id.society_monthly_cost);
			cho_date = (TextView) home_view.findViewById(R.id.cho_date);
			hidden_date = (TextView) home_view.findViewById(R.id.hidden_date);
			days_remain = (TextView) home_view.findViewById(R.id.days_remaining);
			tot_pending = (TextView) home_view.findViewById(R.id.tot_pen_amt_Ads);
			tot_blance = (TextView) home_view.findViewById(R.id.tot_bal_amt_Ads);
			cho_date.setOnClickListener(this);
			add.setOnClickListener(this);
			add_society.setOnClickListener(this);
            referesh.setOnClickListener(this);

			// Each loader sends its own request; the replies can arrive in any order, and each one
			// fills only its own widgets.
			getDefaultData();
			GetMembers();
			ActionListner();
			GetDetails();
		} catch (Exception e) {
			Toast.makeText(getContext(), "Exception e" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return home_view;
	}
	/**
	 * Returns the FragmentManager saved by the last onCreateView, which is null before any view
	 * has been created.
	 */
	public static FragmentManager SetFragment() {

		return FM;
	}
	public static void GetDetails(){
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Replies of six characters or fewer are ignored; a longer reply must hold a
					// "DefaultDetails" object with "pending" and "balance".
					if(response.length()>6){
						JSONObject jobj = new JSONObject(response).getJSONObject("DefaultDetails");
						String pending = jobj.getString("pending");
						String blance = jobj.getString("balance");
						tot_blance.setText("Total Balance Amount Rs." + blance + " /-");
						tot_pending.setText("Total Pending Amount Rs." + pending + " /-");
					}
				}catch (Exception e){
					Toast.makeText(context,"Error "+e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		};String socid = shrPref.getString("SO_ID",null);
		PendingBalance pbalance=new PendingBalance(socid,responseListener);
		RequestQueue queue = Volley.newRequestQueue(context);
		queue.add(pbalance);

	}
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				case R.id.add_payments:
					// The "Updating" dialog is stored in the static field so that SendData's
					// listener or UpdateAmountDate's failure branch can dismiss it.
					dialog=new ProgressDialog(getActivity());
					dialog.setMessage("Updating");
					dialog.show();
					UpdateAmountDate();
					break;
				case R.id.cho_date:
					ChooesDate();
					break;
				// GetData must run before Validate, because Validate checks the static Amount it
				// fills in.
				case R.id.society_to_account:
					try {
						GetData();
						boolean vali = Validate();
						if (vali) {
							Add_Society_Account();
						}
					}catch (Exception e){
						Toast.makeText(getContext(),"Exception r"+e.getMessage(),Toast.LENGTH_SHORT).show();
					}
					break;
				// When a loader throws, the inner catch shows the failure toast, and the "Page
				// Refereshed" toast below still follows it.
				case R.id.society_to_referesh:
                    try {
                        getDefaultData();
                        GetMembers();
						ActionListner();
						GetDetails();
				    }catch(Exception e){
						Toast.makeText(getContext(),"Something Went Wrong try Again",Toast.LENGTH_SHORT).show();
					}
					Toast.makeText(getContext(),"Page Refereshed",Toast.LENGTH_SHORT).show();
					break;

			}
		}catch(Exception e){Toast.makeText(getContext(),"Exceptoin "+e.getMessage(),Toast.LENGTH_LONG).show();e.printStackTrace();}
	}

	public void ChooesDate(){
		FragmentManager fragementManager = getFragmentManager();
		DatePicker dialog = new DatePicker();
		dialog.show(fragementManager, "Pick Date");
	}
	/**
	 * Date keeps the date text exactly as shown, while Amount is trimmed, so " 500 " becomes
	 * "500".
	 */
	public static void  GetData(){
		Date=cho_date.getText().toString();
		 Amount = mont_amount.getText().toString().trim();
	}

	public static void UpdateAmountDate(){
		GetData();
		Boolean check = Validate();
		if(check){
			SendData();
		}else{
			// nothing is sent, so the "Updating" progress dialog has to be closed here
			if(dialog!=null)
				dialog.dismiss();
			Toast.makeText(context,"Please Fill Valid data",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A reply counts as saved if it contains "Saved" anywhere, but it counts as updated only if it
	 * equals "Updated" exactly. Every branch dismisses the dialog that onClick opened.
	 */
	public static void SendData(){
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// After a save or an update, getDefaultData reloads the amount, the date and the
				// day count from the server.
				if (response.contains("Saved")) {
					getDefaultData();
					dialog.dismiss();
					Toast.makeText(context, "Record Saved", Toast.LENGTH_SHORT).show();
				} else if (response.equals("Updated")) {
					getDefaultData();
					dialog.dismiss();
					Toast.makeText(context, "Record Updated", Toast.LENGTH_SHORT).show();

				} else {
					dialog.dismiss();
					Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
				}

			}
		};

		String socid = shrPref.getString("SO_ID", null);
		DefaultSocietyAmountSend amountSendRequest = new DefaultSocietyAmountSend(socid, Amount, Date,responseListener);
		RequestQueue queue = Volley.newRequestQueue(context);
		queue.add(amountSendRequest);

	}

	public void Add_Society_Account(){


		// days_check reflects the last getDefaultData reply; before any reply arrives it is false,
		// so the request is allowed.
		if(!(days_check)) {

			Response.Listener<String> responseListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					// A "Saved" reply reloads totals, defaults and members, and also calls the two
					// Admin_Balance loaders. "Updated" reloads only this screen, "wait" means the
					// society was already added, and any other text is shown as it is.
					if (response.equals("Saved")) {
						Toast.makeText(getContext(), "Society Added To Account", Toast.LENGTH_SHORT).show();
						GetDetails();
						getDefaultData();
						GetMembers();
						Admin_Balance.userDetails();
						Admin_Balance.userDetails2();
					} else if (response.equals("Updated")){
						GetMembers();
						getDefaultData();
						GetDetails();
						Toast.makeText(getContext(), "Record Updated", Toast.LENGTH_SHORT).show();
					} else if(response.equals("wait")){
						Toast.makeText(getContext(), "Society Already Added", Toast.LENGTH_SHORT).show();

					}else {
						Toast.makeText(getContext(), response, Toast.LENGTH_LONG).show();
					}
				}
			};
			String socid = shrPref.getString("SO_ID", null);
			AddSocietyToAccount addAccountRequest = new AddSocietyToAccount(socid, Amount, responseListener);
			RequestQueue queue = Volley.newRequestQueue(getContext());
			queue.add(addAccountRequest);
		}
		else
		{
			Toast.makeText(getContext(),"Try After "+remain_count+" days",Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Each tapped row supplies the member ID from its txt_uid_list text view, which is passed to
	 * Member_Pay_Details as "user_id".
	 */
	public void ActionListner() {
		payment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				try {
					TextView suid = (TextView) view.findViewById(R.id.txt_uid_list);
					String thi_suid = suid.getText().toString();
					Intent go=new Intent(getContext(),Member_Pay_Details.class);
					go.putExtra("user_id",thi_suid);
					startActivity(go);
				}catch (Exception e){
					Toast.makeText(getContext(),"Exception"+e.getMessage(),Toast.LENGTH_LONG).show();
				}

			}
		});


	}
	public static void GetMembers(){
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Replies of six characters or fewer are ignored. A parse failure is swallowed
				// with no message, so the list stays as it was.
				if(response.length()>6){
				try {
					JSONArray jarray = new JSONObject(response.toString()).getJSONArray("All_Details");
					JSONObject[] jsonObjects = new JSONObject[jarray.length()];
					int i = 0;
					int x = 0;

					while (i < jarray.length()) {
						jsonObjects[i] = jarray.getJSONObject(i);
						i++;
					}
					ArrayList<String> myALIst= new ArrayList<String>();
					ArrayList<String> myBalance1= new ArrayList<String>();
					ArrayList<String>suids=new ArrayList<>();
					while (x < jsonObjects.length) {
						String suid = jsonObjects[x].getString("suid");
						String flat = jsonObjects[x].getString("flat");
						String name = jsonObjects[x].getString("name");
						String bal_am = jsonObjects[x].getString("bal_amt");
						String user_type = jsonObjects[x].getString("user_type");

						// For example, flat "B2", name "Owner" and bal_amt "250" add the row text
						// "B2\t\tOwner", the balance "250" and that member's suid at the same
						// index.
						myALIst.add(flat+"\t\t"+name);
						myBalance1.add(bal_am);
						suids.add(suid);
						x++;

					}



					CustomListAdapter_Payment adapter2 = new CustomListAdapter_Payment(activity,myALIst,myBalance1,suids);
					payment_list.setAdapter(adapter2);

				} catch (Exception e) {

					e.getMessage();

				}
			}}
		};
		String socid = shrPref.getString("SO_ID",null);
		Members_List_Payment membersRequest = new Members_List_Payment(socid,responseListener);
		RequestQueue queue3 = Volley.newRequestQueue(context);
		queue3.add(membersRequest);
	}
	/**
	 * Loads the stored monthly amount, the cycle date and the day count. The day count decides
	 * whether add_payments is enabled and whether days_check blocks adding the society.
	 */
	public static void getDefaultData(){
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Replies of seven characters or fewer are ignored. Any exception is swallowed, so
				// a non-numeric "value" stops processing before the date and amount fields are
				// filled.
				if(response.length()>7) {
					try {
						JSONObject jobj = new JSONObject(response.toString()).getJSONObject("DefaultDetails");
						String societyAmt = jobj.getString("societyAmt");
						String monthCycle = jobj.getString("monthCycle");
						String val = jobj.getString("value");
                        if(val.length()>=1){
							int value=Integer.parseInt(val);
							// For example, value "3" shows "Days Remaining 3", sets remain_count
							// to 3, disables add and sets days_check to true. Value "0" re-enables
							// add and clears days_check. An empty value leaves all of this state
							// unchanged.
							if(value<1) {
								days_remain.setText("You can add Society");
								remain_count=0;
								add.setEnabled(true);
								add.setClickable(true);
								days_check=false;
							}else{
								days_remain.setText("Days Remaining "+value);
								remain_count=value;
								add.setEnabled(false);
								add.setClickable(false);
								days_check=true;
							}
						}

                       cho_date.setText(monthCycle);
						mont_amount.setText(societyAmt);

					} catch (Exception e) {
					}
				}
			}
		};

		String  socid = shrPref.getString("SO_ID",null);
		DefaultSocietyAmount amountRequest = new DefaultSocietyAmount(socid,responseListener);
		RequestQueue queue3 = Volley.newRequestQueue(context);
		queue3.add(amountRequest);

	}

	/**
	 * Checks that the date text contains "-" and that Amount has at least two characters and
	 * parses to an integer of 50 or more. Only the first failing check shows a toast. For example,
	 * "5" asks for an amount, "40" is too small, "4a" is invalid, and "500" with a dashed date
	 * passes.
	 */
	public static  boolean  Validate(){
		boolean check2=false,check3=false;
		if(!((cho_date.getText().toString().contains("-")))){
			Toast.makeText(context,"Please Select Date",Toast.LENGTH_SHORT).show();
		}
		else
			check2=true;
		// An amount is checked only once the date has passed, so a missing date shows just the
		// date message.
		if ((Amount.length() > 1) && (check2)) {
			try {
				int am = Integer.parseInt(Amount);
				if (am >= 50) {
					check3 = true;
				}else{
					Toast.makeText(context,"Amount Should Greater Than 50 ",Toast.LENGTH_SHORT).show();
					check3=false;
				}
			} catch (Exception e) {
				Toast.makeText(context,"Invalid Amount",Toast.LENGTH_SHORT).show();

				check3 = false;
			}
		}else {
			if(check2)
			Toast.makeText(context,"please Enter Amount",Toast.LENGTH_SHORT).show();
				check3=false;
			}
		if((check2) &&(check3))
			return true;
		return false;
		}
	}
