/*
 * Fragment in UserHome that asks for the society's members with Members_List, using the SOC_ID
 * saved in UserHome's session, and shows them in a RecyclerView through CustomListAdapter. Each
 * row text is the flat, name and user type joined by tabs, with photo paths and suids kept in
 * lists aligned to it.
 */
package garlenix.societymanagement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garlenix.societymanagement.Classes.CustomListAdapter;
import garlenix.societymanagement.db_code.Members_List;

/**
 * Member side of Admin_Member: lists the society's members; a tap opens FullDetails_Member.
 */
public class User_Member extends Fragment{
	SharedPreferences shrPref;
	private RecyclerView LSTV;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View home_view = inflater.inflate(R.layout.user_member, container, false);
		LSTV =(RecyclerView) home_view.findViewById(R.id.user_mem_listView);
		// UserHome.onCreate must have set pref first; otherwise shrPref is null and GetMembers
		// throws on the getString call.
		shrPref=UserHome.GetPref();
		GetMembers();
		return  home_view;
	}
	public void GetMembers(){
		Response.Listener<String> responseListener1 = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Replies of five characters or fewer mean no members.
				if(response.length()>5){
					try {
						JSONArray jarray = new JSONObject(response).getJSONArray("All_Details");
						ArrayList<String> myALIst= new ArrayList<>();
						ArrayList<String> imgps=new ArrayList<>();
						ArrayList<String>tokens=new ArrayList<>();
						for (int x = 0; x < jarray.length(); x++) {
							JSONObject j = jarray.getJSONObject(x);
							// E.g. flat A1, name Ravi Kumar and type Member give "A1\t\t\tRavi
							// Kumar\tMember".
							myALIst.add(j.getString("flat")+"\t\t\t"+j.getString("name") +"\t"+j.getString("user_type"));
							imgps.add(j.getString("photo_path"));
							tokens.add(j.getString("suid"));
						}

						CustomListAdapter adapter2 = new CustomListAdapter(getActivity(),myALIst,imgps,tokens);
						// The layout manager is set only once data arrives; until then the
						// RecyclerView has none and shows no rows.
						LSTV.setLayoutManager(new LinearLayoutManager(getContext()));
						LSTV.setAdapter(adapter2);

					} catch (Exception e) {
						Toast.makeText(getContext(), "Exception "+e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}}
		};
		String soid = shrPref.getString("SOC_ID",null);
		Members_List membersRequest = new Members_List(soid,responseListener1);
		RequestQueue queue3 = Volley.newRequestQueue(getContext());
		queue3.add(membersRequest);
	}
}
