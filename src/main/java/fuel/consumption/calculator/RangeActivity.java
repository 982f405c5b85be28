/*
 * Estimates how far a given amount of money will take the car and how much fuel it buys, from the
 * amount paid, the price per unit of fuel and an average consumption given as distance per unit.
 * setupViews binds the views, fills the measurement spinner, starts an interstitial ad and
 * attaches the Calculate listener, and the spinner callback keeps measurementId current. On each
 * click checkValidInputs must pass before onClick parses the fields again, divides the payment by
 * the price and multiplies by the consumption, then labels the results in km and litres or in
 * miles and gallons.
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
import java.util.Locale;

public class RangeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * etFuelConsumption is read as distance per unit of fuel, since the range is the fuel bought
     * multiplied by it.
     */
    EditText etPaid, etFuelConsumption, etPrice;
    Button btnCalculate;
    LinearLayout resultsLayout;
    /**
     * Written only by onItemSelected; it starts at 0, so metric labels apply until the spinner
     * reports another position.
     */
    int measurementId;  // 0 - metric; 1 - imperial
    int currencyId;

    private double fuelConsumption = 0;
    private double distancePerFuel = 0;
    private double fuelCost = 0;
    private double distancePerCost = 0;
    /**
     * refueledLitres and averageRange are overwritten on each valid click and keep the latest
     * results; the values do not depend on the selected system.
     */
    private double refueledLitres = 0;
    private double averageRange = 0;

    Spinner measurementSpinner, currencySpinner;
    TextView tvRangeResult, tvRefuelAmountResult;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range);
        setupViews();

    }

    void setupViews() {
        getSupportActionBar().setTitle(getString(R.string.range));

        etPaid = findViewById(R.id.paid);
        etFuelConsumption = findViewById(R.id.avgFuelConsumption);
        etPrice = findViewById(R.id.price);
        tvRangeResult = findViewById(R.id.rangeResult);
        tvRefuelAmountResult = findViewById(R.id.refuelAmountResult);

        btnCalculate = findViewById(R.id.calculateButton);

        measurementSpinner = findViewById(R.id.measurementSpinner);

        resultsLayout = findViewById(R.id.resultsLayout);

        // spinner
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.measurement, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        measurementSpinner.setAdapter(adapter);

        // The activity receives selection events itself, which keeps measurementId in step with
        // the spinner.
        measurementSpinner.setOnItemSelectedListener(this);

        // Set Spinner to index 0
        measurementSpinner.setSelection(0);

        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.i3));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading after the ad closes lets a later press of Calculate find isLoaded true again.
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
                        // The calculation below still runs while the ad is on screen; without a
                        // loaded ad the press only logs.
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    // checkValidInputs rejected empty fields and text that is not a number, such
                    // as ".".
                    float paid = Float.parseFloat(etPaid.getText().toString());
                    float price = Float.parseFloat(etPrice.getText().toString());
                    float fuelConsumption = Float.parseFloat(etFuelConsumption.getText().toString());

                    // Worked: paying 64 at 1.60 per litre buys 40 litres, and at 12.5 km/L that is
                    // a range of 500.00 km. A zero price divides to Infinity, or to NaN when the
                    // payment is zero too, and that is printed as text.
                    refueledLitres = paid / price;
                    averageRange = refueledLitres * fuelConsumption;

                    resultsLayout.setVisibility(View.VISIBLE);

                    DecimalFormatSymbols.getInstance(Locale.getDefault()).getCurrency();

                    // A position other than 0 or 1 leaves both texts as they were, although the
                    // results layout is already visible.
                    if (measurementId == 0) {
                        tvRangeResult.setText(String.format("%.2f", averageRange) + " " + getString(R.string.km));
                        tvRefuelAmountResult.setText(String.format("%.2f", refueledLitres) + " " + getString(R.string.liters));

                    } else if (measurementId == 1) {
                        tvRangeResult.setText(String.format("%.2f", averageRange) + " " + getString(R.string.miles));
                        // Same numbers as the metric branch with mile and gallon labels, e.g. 40
                        // paid at 4 per gallon gives 10 gallons and, at 30 mpg, 300.00 miles.
                        tvRefuelAmountResult.setText(String.format("%.2f", refueledLitres) + " " + getString(R.string.gallons));

                    }
                }
            }
        });
    }

    /**
     * Shows a toast and returns false when any field is empty or is not a number.
     */
    Boolean checkValidInputs() {

        // Text made only of spaces passes this length check but fails to parse below, so it gets
        // the same toast.
        if (etPaid.getText().toString().length() == 0 || etFuelConsumption.getText().toString().length() == 0 || etPrice.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.enter_values_message, Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // The parsed values are thrown away; passing here only shows that onClick's parses
            // will succeed. Zero, negative and exponent inputs such as 1e3 all pass.
            Float.parseFloat(etPaid.getText().toString());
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
        // Reads the position from measurementSpinner instead of pos; it is the only spinner with
        // this listener, so the two agree.
        measurementId = measurementSpinner.getSelectedItemPosition();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
