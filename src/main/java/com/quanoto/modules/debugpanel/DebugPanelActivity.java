/*
 * Hosts the debug panel screen: a vertical RecyclerView whose rows come from DebugPanelAdapter.
 * The activity passes itself to the adapter as both the Context and the callback, so rows can show
 * a response in a JSON dialog or ask for every row to be redrawn.
 */
package com.quanoto.modules.debugpanel;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.debugpanel.library.JsonFormatDialogFragment;

public class DebugPanelActivity extends BaseActivity implements DebugPanelAdapter.DebugPanelListener {
    private DebugPanelAdapter mDebugPanelAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_panel);
        initView();
    }

    private void initView() {
        mTitleLayout = findViewById(R.id.debug_panel_header_bar);
        mTitleLayout.setTitleText(getString(R.string.debug_panel_title));
        RecyclerView debugPanelRv = findViewById(R.id.debug_panel_rv);
        debugPanelRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter builds its whole item list in its constructor, so the list exists before
        // setAdapter is called on the next line.
        mDebugPanelAdapter = new DebugPanelAdapter(this, this);
        debugPanelRv.setAdapter(mDebugPanelAdapter);
    }

    @Override
    public void updateAdapter() {
        // Rebinds every row, so changes a row made to its own checked state or description appear
        // on screen.
        mDebugPanelAdapter.notifyDataSetChanged();
    }

    public void loginCallback(String uid) {

    }

    public void loginOutCallback(String uid) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reqSuccessCallback(String title, String msg) {
        // Only msg reaches the dialog; the title argument is not used here.
        JsonFormatDialogFragment jsonFormatDialogFragment = new JsonFormatDialogFragment();
        jsonFormatDialogFragment.jsonString = msg;
        jsonFormatDialogFragment.show(getSupportFragmentManager(), "");
    }
}
