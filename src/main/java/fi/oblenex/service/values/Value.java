/*
 * Empty marker type that Pair and Triple implement.
 */
package fi.oblenex.service.values;

public interface Value {

}
