// Stand-in for the app's string decoder: the app's own strings stay hidden, so this decodes
// nothing and returns the data as given.
package u;

public class StringDecoder {

    public static String decode(String data, String key) {
        return data;
    }
}
