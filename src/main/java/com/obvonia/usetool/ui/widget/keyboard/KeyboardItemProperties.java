/*
 * Immutable label and value plus a mutable action type and blackout flag that describe one
 * keyboard key, parcelable so they can cross a Parcel. writeToParcel writes label, value, type and
 * blackout in that order, and the Parcel constructor reads them back in the same order.
 */
package com.obvonia.usetool.ui.widget.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyboardItemProperties implements Parcelable {
    private final String label;
    private final String value;
    private ActionType type;
    private boolean blackout;

    public enum ActionType { FUNCTION, EXECUTE, CLEAR, CLEAR_ALL, DEFAULT, CLEAR_HISTORY };

    protected KeyboardItemProperties(Parcel in) {
        label = in.readString();
        value = in.readString();
        // The enum is written with writeValue and read back by cast; readValue with a null loader
        // uses the default class loader.
        type = (ActionType) in.readValue(null);
        // The blackout flag travels as an int, 1 for true and 0 for false.
        blackout = in.readInt() == 1;
    }

    /**
     *
     * @param label the label of the keyboard item
     * @param value the value of the keyboard item
     * @param type the action type of the item
     */
    public KeyboardItemProperties(String label, String value, ActionType type) {
        this.label = label;
        this.value = value;
        // blackout is left false until setBlackout is called.
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public void setBlackout(boolean blackout) {
        this.blackout = blackout;
    }

    public String getValue() {
        return value;
    }

    public ActionType getType() {
        return type;
    }

    public boolean getBlackout() {
        return blackout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeValue(type);
        dest.writeInt(blackout ? 1 : 0);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<KeyboardItemProperties> CREATOR = new Parcelable.Creator<KeyboardItemProperties>() {
        @Override
        public KeyboardItemProperties createFromParcel(Parcel in) {
            return new KeyboardItemProperties(in);
        }

        @Override
        public KeyboardItemProperties[] newArray(int size) {
            return new KeyboardItemProperties[size];
        }
    };
}
