/*
 * Home tab fragment whose layout offers two buttons, each starting another activity: add_society
 * opens Add_Society and rules opens Society_R.
 */
package garlenix.societymanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class HomeTab extends Fragment {

    private Button newSco, Soc_rul;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the pager adds the returned view to its container itself.
        final View view = inflater.inflate(R.layout.activity_home, container, false);
        newSco = (Button) view.findViewById(R.id.add_society);
        Soc_rul = (Button) view.findViewById(R.id.rules);

        // Each click starts a fresh activity, so repeated taps stack several instances.
        newSco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Add_Society.class);
                startActivity(intent);
            }
        });
        Soc_rul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), Society_R.class);
                startActivity(i);
            }
        });

        return view;

    }
}
