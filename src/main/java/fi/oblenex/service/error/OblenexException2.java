/*
 * Checked exception that can carry an optional detail string besides its message. withDetail sets
 * the detail and returns the same instance, so it can be chained before throwing.
 */
package fi.oblenex.service.error;

public class OblenexException2 extends Exception {

    private String	detail = null;

    public OblenexException2(String msg) {
        super(msg);
    }

    public OblenexException2(Throwable throwable) {
        super(throwable);
    }

    public OblenexException2 withDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getDetail() {
        return detail;
    }

}
