/*
 * Tests IPv4 networks and the route list built from them. Addresses are parsed and masked to their
 * prefix, entries are split by their inclusion flag, and the positive list turns included networks
 * minus excluded ones into disjoint prefixes. Each list is filled directly through its entries
 * field before the method under test runs.
 */
package app.talravan;

import static org.junit.Assert.*;

import core.IpNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RouteListTest {

    /**
     * Builds an entry from an address, a prefix length and an inclusion flag; the third IpNet
     * argument is 1 throughout.
     */
    private static RouteList.RouteEntry net(String address, int length, boolean included) {
        return new RouteList.RouteEntry(new IpNet(address, length, 1), included);
    }

    /**
     * Runs the positive list over the given entries and returns each result in printed form,
     * keeping the order the list returns them in.
     */
    private static List<String> positive(RouteList.RouteEntry... entries) {
        RouteList list = new RouteList();
        list.entries.addAll(Arrays.asList(entries));
        List<String> result = new ArrayList<>();
        for (RouteList.RouteEntry entry : list.getPositiveList()) {
            result.add(entry.toString());
        }
        return result;
    }

    @Test
    public void addressesAreParsedStrictlyAndMaskedToTheirNetwork() {
        assertEquals("10.0.0.0/8", net("10.1.2.3", 8, true).toString());
        assertEquals("0.0.0.0/0", net("192.168.1.1", 0, true).toString());
        assertEquals("255.255.255.255/32", net("255.255.255.255", 32, true).toString());
        for (String bad : new String[]{"", "1.2.3", "1.2.3.4.5", "256.0.0.1", "a.b.c.d", "1..2.3"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> new IpNet(bad, 32, 1));
        }
        // A prefix longer than 32 bits is rejected even for a well-formed address.
        assertThrows(IllegalArgumentException.class, () -> new IpNet("1.2.3.4", 33, 1));
    }

    @Test
    public void networksAreSplitByInclusion() {
        RouteList list = new RouteList();
        list.entries.addAll(Arrays.asList(net("0.0.0.0", 0, true), net("10.0.0.0", 8, false), net("8.8.8.8", 32, true)));
        assertEquals(2, list.getNetworks(true).size());
        assertEquals("10.0.0.0/8", list.getNetworks(false).get(0).toString());
        assertTrue(net("10.0.0.0", 8, true).containsNet(net("10.200.0.0", 16, true)));
        assertFalse(net("10.200.0.0", 16, true).containsNet(net("10.0.0.0", 8, true)));
        assertFalse(net("10.0.0.0", 8, true).containsNet(net("11.0.0.0", 8, true)));
    }

    @Test
    public void positiveListCutsExcludedNetworksOut() {
        // Removing 10/8 from the whole space leaves one sibling prefix per bit: 128/1, 64/2, 32/3,
        // 16/4 and 0/5 miss 10's leading bits, then 12/6, 8/7 and finally 11/8, which sits beside
        // 10/8.
        assertEquals(Arrays.asList("128.0.0.0/1", "64.0.0.0/2", "32.0.0.0/3", "16.0.0.0/4", "0.0.0.0/5",
                        "12.0.0.0/6", "8.0.0.0/7", "11.0.0.0/8"),
                positive(net("0.0.0.0", 0, true), net("10.0.0.0", 8, false)));
        assertEquals("an excluded network that holds an included one drops it",
                Arrays.asList("9.0.0.0/8"), positive(net("10.1.0.0", 16, true), net("9.0.0.0", 8, true), net("10.0.0.0", 8, false)));
        // An exclusion that does not overlap leaves the included network whole.
        assertEquals(Arrays.asList("192.168.0.0/16"), positive(net("192.168.0.0", 16, true), net("10.0.0.0", 8, false)));
        assertEquals(Arrays.asList("10.0.0.1/32"), positive(net("10.0.0.0", 31, true), net("10.0.0.0", 32, false)));
    }
}
