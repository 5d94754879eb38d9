/*
 * Shows the developer screen with a rate button that opens this app's page through the market:
 * scheme. The use button has an empty click handler, so tapping it does nothing.
 */
package garlenix.societymanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class Developer extends Fragment{
	private Button rate;
	private Button use;
	private WebView web;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View home_view = inflater.inflate(R.layout.developer, container, false);
		rate=(Button)home_view.findViewById(R.id.rate);
		use = (Button) home_view.findViewById(R.id.btn_use);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens this app's store page through the market: scheme, if an app handles it.
				Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
				Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(i2);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getContext(), "No app found to open the store", Toast.LENGTH_SHORT).show();
				}
			}
		});
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		return home_view;
	}
}
