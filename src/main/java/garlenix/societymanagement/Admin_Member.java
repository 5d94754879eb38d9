/*
 * Shows the admin a list of the society's members and lets them add new ones. GetMembers runs when
 * the view is created and again on refresh. It sends a Volley request for the society ID stored
 * under "SO_ID" in the admin preferences. The "All_Details" array in the reply becomes three
 * parallel lists that feed a RecyclerView adapter. The add button opens Add_members and passes
 * along the society ID held by AdminHome.
 */
package garlenix.societymanagement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.Classes.CustomListAdapter_Admin;
import garlenix.societymanagement.db_code.Members_List;

public class Admin_Member extends Fragment{
	private Button add;
	private Button refresh;

	SharedPreferences shrPref;
	private RecyclerView LSTV;
	String[] Imagepath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View home_view = inflater.inflate(R.layout.admin_member, container, false);
		add=(Button)home_view.findViewById(R.id.add_mem);
		refresh=(Button)home_view.findViewById(R.id.refresh);
		LSTV =(RecyclerView) home_view.findViewById(R.id.mem_listView);
		// shrPref must be set before GetMembers runs on the next line, because GetMembers reads
		// the society ID from it.
		shrPref=AdminHome.GetPref();
		GetMembers();
		DesignView();
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent go=new Intent(getContext(),Add_members.class);
				String soid=AdminHome.SOID;
				// The "S_ID" extra is added only when the ID has at least two characters, so an
				// empty or one-character ID opens Add_members with no extra.
				if(soid.length()>1)
					go.putExtra("S_ID",soid);
				startActivity(go);
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each refresh sends a new request, and its reply installs a fresh adapter in
				// place of the old one.
				GetMembers();
				DesignView();
				Toast.makeText(getContext(),"Page Refreshed",Toast.LENGTH_LONG).show();
			}
		});

		return  home_view;
	}
	public void GetMembers(){
		Response.Listener<String> responseListener1 = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Replies of five characters or fewer are dropped without a message, and the list
				// keeps whatever it showed before.
				if(response.length()>5){
					try {
						JSONArray jarray = new JSONObject(response.toString()).getJSONArray("All_Details");
						JSONObject[] jsonObjects = new JSONObject[jarray.length()];
						int i = 0;
						int x = 0;
						while (i < jarray.length()) {
							jsonObjects[i] = jarray.getJSONObject(i);
							i++;
						}
						ArrayList<String> myALIst= new ArrayList<>();
						ArrayList<String> imgps=new ArrayList<>();
						ArrayList<String>tokens=new ArrayList<>();
						// Each record must carry all five keys; a missing key throws and jumps to
						// the catch, so no list is built for that reply.
						while (x < jsonObjects.length) {
							String suid = jsonObjects[x].getString("suid");
							String flat = jsonObjects[x].getString("flat");
							String name = jsonObjects[x].getString("name");
							String imgpath=jsonObjects[x].getString("photo_path");
							String user_type = jsonObjects[x].getString("user_type");
							// For example, flat "B2", name "Owner" and user_type "admin" give the
							// row text "B2\t\t\tOwner\tadmin".
							myALIst.add(flat+"\t\t\t"+name +"\t"+user_type);
							imgps.add(imgpath);
							tokens.add(suid);
							x++;
						}

						// The three lists line up by index, so entry i of the text, photo path and
						// suid lists all describe the same member.
						CustomListAdapter_Admin adapter2 = new CustomListAdapter_Admin(getActivity(),myALIst,imgps,tokens);
						LSTV.setLayoutManager(new LinearLayoutManager(getContext()));
						LSTV.setAdapter(adapter2);

					} catch (Exception e) {

						Toast.makeText(getContext(), "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();
						e.getMessage();
					}
				}}
		};
		String soid = shrPref.getString("SO_ID",null);
		Members_List membersRequest = new Members_List(soid,responseListener1);
		// A new request queue is created on every call instead of one shared queue.
		RequestQueue queue3 = Volley.newRequestQueue(getContext());
		queue3.add(membersRequest);
	}

	public void DesignView(){

	}}
