/*
 * Holds the state of one function-area button: its label, the drawable ids for the checked and
 * unchecked states, the checked flag, a red-dot flag and an integer code. The panel creates these
 * items, flips the checked flag through setChecked, and reads the ids to pick an icon.
 */
package com.selterel.tga.clean.push.pushfunction;

/**
 * 功能区Item
 */

public class FunctionItem {

    /**
     * LiveFunctionView.updateItem matches items by this name using equals, so items placed in its
     * lists need a non-null name.
     */
    private String name;
    private int checkedId;
    private int unCheckedId;
    private boolean checked;
    private boolean showRedPoint;
    private int code;

    /**
     * The arguments come unchecked id first and checked id second, which is the reverse of the
     * field order. Items whose icon never changes pass the same id twice.
     */
    public FunctionItem(String name, int uncheckedId, int checkedId) {
        this.name = name;
        this.checkedId = checkedId;
        this.unCheckedId = uncheckedId;
    }

    public FunctionItem() {
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public int getUnCheckedId() {
        return unCheckedId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "LiveFuncAndSharedItem{" +
                "name='" + name + '\'' +
                ", checkedId=" + checkedId +
                ", unCheckedId=" + unCheckedId +
                ", isChecked=" + checked +
                ", showRedPoint=" + showRedPoint +
                ", mCode=" + code +
                '}';
    }
}
