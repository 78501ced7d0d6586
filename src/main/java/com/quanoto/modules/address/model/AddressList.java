/*
 * Holds a contact list with a size limit, and can rewrite each contact's ID number in place with
 * its AES-decrypted value using the shared key.
 */
package com.quanoto.modules.address.model;

import app.collection.CollectionUtils;
import app.util2.CommonUtils;
import app.support2.AesHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressList implements Serializable {
    private static final long serialVersionUID = 5642984375541240876L;

    /**
     * 最大限制数
     */
    public int maxSize;

    /**
     * 收货地址列表
     */
    public List<Contact> contactList;

    /**
     * A null or empty list returns at once, and empty ID numbers are skipped. A decrypt failure is
     * only printed, so that contact keeps its current value and the loop goes on to the next
     * contact.
     */
    public void encryptIdNum() {
        if (CollectionUtils.isEmpty(contactList)) {
            return;
        }
        for (Contact contact : contactList) {
            try {
                if (CommonUtils.isNotEmpty(contact.getIdNum())) {
                    contact.setIdNum(AesHelper.decrypt(contact.getIdNum(), AesHelper.aesKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
