package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.QuanotoSimpleParser;

public class SaveManager$2 extends QuanotoSimpleParser<Void> {

    public SaveManager$2(SaveManager saveManager) {
    }

    /**
     * The response body is not parsed, so success always carries null data.
     */
    public Void onSimpleParse(String jsonOrigin) throws Exception {
        return null;
    }

}
