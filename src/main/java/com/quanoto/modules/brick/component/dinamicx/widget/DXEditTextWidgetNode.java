/*
 * Custom DinamicX text-input node backed by a VerticalScrollEditText. The engine sets attributes
 * through onSetIntAttribute and onSetStringAttribute, and onClone copies them between node
 * instances. onCreateView makes a single-line view. onRenderView then applies gravity, line limit,
 * input type and cursor position from the node's fields on top of what the parent renders.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quanoto.base.ui.edittext.VerticalScrollEditText;
import com.taobao.android.dinamicx.widget.DXTextInputWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXEditTextWidgetNode extends DXTextInputWidgetNode {
    /**
     * -1 means no cursor position was given; onRenderView only moves the cursor for other values.
     */
    public int selection;  // 光标位置
    public int maxLines;
    public String tag;

    public DXEditTextWidgetNode() {
        maxLines = 1;
        selection = -1;
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXEditTextWidgetNode();
    }

    @Override
    public int getDefaultValueForIntAttr(long attrId) {
        // These ids are the ones onSetIntAttribute maps to maxLines and selection, so the defaults
        // match the constructor's 1 and -1.
        if (attrId == 4685059187929305417L) {
            return 1;
        } else if (attrId == 2215819118358099919L) {
            return -1;
        }
        return super.getDefaultValueForIntAttr(attrId);
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A source of another type is ignored entirely, including the parent's own fields, because
        // super.onClone is not reached.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXEditTextWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXEditTextWidgetNode dxEditTextWidgetNode = (DXEditTextWidgetNode) dxWidgetNode;
        maxLines = dxEditTextWidgetNode.maxLines;
        selection = dxEditTextWidgetNode.selection;
        tag = dxEditTextWidgetNode.tag;
    }

    @Override
    public View onCreateView(Context context) {
        VerticalScrollEditText editText = new VerticalScrollEditText(context);
        // The view starts as one line with a Done action. onRenderView later sets the line limit
        // and may switch to a multi-line input type.
        editText.setLines(1);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setEllipsize(null);
        return editText;
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        EditText editText = (EditText) view;
        // textGravity 0 maps to top-left and 2 to top-right; any other value, such as 1, gives
        // vertically centred left.
        switch (textGravity) {
            case 0:
                editText.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case 2:
                editText.setGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            default:
                editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
        }

        editText.setMaxLines(maxLines);
        // keyboard 1 gives signed decimal number input and 2 a phone pad. Otherwise the input is
        // text, and multi-line only when maxLines exceeds 1, so maxLines 3 allows line breaks.
        switch (keyboard) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                if (maxLines > 1) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
        if (selection != -1) {
            editText.setCursorVisible(true);
            editText.setSelection(selection);
        }
    }

    @Override
    public void onSetIntAttribute(long attributeId, int value) {
        if (attributeId == 4685059187929305417L) {
            maxLines = value;
        } else if (attributeId == 2215819118358099919L) {
            selection = value;
        } else {
            super.onSetIntAttribute(attributeId, value);
        }
    }

    @Override
    public void onSetStringAttribute(long attributeId, String value) {
        // Only these three ids are handled; text and placeHolder are fields inherited from the
        // parent node.
        if (attributeId == 527494455L) {
            tag = value;
        } else if (38178040921L == attributeId) {
            this.text = value;
        } else if (5980555813819279758L == attributeId) {
            this.placeHolder = value;
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXEditTextWidgetNode();
        }
    }
}
