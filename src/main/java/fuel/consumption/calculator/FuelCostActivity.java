/*
 * Works out what a trip will cost and how much fuel it needs, from a distance, an average
 * consumption given as distance per unit of fuel, and a price per unit. onCreate inflates the
 * layout and calls setupViews, which binds the views, fills the measurement spinner, starts
 * loading an interstitial ad and attaches the Calculate listener. The spinner callback stores the
 * chosen position in measurementId, and the click handler reads it only to pick litre or gallon
 * labels, since the arithmetic is the same for both. Each click runs checkValidInputs first, and
 * onClick's own parsing relies on that check having passed.
 */
package fuel.consumption.calculator;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public class FuelCostActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * etFuelConsumption is read as distance per unit of fuel, because the click handler divides
     * the distance by it.
     */
    EditText etDistance, etFuelConsumption, etPrice;
    Button btnCalculate;
    LinearLayout resultsLayout;
    /**
     * Written only by onItemSelected; as an int field it starts at 0, so the metric labels apply
     * until the spinner reports another position.
     */
    int measurementId;  // 0 - metric; 1 - imperial
    int currencyId;

    private double fuelConsumption = 0;
    private double distancePerFuel = 0;
    private double fuelCost = 0;
    private double distancePerCost = 0;
    /**
     * Holds the fuel amount from the latest valid calculation; the number is the same in either
     * system and only its label follows measurementId.
     */
    private double litres = 0;

    Spinner measurementSpinner, currencySpinner;
    TextView tvFuelCostResult, tvResult, tvRefuelAmountResult;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_cost);
        setupViews();

    }

    void setupViews() {
        getSupportActionBar().setTitle(R.string.fuel_cost);

        etDistance = findViewById(R.id.distance);
        etFuelConsumption = findViewById(R.id.avgFuelConsumption);
        etPrice = findViewById(R.id.price);
        tvFuelCostResult = findViewById(R.id.fuelCostResult);
        tvRefuelAmountResult = findViewById(R.id.refuelAmountResult);

        btnCalculate = findViewById(R.id.calculateButton);

        resultsLayout = findViewById(R.id.resultsLayout);

        tvFuelCostResult = findViewById(R.id.fuelCostResult);
        tvRefuelAmountResult = findViewById(R.id.refuelAmountResult);

        measurementSpinner = findViewById(R.id.measurementSpinner);

        // spinner
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        measurementSpinner.setAdapter(adapter);

        // The activity receives the selection events itself, which keeps measurementId in step
        // with the spinner.
        measurementSpinner.setOnItemSelectedListener(this);

        // Set Spinner to index 0
        measurementSpinner.setSelection(0);

        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.i2));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading in onAdClosed prepares the next ad, so a later press of Calculate can find
        // isLoaded true again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (checkValidInputs()) {

                    //Interstitial Add
                    if (mInterstitialAd.isLoaded()) {
                        // The ad covers the screen while the results below are still computed and
                        // filled in; when no ad is ready, the press only logs and the calculation
                        // goes ahead.
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    // checkValidInputs rejected empty fields and text that is not a number, such
                    // as ".". A zero consumption value gives Infinity litres and cost.
                    float distance = Float.parseFloat(etDistance.getText().toString());
                    float price = Float.parseFloat(etPrice.getText().toString());
                    float fuelConsumption = Float.parseFloat(etFuelConsumption.getText().toString());

                    // Worked: 500 km at 12.5 km/L gives 40 litres, and at 1.60 per litre a cost of
                    // 64.00; the division runs in float and is widened to double on assignment.
                    litres = distance / fuelConsumption;
                    fuelCost = litres * price;

                    // The currency comes from the device locale. A locale with no supported country
                    // gives the unknown currency, XXX.
                    Currency currency = DecimalFormatSymbols.getInstance(Locale.getDefault()).getCurrency();
                    resultsLayout.setVisibility(View.VISIBLE);

                    // A position other than 0 or 1 leaves both texts as they were, even though the
                    // results layout has already been made visible.
                    if (measurementId == 0) {
                        // The symbol is placed directly before the amount, and String.format uses
                        // the default locale, so the decimal separator follows the device.
                        tvFuelCostResult.setText(currency.getSymbol() + String.format("%.2f", fuelCost));
                        tvRefuelAmountResult.setText(getString(R.string.litres) + ": " + String.format("%.2f", litres));

                    } else if (measurementId == 1) {
                        tvFuelCostResult.setText(currency.getSymbol() + String.format("%.2f", fuelCost));
                        // Same numbers as the metric branch with a gallon label, e.g. 300 miles at
                        // 30 mpg gives 10.00 gallons.
                        tvRefuelAmountResult.setText(getString(R.string.gallons) + ": " + String.format("%.2f", litres));

                    }
                }
            }
        });
    }

    /**
     * Shows a toast and returns false when any field is empty or is not a number.
     */
    Boolean checkValidInputs() {

        // Text made only of spaces passes this length check but fails to parse below, so both
        // paths end in the same toast.
        if (etDistance.getText().toString().length() == 0 || etFuelConsumption.getText().toString().length() == 0 || etPrice.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.enter_values_message, Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // The parsed values are thrown away; this only shows that the parses in onClick will
            // succeed. Anything Float.parseFloat accepts gets through, including zero, negative
            // values and exponent forms such as 1e3.
            Float.parseFloat(etDistance.getText().toString());
            Float.parseFloat(etFuelConsumption.getText().toString());
            Float.parseFloat(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.enter_values_message, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    //Spinner
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the position from measurementSpinner instead of pos; in this class only that
        // spinner has this listener, so both give the same value.
        measurementId = measurementSpinner.getSelectedItemPosition();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
