/*
 * Drives each calculator screen through Launch.run and compares the lines it reports: the action
 * bar title, then the result lines, or the toast when input is refused. Each call gives the
 * screen's class name, the spinner position (0 for metric, 1 for imperial, as the expected units
 * show) and the field values in layout order. The last test also checks the log entries written by
 * the InterstitialAd stub and by the screens.
 */
package fuel.consumption.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Each screen started from its launcher entry, with the worked figures of both unit systems. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreensTest {

    @Test
    public void fuelConsumptionMetricShowsLitresPer100KmAndCostPerKm() throws Exception {
        // The expected figures fit 40 L over 500 km: 40/500 × 100 = 8.00 L/100 km and 500/40 =
        // 12.50 km/L. Spending 40 × 1.60 = 64 gives 64/500 = 0.128, shown as $0.13., and 500/64 =
        // 7.8125 km per USD.
        assertEquals(List.of("Title: Fuel consumption", "8.00 L/100 km (12.50 km/L)", "$0.13. per km (7.81 km per USD)"),
                Launch.run("FuelConsumptionActivity", 0, "500", "40", "1.60"));
    }

    @Test
    public void fuelConsumptionImperialShowsMpgAndCostPerMile() throws Exception {
        // Ten gallons over 300 miles is 30 mpg, and 35 spent gives 35/300 ≈ 0.117 per mile and
        // 300/35 ≈ 8.57 miles per USD.
        assertEquals(List.of("Title: Fuel consumption", "30.00 mpg", "$0.12. per mile (8.57 miles per USD)"),
                Launch.run("FuelConsumptionActivity", 1, "300", "10", "3.50"));
    }

    @Test
    public void fuelCostShowsTripCostAndFuelInBothUnitSystems() throws Exception {
        // At 15 km/L, 300 km needs 20 litres, which cost 32.00 at 1.60.
        assertEquals(List.of("Title: Fuel cost", "$32.00", "litres: 20.00"),
                Launch.run("FuelCostActivity", 0, "300", "15", "1.60"));
        // At 30 mpg, 300 miles needs 10 gallons, which cost 35.00 at 3.50.
        assertEquals(List.of("Title: Fuel cost", "$35.00", "gallons: 10.00"),
                Launch.run("FuelCostActivity", 1, "300", "30", "3.50"));
    }

    @Test
    public void rangeShowsDistanceAndFuelBoughtInBothUnitSystems() throws Exception {
        // Spending 50 at 1.25 buys 40 litres, which reach 600 km at 15 km/L.
        assertEquals(List.of("Title: Range", "600.00 km", "40.00 litres"),
                Launch.run("RangeActivity", 0, "50", "1.25", "15"));
        // Spending 35 at 3.50 buys 10 gallons, which reach 300 miles at 30 mpg.
        assertEquals(List.of("Title: Range", "300.00 miles", "10.00 gallons"),
                Launch.run("RangeActivity", 1, "35", "3.50", "30"));
    }

    @Test
    public void anEmptyOrUnreadableFieldShowsTheToastAndNoResults() throws Exception {
        assertEquals(List.of("Title: Fuel consumption", "Toast: Please enter all values"),
                Launch.run("FuelConsumptionActivity", 0, "500", "40", ""));
        assertEquals(List.of("Title: Fuel cost", "Toast: Please enter all values"),
                Launch.run("FuelCostActivity", 0, "300", "", "1.60"));
        assertEquals(List.of("Title: Range", "Toast: Please enter all values"),
                Launch.run("RangeActivity", 0, "", "1.25", "15"));
        // A lone dot is text but no number, and it is refused with the same toast as an empty
        // field.
        assertEquals(List.of("Title: Fuel consumption", "Toast: Please enter all values"),
                Launch.run("FuelConsumptionActivity", 0, ".", "40", "1.60"));
        assertEquals(List.of("Title: Fuel cost", "Toast: Please enter all values"),
                Launch.run("FuelCostActivity", 0, "300", "15", "."));
        assertEquals(List.of("Title: Range", "Toast: Please enter all values"),
                Launch.run("RangeActivity", 0, "50", ".", "15"));
    }

    @Test
    public void aLocaleWithoutACountryStillCalculates() throws Exception {
        // This locale has a language but no country. The first two screens are checked only for a
        // title and two result lines, because their money text is not pinned here. Range shows no
        // money, so its lines must match the metric case exactly.
        Locale.setDefault(new Locale("en"));
        assertEquals(3, Launch.run("FuelConsumptionActivity", 0, "500", "40", "1.60").size());
        assertEquals(3, Launch.run("FuelCostActivity", 0, "300", "15", "1.60").size());
        assertEquals(List.of("Title: Range", "600.00 km", "40.00 litres"),
                Launch.run("RangeActivity", 0, "50", "1.25", "15"));
    }

    @Test
    public void eachScreenRequestsItsInterstitialAndCalculatesWithoutOne() throws Exception {
        List<String> requests = new ArrayList<>();
        int[] adUnitIds = {R.string.i1, R.string.i2, R.string.i3};
        String[] screens = {"FuelConsumptionActivity", "FuelCostActivity", "RangeActivity"};
        for (int i = 0; i < screens.length; i++) {
            // The input 1, 1, 1 is valid on every screen, so each shows its title and two results
            // even though no interstitial ever loads.
            assertEquals(3, Launch.run(screens[i], 0, "1", "1", "1").size());
            // Screen i must request the ad unit held in string resource i1, i2 or i3, in that
            // order.
            requests.add("Requested an ad for " + RuntimeEnvironment.getApplication().getString(adUnitIds[i]) + ": no ad to serve");
        }
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("InterstitialAd").forEach(log -> logged.add(log.msg));
        assertEquals(requests, logged);
        // Each of the three screens also writes exactly one entry under the tag "TAG".
        assertEquals(3, ShadowLog.getLogsForTag("TAG").size());
    }
}
