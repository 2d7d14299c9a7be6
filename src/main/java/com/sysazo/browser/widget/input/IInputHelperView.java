/*
 * Shows a strip of shortcut keys plus cursor-left and cursor-right buttons that edit an EditText
 * attached through setEditTextTag. Tapping a key inserts that key's label at the cursor, and the
 * arrow buttons move the cursor by one character. A TextWatcher on the attached field keeps the
 * enabled flag in step with the text: an empty field shows disabledView and a non-empty one shows
 * enabledView, both switched by setEnable. setEditTextTag must run before any button is tapped,
 * since onClick reads editText without a null check.
 */
package com.sysazo.browser.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import phx.hot.browser.R;

public class IInputHelperView extends FrameLayout implements View.OnClickListener {
    public TextView keyView1;
    public TextView keyView2;
    public TextView keyView3;
    public TextView keyView4;
    public TextView keyView5;
    public TextView keyView6;
    public TextView keyView7;
    public TextView keyView8;
    public TextView keyView9;
    public ImageView cursorLeftButton;
    public ImageView cursorRightButton;
    /**
     * Records which panel setEnable last showed; the TextWatcher reads it to skip switches that
     * would change nothing.
     */
    public boolean enabled=false;
    public View disabledView;
    public View enabledView;
    public EditText editText;

    public IInputHelperView(Context context) {
        super(context);
        init(context);
    }

    public IInputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IInputHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, looks up the two
     * panels and the buttons, and routes every button click to onClick.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(2131493026, this, true);
        setBackgroundResource(R.color.input_helper_bg);

        disabledView = findViewById(R.id.it);
        enabledView = findViewById(R.id.iu);
        keyView1 = (TextView) findViewById(R.id.iv);
        keyView2 = (TextView) findViewById(R.id.iw);
        keyView3 = (TextView) findViewById(R.id.ix);
        keyView4 = (TextView) findViewById(R.id.iy);
        keyView5 = (TextView) findViewById(R.id.iz);
        keyView6 = (TextView) findViewById(R.id.j0);
        keyView7 = (TextView) findViewById(R.id.j1);
        keyView8 = (TextView) findViewById(R.id.j2);
        keyView9 = (TextView) findViewById(R.id.j3);
        cursorLeftButton = (ImageView) findViewById(R.id.ly);
        cursorRightButton = (ImageView) findViewById(R.id.lz);

        keyView1.setOnClickListener(this);
        keyView2.setOnClickListener(this);
        keyView3.setOnClickListener(this);
        keyView4.setOnClickListener(this);
        keyView5.setOnClickListener(this);
        keyView6.setOnClickListener(this);
        keyView7.setOnClickListener(this);
        keyView8.setOnClickListener(this);
        keyView9.setOnClickListener(this);
        cursorLeftButton.setOnClickListener(this);
        cursorRightButton.setOnClickListener(this);

        // Runs only when editText is already set; otherwise the panel state comes from
        // setEditTextTag.
        if(editText!=null){
            setEnable(!TextUtils.isEmpty(editText.getText()));
        }

    }

    @Override
    public void onClick(View v) {
        // The nine key ids share one branch, so a new key needs its id listed here and a listener
        // in init.
        switch (v.getId()) {
            case R.id.iv:
            case R.id.iw:
            case R.id.ix:
            case R.id.iy:
            case R.id.iz:

            case R.id.j0:
            case R.id.j1:
            case R.id.j2:
            case R.id.j3: {
                String text = editText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder(text);
                // Inserts at the selection start, and a selected range is not replaced. Example:
                // text "abc" with the cursor at 1 and key label "x" gives "axbc", with the cursor
                // placed at 2, just after the inserted text.
                int editTextIndex = editText.getSelectionStart();
                String keyText = ((TextView) v).getText().toString();
                stringBuilder.insert(editTextIndex, keyText);

                // Replacing the whole text resets the cursor, so the selection is set again right
                // after; this setText also fires the TextWatcher.
                editText.setText(stringBuilder.toString());
                editText.setSelection(editTextIndex + keyText.length());
                break;
            }
            case R.id.ly: {
                int current = editText.getSelectionStart();
                // Stops at 0 so the selection never goes negative.
                if (current > 0) {
                    editText.setSelection(current - 1);
                }
                break;
            }
            case R.id.lz: {
                int current = editText.getSelectionStart();
                // Stops at the text length, which is the last valid cursor position.
                if (current < editText.getText().length()) {
                    editText.setSelection(current + 1);
                }
                break;
            }
        }
    }

    /**
     * Stores the field, sets the panel state from its current text, then watches later edits so
     * the state follows the text.
     */
    public void setEditTextTag(EditText editText) {
        this.editText =editText;
        setEnable(!TextUtils.isEmpty(editText.getText()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setEnable is called only when emptiness flips; typing into an empty field
                // switches to enabledView once, not on every character.
                if (TextUtils.isEmpty(s)) {
                    if(IInputHelperView.this.enabled){
                        IInputHelperView.this.setEnable(false);
                    }
                } else {
                    if (!IInputHelperView.this.enabled) {
                        IInputHelperView.this.setEnable(true);
                    }
                }
            }
        });
    }

    /**
     * Shows exactly one of the two panels and records the choice in enabled.
     */
    public void setEnable(boolean b) {
        enabled=b;
        if (b) {
            enabledView.setVisibility(VISIBLE);
            disabledView.setVisibility(GONE);
        } else {
            disabledView.setVisibility(VISIBLE);
            enabledView.setVisibility(GONE);
        }
    }
}
