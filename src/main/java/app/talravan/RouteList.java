/*
 * Holds route entries tagged as included or excluded. getNetworks filters entries by that tag.
 * getPositiveList subtracts each excluded network from the included set in turn, so the result
 * covers the included addresses less the excluded ones. RouteEntry keeps a 32-bit IPv4 address in
 * a long together with its prefix length.
 */
package app.talravan;

import core.IpNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Networks to route through the tunnel (included) and to leave out of it (excluded).
 */
public class RouteList {

    public final List<RouteEntry> entries = new ArrayList<>();

    public List<RouteEntry> getNetworks(boolean included) {
        List<RouteEntry> result = new ArrayList<>();
        for (RouteEntry entry : entries) {
            if (entry.included == included) {
                result.add(entry);
            }
        }
        return result;
    }

    // The included networks less the excluded ones; a network that holds an excluded one is
    // split into the halves that lie outside it.
    public List<RouteEntry> getPositiveList() {
        List<RouteEntry> result = getNetworks(true);
        for (RouteEntry excluded : getNetworks(false)) {
            List<RouteEntry> next = new ArrayList<>();
            for (RouteEntry net : result) {
                if (net.containsNet(excluded)) {
                    RouteEntry current = net;
                    while (current.prefixLength < excluded.prefixLength) {
                        int length = current.prefixLength + 1;
                        RouteEntry low = new RouteEntry(current.address, length, true);
                        RouteEntry high = new RouteEntry(current.address | (1L << (32 - length)), length, true);
                        boolean lowHolds = low.containsNet(excluded);
                        next.add(lowHolds ? high : low);
                        current = lowHolds ? low : high;
                    }
                } else if (!excluded.containsNet(net)) {
                    next.add(net);
                }
            }
            result = next;
        }
        return result;
    }

    public static class RouteEntry {
        public final long address;
        public final int prefixLength;
        public final boolean included;

        public RouteEntry(IpNet net, boolean included) {
            this(net.address, net.prefixLength, included);
        }

        RouteEntry(long address, int prefixLength, boolean included) {
            this.address = address;
            this.prefixLength = prefixLength;
            this.included = included;
        }

        public String getAddress() {
            // Shifts each octet down from the top 32 bits; 0x0A010203 prints as 10.1.2.3.
            return (address >> 24 & 255) + "." + (address >> 16 & 255) + "." + (address >> 8 & 255) + "." + (address & 255);
        }

        public boolean containsNet(RouteEntry other) {
            // True when other is at least as narrow as this network and its address, cut to this
            // prefix, equals this address. The test relies on this address having its host bits
            // cleared, as IpNet ensures.
            return other.prefixLength >= prefixLength && (other.address & IpNet.mask(prefixLength)) == address;
        }

        @Override
        public String toString() {
            return getAddress() + "/" + prefixLength;
        }
    }
}
