/*
 * Shows the app's corporates in a list so the user can tap one to phone it. onCreate copies each
 * entry of App.getCorporates into a CityAdapter. It wires CityItemClickListener for row taps and
 * CityCloseListener on the left button, and hides the right button, so close is the only action.
 */
package com.quanenor.tma.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.CityAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

public class CitySelectDialog extends Dialog {

    /**
     * Package-visible so that CityItemClickListener can read the Corporate at the tapped position.
     */
    ArrayAdapter cityAdapter;
    private ListView cityList;

    public CitySelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_call);

        cityList = (ListView) this.findViewById(R.id.dialog_call_city_lv);

        // Unchecked cast: getCorporates must hold Corporate elements.
        ArrayList<Corporate> cities = (ArrayList<Corporate>) App.getInstance().getCorporates();
        // The adapter starts from a fresh empty list and is filled one item at a time, so the list
        // returned by the app is never handed to the adapter itself.
        cityAdapter = new CityAdapter(this.getContext(), new ArrayList<Corporate>());
        for (Corporate city : cities) {
            cityAdapter.add(city);
        }

        this.cityList.setAdapter(cityAdapter);
        this.cityList.setOnItemClickListener(new CityItemClickListener(this));

        // The shared two-button layout's positive button has no use here and is removed from the
        // layout.
        Button postive = (Button) this.findViewById(R.id.right_bottom_btn);
        postive.setVisibility(View.GONE);

        Button negative = (Button)this.findViewById(R.id.left_bottom_btn);
        negative.setOnClickListener(new CityCloseListener(this));
    }
}
