/*
 * Exposes a user's profile fields by forwarding every getter and setter to one wrapped UserInfo
 * record, so a setter changes that record directly and has no store of its own. Code in the
 * package reads the record through getInfo and can replace it with withInfo.
 */
package fi.oblenex.service;

import fi.oblenex.service.database.UserInfo;

public class OblenexUser {

    private UserInfo info = null;

    /**
     * The record is kept as given. If it is null, every accessor and toString throws
     * NullPointerException.
     */
    protected OblenexUser(UserInfo info) {
        this.info = info;
    }

    protected UserInfo getInfo() {
        return info;
    }

    // *************************************************************************
    // Getters
    // *************************************************************************

    public String getCity() {
        return info.getCity();
    }

    public String getCountry() {
        return info.getCountry();
    }

    public String getEmail() {
        return info.getEmail();
    }

    public String getFirstName() {
        return info.getFirstName();
    }

    public String getLastName() {
        return info.getLastName();
    }

    public String getPhoneNumber() {
        return info.getPhoneNumber();
    }

    public String getStreetAddress() {
        return info.getStreetAddress();
    }

    /**
     * The role is read from UserInfo's middle-name field. No setter writes it.
     */
    public String getUserRole() {
        return info.getMiddleName();
    }

    /**
     * The role name is read from UserInfo's title field. No setter writes it.
     */
    public String getUserRoleName() {
        return info.getTitle();
    }

    public String getZipCode() {
        return info.getZipcode();

    }

    // *************************************************************************
    // Setters
    // *************************************************************************

    public void setCity(String value) {
        info.setCity(value);
    }

    public void setCountry(String value) {
        info.setCountry(value);
    }

    public void setEmail(String value) {
        info.setEmail(value);
    }

    public void setFirstName(String value) {
        info.setFirstName(value);
    }

    public void setLastName(String value) {
        info.setLastName(value);
    }

    public void setPhoneNumber(String value) {
        info.setPhoneNumber(value);
    }

    public void setStreetAddress(String value) {
        info.setStreetAddress(value);
    }

    public void setZipCode(String value) {
        info.setZipcode(value);
    }

    // *************************************************************************
    // Methods
    // *************************************************************************

    @Override
    public String toString() {
        // Returns whatever text UserInfo produces, with nothing added.
        return info.toString();
    }


    // *************************************************************************
    // Internals
    // *************************************************************************

    protected OblenexUser withInfo(UserInfo info) {
        // Replaces the backing record in place and returns this for chaining. Every holder of this
        // object then sees the new record's values.
        this.info = info;
        return this;
    }

}
