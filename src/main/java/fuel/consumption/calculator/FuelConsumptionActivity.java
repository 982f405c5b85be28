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

/**
 * Calculator screen: from distance driven, fuel used and fuel price it shows a consumption figure
 * and a cost figure, labelled for the unit system picked in the spinner.
 */
public class FuelConsumptionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText etDistance, etFuel, etPrice;
    Button btnCalculate;
    LinearLayout resultsLayout;
    TextView tvFuelConsumptionResult, tvFuelCostResult;
    /**
     * Stays 0 (metric) until the spinner listener first runs, which matches index 0 of the
     * spinner.
     */
    int measurementId;  // 0 - metric; 1 - imperial

    private double fuelConsumption = 0;
    private double distancePerFuel = 0;
    private double fuelCost = 0;
    private double distancePerCost = 0;
    Spinner measurementSpinner;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_consumption);
        setupViews();
    }

    void setupViews() {
        getSupportActionBar().setTitle(R.string.fuel_consumption);

        etDistance = findViewById(R.id.distance);
        etFuel = findViewById(R.id.fuel);
        etPrice = findViewById(R.id.price);

        btnCalculate = findViewById(R.id.calculateButton);

        tvFuelConsumptionResult = findViewById(R.id.fuelConsumptionResult);
        tvFuelCostResult = findViewById(R.id.fuelCostResult);

        measurementSpinner = findViewById(R.id.measurementSpinner);
        resultsLayout = findViewById(R.id.resultsLayout);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        measurementSpinner.setAdapter(adapter);
        measurementSpinner.setOnItemSelectedListener(this);

        // Set Spinner to index 0
        measurementSpinner.setSelection(0);

        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.i1));
        // The first request starts here. The listener below requests the next ad after each close,
        // because a loaded interstitial is shown only once.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkValidInputs()) {

                    //Interstitial Add
                    if (mInterstitialAd.isLoaded()) {
                        // show() returns without waiting for the ad to close, so the results below
                        // are filled in behind it.
                        mInterstitialAd.show();
                    } else {
                        // With no loaded ad the click still goes on to the calculation; only a
                        // debug line is logged.
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    // checkValidInputs rejected empty fields and text that is not a number, such
                    // as ".". A zero distance or fuel divides to Infinity or NaN,
                    // which is printed as text.
                    float distance = Float.parseFloat(etDistance.getText().toString());
                    float price = Float.parseFloat(etPrice.getText().toString());
                    float fuel = Float.parseFloat(etFuel.getText().toString());
                    // Symbol and code come from the device locale, not from any input. A locale with
                    // no supported country gives the unknown currency, XXX.
                    Currency currency = DecimalFormatSymbols.getInstance(Locale.getDefault()).getCurrency();

                    resultsLayout.setVisibility(View.VISIBLE);

                    if (measurementId == 0) {
                        // Worked: 40 L over 500 km gives 8.00 L/100 km and 12.50 km/L, and at 1.60
                        // per litre 0.13 per km. The consumption arithmetic runs in float and is
                        // widened to double only on assignment.
                        fuelConsumption = (fuel / distance) * 100;
                        distancePerFuel = distance / fuel;
                        fuelCost = price * fuelConsumption / 100;
                        distancePerCost = 1 / fuelCost;

                        // %.2f formats with the default locale, so the decimal separator may be a
                        // comma.
                        tvFuelConsumptionResult.setText(String.format("%.2f", fuelConsumption) + " " + getString(R.string.liters_per_100km) + " (" + String.format("%.2f", distancePerFuel) + " " + getString(R.string.km_per_liter) + ")");
                        tvFuelCostResult.setText(currency.getSymbol() + String.format("%.2f", fuelCost) + ". " + getString(R.string.per_km) + " (" + String.format("%.2f", distancePerCost) + " " + getString(R.string.km_per) + " " + currency.getCurrencyCode() + ")");

                    } else if (measurementId == 1) {
                        // Same arithmetic as the metric branch; the mileage shown is distancePerFuel,
                        // e.g. 300 miles on 10 gallons is 30.00 mpg.
                        fuelConsumption = (fuel / distance) * 100;
                        distancePerFuel = distance / fuel;
                        fuelCost = price * fuelConsumption / 100;
                        distancePerCost = 1 / fuelCost;

                        tvFuelConsumptionResult.setText(String.format("%.2f", distancePerFuel) + " " + getString(R.string.miles_per_gallon));
                        tvFuelCostResult.setText(currency.getSymbol() + String.format("%.2f", fuelCost) + ". " + getString(R.string.per_miles) + " (" + String.format("%.2f", distancePerCost) + " " + getString(R.string.miles_per) + " " + currency.getCurrencyCode() + ")");

                    }
                }
            }
        });
    }

    /**
     * Shows a toast and returns false when any field is empty or is not a number.
     */
    Boolean checkValidInputs() {

        if (etDistance.getText().toString().length() == 0 || etFuel.getText().toString().length() == 0 || etPrice.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter all values", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            Float.parseFloat(etDistance.getText().toString());
            Float.parseFloat(etFuel.getText().toString());
            Float.parseFloat(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter all values", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    //Spinner
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the spinner's own position, which equals pos. R.array.measurement must keep metric
        // at index 0 and imperial at index 1 to match the checks in onClick.
        measurementId = measurementSpinner.getSelectedItemPosition();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
