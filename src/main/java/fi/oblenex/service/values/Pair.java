/*
 * Holds two strings fixed at construction. Either may be null, and there are no setters.
 */
package fi.oblenex.service.values;

public class Pair implements Value {

    private String	first = null;
    private String	second = null;

    public Pair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
