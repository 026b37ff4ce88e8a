package com.dalrora.dalrora.ui.chat.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.R;
import com.easemob.chat.EMMessage;

/**
 * The menu of a message that was pressed long: "position" is its row, "type" the ordinal of its
 * EMMessage.Type. Text can be copied; every message can be deleted. The choice is the result
 * code, with the "position" handed back.
 */
public class ContextMenu extends Activity implements View.OnClickListener {

    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context_menu);
        position = getIntent().getIntExtra("position", -1);
        View copy = findViewById(R.id.copy);
        copy.setOnClickListener(this);
        if (getIntent().getIntExtra("type", -1) != EMMessage.Type.TXT.ordinal()) {
            copy.setVisibility(View.GONE);
        }
        findViewById(R.id.delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(v.getId() == R.id.copy ? RESULT_CODE_COPY : RESULT_CODE_DELETE,
                new Intent().putExtra("position", position));
        finish();
    }
}
