/*
 * Parses dotted IPv4 text into a 32-bit value held in a long, then clears the host bits with mask
 * so that the address is the network's first address. RouteList uses the same mask to test
 * containment. Bad text or a prefix outside 0 to 32 throws IllegalArgumentException.
 */
package core;

/**
 * An IPv4 network: an address and a prefix length, host bits cleared.
 */
public class IpNet {
    public final long address;
    public final int prefixLength;

    public IpNet(String ipv4, int prefixLength, int family) {
        // A limit of -1 keeps trailing empty parts, so "1.2.3." splits into four parts and then
        // fails parsing instead of passing as three.
        String[] parts = ipv4.split("\\.", -1);
        if (parts.length != 4 || prefixLength < 0 || prefixLength > 32) {
            throw new IllegalArgumentException("Bad network: " + ipv4 + "/" + prefixLength);
        }
        long value = 0;
        for (String part : parts) {
            int octet;
            try {
                octet = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad address: " + ipv4, e);
            }
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("Bad address: " + ipv4);
            }
            value = (value << 8) | octet;
        }
        this.address = value & mask(prefixLength);
        this.prefixLength = prefixLength;
    }

    public static long mask(int prefixLength) {
        // Shifting a long keeps the top bits, and the AND trims the result to 32 bits. Prefix 24
        // gives 0xFFFFFF00, and prefix 0 gives 0 because a 32-bit shift of a long is a real shift.
        return (0xFFFFFFFFL << (32 - prefixLength)) & 0xFFFFFFFFL;
    }
}
