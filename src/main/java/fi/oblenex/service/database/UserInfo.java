/*
 * Holds a person's name, postal address, contact and organisation details as plain strings, each
 * starting as null. The setters return the same instance so a caller can chain them, for example
 * new UserInfo().setFirstName(a).setCity(b). The getters hand back exactly what was stored, with
 * no trimming, validation or copying. toString builds a multi-line text block from some of the
 * fields for display or logging.
 */
package fi.oblenex.service.database;

/**
 * Data class for user details.
 */
public class UserInfo {
    /**
     * Every field stays null until its setter is called, and a setter given null puts it back to
     * null, so callers reading a getter must handle null.
     */
    private String firstName = null;
    private String lastName = null;
    private String streetAddress = null;
    private String zipcode = null;
    private String city = null;
    private String country = null;
    private String email = null;
    private String phoneNumber = null;
    private String middleName = null;
    private String title = null;
    private String company = null;
    private String state = null;
    private String county = null;

    public String getCompany() {
        return company;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getTitle() {
        return title;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCounty() {
        return county;
    }

    public String getZipcode() {
        return zipcode;
    }

    
    @Override
    public String toString() {
        // Only eight fields are printed, in this fixed order; middle name, title, company, state
        // and county are left out. A field that was never set is appended by StringBuffer as the
        // text null, so an empty user prints lines such as First name: null.
        return new StringBuffer()
                .append("User\n")
                .append("  First name: ").append(firstName).append("\n")
                .append("  Last name: ").append(lastName).append("\n")
                .append("  Street address: ").append(streetAddress).append("\n")
                .append("  Zipcode: ").append(zipcode).append("\n")
                .append("  City: ").append(city).append("\n")
                .append("  Country: ").append(country).append("\n")
                .append("  Email: ").append(email).append("\n")
                .append("  Phone number: ").append(phoneNumber).append("\n")
            .toString();
    }

    /**
     * Each setter stores the value as given and returns this, so several fields can be set in one
     * expression; the order of the calls does not matter because no setter reads another field.
     */
    public UserInfo setCompany(final String company) {
        this.company = company;
        return this;
    }

    public UserInfo setState(final String state) {
        this.state = state;
        return this;
    }

    public UserInfo setCity(final String city) {
        this.city = city;
        return this;
    }

    public UserInfo setCountry(final String country) {
        this.country = country;
        return this;
    }

    public UserInfo setEmail(final String email) {
        this.email = email;
        return this;
    }

    public UserInfo setFirstName(final String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UserInfo setLastName(final String lastName) {
        this.lastName = lastName;
        return this;
    }

    public UserInfo setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public UserInfo setMiddleName(final String middleName) {
        this.middleName = middleName;
        return this;
    }

    public UserInfo setTitle(final String title) {
        this.title = title;
        return this;
    }

    public UserInfo setStreetAddress(final String streetAddress) {
        this.streetAddress = streetAddress;
        return this;
    }

    public UserInfo setCounty(final String county) {
        this.county = county;
        return this;
    }

    public UserInfo setZipcode(final String zipcode) {
        this.zipcode = zipcode;
        return this;
    }

}
