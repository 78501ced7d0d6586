/*
 * Serializable holder for the checkout contact section: two Contact values (a default one and an
 * auto-complete one) and a message string. It has only field accessors, so choosing between the
 * two contacts is left to callers.
 */
package com.quanoto.modules.pay.model.refactor;

import com.quanoto.modules.address.model.Contact;

import java.io.Serializable;

/**
 * 下单页联系人信息model
 */
public class ContactModel implements Serializable {
    private static final long serialVersionUID = 5840735407497363L;
    private Contact defaultContact;
    private Contact autoCompleteContact;
    /**
     * Null until set; nothing here fills it in or ties it to the two contacts.
     */
    private String contactNotMatchedMsg;

    public Contact getDefaultContact() {
        return defaultContact;
    }

    public void setDefaultContact(Contact defaultContact) {
        this.defaultContact = defaultContact;
    }

    public Contact getAutoCompleteContact() {
        return autoCompleteContact;
    }

    public void setAutoCompleteContact(Contact autoCompleteContact) {
        this.autoCompleteContact = autoCompleteContact;
    }

    public String getContactNotMatchedMsg() {
        return contactNotMatchedMsg;
    }

    public void setContactNotMatchedMsg(String contactNotMatchedMsg) {
        this.contactNotMatchedMsg = contactNotMatchedMsg;
    }
}
