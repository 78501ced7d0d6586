package com.quanoto.modules.authentication.delegate;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.net.QuanotoSimpleParser;

public class CertificatedNameManager$5 extends QuanotoSimpleParser {
    public CertificatedNameManager$5(CertificatedNameManager manager) {
    }

    @Override
    public Object onSimpleParse(String json) throws Exception {
        // Maps the raw body onto NameAuthList, the type CertificatedNameManager$6 casts its result
        // to.
        return JSON.parseObject(json, NameAuthList.class);
    }
}
