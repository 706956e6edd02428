/*
 * Lets an expression panel reach the text field and report selections and deletes.
 */
package com.selterel.tga.clean.view.inputview;

import android.widget.EditText;

public interface ExpressionListener {

    EditText getEditText();

    void onExpressionSelected(String expression);

    void onDeleteClick();
}
