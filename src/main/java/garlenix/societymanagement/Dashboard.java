/*
 * Member dashboard that shows the society's balance and pending totals and a list of messages. It
 * reads the society ID under "SOC_ID" from UserHome's preferences. SocietyBalance and DataBaseChat
 * each send one Volley request when the view is created. The message reply fills four parallel
 * lists for CustomListAdapter_Messages. Tapping a message that is not a meeting asks the server
 * for its image path and opens Full_ImageView with the result.
 */
package garlenix.societymanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import garlenix.societymanagement.db_code.DatabaseChat;
import garlenix.societymanagement.db_code.GetImagePath;
import garlenix.societymanagement.db_code.PendingBalance;

public class Dashboard extends Fragment {
	private ListView LCV;
	private TextView PendingAmt;
	public Context context;
	SharedPreferences shPref;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// context is saved here because the reply listeners later use it to show toasts.
		context = getContext();
		View home_view = inflater.inflate(R.layout.dashboard, container, false);
		PendingAmt = (TextView) home_view.findViewById(R.id.uds_pedning_amt);
		shPref = UserHome.GetPref();
		LCV = (ListView) home_view.findViewById(R.id.d_chat_view);
		SocietyBalance();
		LoadChat();
		ActionList();
		return home_view;
	}

	public void SocietyBalance() {
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Replies of six characters or fewer leave the summary text as it was.
					if (response.length() > 6) {
						JSONObject jobj = new JSONObject(response).getJSONObject("DefaultDetails");
						String pending = jobj.getString("pending");
						String blance = jobj.getString("balance");
						// For example, balance "1200" and pending "300" give "Total Balance Amount
						// Rs.1200/-\n Total Pending Amount Rs.300 /-".
						String amount = "Total Balance Amount Rs." + blance + "/-\n" + " Total Pending Amount Rs." + pending + " /-";
						PendingAmt.setText(amount);
					}
				} catch (Exception e) {
					Toast.makeText(context, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
		String socid = shPref.getString("SOC_ID", null);
		PendingBalance pbalance = new PendingBalance(socid, responseListener);
		RequestQueue queue = Volley.newRequestQueue(context);
		queue.add(pbalance);

	}
	/**
	 * The try here catches only errors raised while building and queuing the request; errors in
	 * the reply are handled inside its listener.
	 */
	public void LoadChat(){
		try {
			DataBaseChat();
		}catch (Exception e){
			Toast.makeText(getContext(),"Error "+e.getMessage(),Toast.LENGTH_LONG).show();
		}

	}

	public void DataBaseChat() {

		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// A reply of six characters or fewer is treated as having no messages and
					// shows "No Chat Found".
					if (response.length() > 6) {
						JSONArray jarray = new JSONObject(response.toString()).getJSONArray("AllData");
						JSONObject[] jobjects = new JSONObject[jarray.length()];
						int i = 0;
						int x = 0;

						while (i < jarray.length()) {
							jobjects[i] = jarray.getJSONObject(i);
							i++;
						}
						ArrayList<String> list_data = new ArrayList<>();
						ArrayList<String> list_detail = new ArrayList<>();
						ArrayList<String> list_time = new ArrayList<>();
						ArrayList<String> class_link = new ArrayList<>();
						// All nine keys are read for every record, so a record missing any one of
						// them throws and no list is shown for that reply.
						while (x < jobjects.length) {
							String notID = jobjects[x].getString("ID");
							String sender = jobjects[x].getString("Sender_name");
							String task = jobjects[x].getString("task");
							String path = jobjects[x].getString("IMG_link");
							String stat = jobjects[x].getString("Status");
							String amount = jobjects[x].getString("Amount");
							String date = jobjects[x].getString("Date");
							String sms = jobjects[x].getString("sms");
							String sms_from = jobjects[x].getString("sms_from");

							// "ID:task" is split again when an item is clicked
							list_data.add(notID+":"+task);
							// For example, task "Maintenance", amount "500" and status "Paid" give
							// the detail line "Maintenance RS.500/- Paid".
							list_detail.add(task+" RS."+amount+"/- "+stat);
							list_time.add(date);
							class_link.add(path);
							x++;
						}
						CustomListAdapter_Messages c_adap = new CustomListAdapter_Messages(getActivity(), list_data, list_detail, list_time,class_link);
						LCV.setAdapter(c_adap);
					}else{
						Toast.makeText(getContext(),"No Chat Found",Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Toast.makeText(getContext(), "Exception  " + e.getMessage(), Toast.LENGTH_LONG).show();

				}
			}
		};

		String socid = shPref.getString("SOC_ID", null);
		DatabaseChat messageReq = new DatabaseChat(socid, responseListener);
		RequestQueue queue = Volley.newRequestQueue(getContext());
		queue.add(messageReq);

	}

	public void ActionList(){

		try {
			// One progress dialog is created when the listener is set up, and every click reuses
			// it.
			final ProgressDialog pd=new ProgressDialog(getActivity());
			pd.setMessage("Loading Image.....");

			LCV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

					TextView stv = (TextView) view.findViewById(R.id.list_sms_id);
					String sms = stv.getText().toString();
					String ss[] = sms.split(":");
					// A message whose task part is exactly "Meeting" sends no request. Any other
					// task shows the dialog and looks up the image by the ID part.
					if(!(ss[1].equals("Meeting"))) {
						pd.show();

						try {
							Response.Listener<String> responseListener2 = new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									// The dialog is dismissed before the reply is checked, so it
									// also closes when the reply is "Fail".
									pd.dismiss();
									// Any reply other than "Fail" is passed on as the image path.
									if(!(response.equals("Fail"))) {
										Intent go = new Intent(getContext(), Full_ImageView.class);
										go.putExtra("path", response);
										startActivity(go);
									}
								}

							};
							String socid = shPref.getString("SOC_ID", null);
							GetImagePath imagePathRequest = new GetImagePath(socid, ss[0], responseListener2);
							RequestQueue queue2 = Volley.newRequestQueue(getContext());
							queue2.add(imagePathRequest);
						} catch (Exception e) {
							Toast.makeText(getContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();

						}

					}

				}
			});
		}catch(Exception e){
			Toast.makeText(getContext(),"From DashBoard"+e.getMessage(),Toast.LENGTH_SHORT).show();
		}

	}
}
