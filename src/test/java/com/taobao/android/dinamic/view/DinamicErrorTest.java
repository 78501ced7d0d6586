package com.taobao.android.dinamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Render errors collect per code: the first info gets the module prefix, later ones are appended. */
public class DinamicErrorTest {
    @Test
    public void infosOfOneCodeAreJoined() {
        DinamicError error = new DinamicError("home");
        assertTrue(error.isEmpty());
        error.addErrorCodeWithInfo("E1", "no template");
        error.addErrorCodeWithInfo("E1", "bad data");
        error.addErrorCodeWithInfo("E2", "timeout");
        assertEquals("home:no template;bad data;", error.errorMap.get("E1"));
        assertEquals("home:timeout;", error.errorMap.get("E2"));
    }
}
