/*
 * Holds three strings. The constructor sets only the first two, and the third stays null until
 * withThird sets it and returns this for chaining.
 */
package fi.oblenex.service.values;

public class Triple implements Value {

    private String	first = null;
    private String	second = null;
    private String	third = null;

    public Triple(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public Triple withThird(String third) {
        this.third = third;
        return this;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFirst() {
        return first;
    }

}
