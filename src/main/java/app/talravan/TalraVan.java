package app.talravan;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import u.StringDecoder;

public class TalraVan {

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Pattern.compile(StringDecoder.decode("", ""));
        Pattern.compile(StringDecoder.decode("", ""));
        Pattern.compile(StringDecoder.decode("", ""));
    }

    public static class NetSpec {
        public final String name;
        public final String label;
        public final int prefixBits;
        public final String suffix;

        public NetSpec(String name, String label, int prefixBits, String suffix) {
            this.name = name;
            this.label = label;
            this.prefixBits = prefixBits;
            this.suffix = suffix;
        }
    }

    // Returns the first port in [startPort, startPort + portCount) whose connection attempt fails
    // with an IOException other than a timeout, or 0 if there is none.
    public static int findOpenPort(int startPort, int portCount) {
        int port = startPort;
        while (true) {
            boolean refused = false;
            if (port >= startPort + portCount) {
                return 0;
            }
            Socket socket = new Socket();
            InetSocketAddress addr = new InetSocketAddress(StringDecoder.decode("", ""), port);
            try {
                socket.connect(addr, 1000);
            } catch (SocketTimeoutException e) {
                // a timeout counts as the port being taken
            } catch (IOException e) {
                refused = true;
            } catch (Throwable th) {

                try {
                    socket.close();
                } catch (IOException e) {
                }
                throw th;
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
            if (refused) {
                return port;
            }
            port++;
        }
    }

    // Drops the candidates that clash with a local non-loopback IPv4 address and returns one of the rest.
    public static NetSpec pickSpec() throws Exception {
        Map<String, NetSpec> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), new NetSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 8, StringDecoder.decode("", "")));
        map.put(StringDecoder.decode("", ""), new NetSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 12, StringDecoder.decode("", "")));
        map.put(StringDecoder.decode("", ""), new NetSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 16, StringDecoder.decode("", "")));
        map.put(StringDecoder.decode("", ""), new NetSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 24, StringDecoder.decode("", "")));
        try {
            Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                Iterator<InetAddress> addresses = Collections.list(interfaces.next().getInetAddresses()).iterator();
                while (addresses.hasNext()) {
                    InetAddress address = addresses.next();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        String ip = address.getHostAddress();
                        if (ip.startsWith(StringDecoder.decode("", ""))) {
                            map.remove(StringDecoder.decode("", ""));
                        } else if (ip.length() >= 6 && ip.substring(0, 6).compareTo(StringDecoder.decode("", "")) >= 0 && ip.substring(0, 6).compareTo(StringDecoder.decode("", "")) <= 0) {
                            map.remove(StringDecoder.decode("", ""));
                        } else if (ip.startsWith(StringDecoder.decode("", ""))) {
                            map.remove(StringDecoder.decode("", ""));
                        }
                    }
                }
            }
            if (map.size() <= 0) {
                throw new Exception(StringDecoder.decode("", ""));
            }
            return map.values().iterator().next();
        } catch (SocketException e) {
            e.printStackTrace();
            throw new Exception(StringDecoder.decode("", ""), e);
        }
    }
}
