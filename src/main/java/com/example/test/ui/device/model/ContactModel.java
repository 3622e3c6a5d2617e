/*
 * Serializable holder of a contact name, a contact type string and a convert flag, each read and
 * written through plain accessors with no checks; a new instance has both strings null and the
 * flag false.
 */
package com.example.test.ui.device.model;

import java.io.Serializable;

public class ContactModel implements Serializable {
    private String contactName;
    private String contactType;
    private boolean isConvert;

    public String getContactName() {
        return contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public boolean isConvert() {
        return isConvert;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setConvert(boolean convert) {
        isConvert = convert;
    }
}
