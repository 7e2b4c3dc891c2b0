package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The stand-in's premium rule: base rate x sum insured x insurer factor; a rider takes a share of its coverage. */
public class QuoteApiTest {

    private static Map<String, String> chosen(String... codeValues) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < codeValues.length; i += 2) m.put(codeValues[i], codeValues[i + 1]);
        return m;
    }

    @Test
    public void premiumsFollowTheCoverageTheSumAndTheInsurer() {
        Map<String, Double> p = QuoteApi.premiums(chosen("10001", "", "20001", "1", "30001", "1", "20002", "500000"),
                100000, 1);
        assertEquals(950, p.get("10001"), 0.001);
        assertEquals(1200, p.get("20001"), 0.001);
        assertEquals(180, p.get("30001"), 0.001);
        assertEquals(1500, p.get("20002"), 0.001);
        assertEquals(1425, QuoteApi.premiums(chosen("20002", "500000"), 100000, 0.95).get("20002"), 0.001);
    }

    @Test
    public void aRiderWithoutItsCoverageOrASumNotOfferedIsRefused() {
        for (Map<String, String> bad : new Map[] {chosen("30002", "1"), chosen("20002", "123"), chosen("99999", "1")}) {
            try {
                QuoteApi.premiums(bad, 100000, 1);
                fail("quoted " + bad);
            } catch (IllegalArgumentException e) {
                // the message goes to the app
            }
        }
    }
}
