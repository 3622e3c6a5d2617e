/*
 * A plain holder for one contact's name and number, with no checks on either value.
 */
package com.example.blesdk.bean.function;

/**
 * 通讯录: one contact sent to the ring, a name and a number.
 */
public class AddressBookBean {
    private String contactName;
    private String contactNum;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return "AddressBookBean{contactName='" + contactName + "', contactNum='" + contactNum + "'}";
    }
}
